// Stand-in for Minecraft's DamageSources: only what WelmeDex calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Needs no registry, unlike Minecraft, whose constructor takes RegistryAccess.
 */
public class DamageSources {
    private final DamageSource generic = new DamageSource("generic", null, null, false);

    public DamageSources() {}

    public DamageSource m_269264_() { return generic; }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob, false); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player, false); }
}
