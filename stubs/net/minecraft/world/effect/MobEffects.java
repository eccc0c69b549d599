// Stand-in for Minecraft's MobEffects: only what WelmeDex calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 3402751, "effect.minecraft.speed")
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 16762624, "effect.minecraft.strength") {
        @Override public double m_7048_(int amplifier, AttributeModifier modifier) { return 3.0 * (amplifier + 1); }
    }.m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0, AttributeModifier.Operation.ADDITION);
    /**
     * Regeneration is a bare effect here, so it never heals, whereas Minecraft's heals on its tick
     * interval.
     */
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 13458603, "effect.minecraft.regeneration");
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 9520880, "effect.minecraft.resistance");
}
