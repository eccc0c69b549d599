// Stand-in for Minecraft's MobEffect: only what WelmeDex calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final String descriptionId;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    // stand-in: vanilla takes the id from the registry
    MobEffect(MobEffectCategory category, int color, String descriptionId) {
        // Category and color are accepted but dropped here, whereas Minecraft's MobEffect keeps
        // both and returns them from its getters.
        this.descriptionId = descriptionId;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), descriptionId, amount, op));
        return this;
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) { return modifier.m_22218_() * (amplifier + 1); }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        modifiers.forEach((attr, mod) -> {
            AttributeInstance inst = map.m_22146_(attr);
            if (inst == null) return;
            inst.m_22130_(mod);
            inst.m_22125_(new AttributeModifier(mod.m_22209_(), descriptionId + " " + amplifier, m_7048_(amplifier, mod), mod.m_22217_()));
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        modifiers.forEach((attr, mod) -> {
            AttributeInstance inst = map.m_22146_(attr);
            if (inst != null) inst.m_22130_(mod);
        });
    }

    @Override public String toString() { return descriptionId; }
}
