// Stand-in for Forge's LivingHurtEvent: only what WelmeDex calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingHurtEvent extends LivingEvent {
    private float amount;

    /**
     * The damage source is dropped here, while Forge keeps it and returns it from getSource().
     */
    public LivingHurtEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.amount = amount;
    }

    public float getAmount() { return amount; }

    public void setAmount(float amount) { this.amount = amount; }
}
