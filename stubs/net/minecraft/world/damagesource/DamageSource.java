// Stand-in for Minecraft's DamageSource: only what WelmeDex calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;
    private final boolean bypassesArmor;

    // stand-in: Minecraft builds it from a DamageType holder
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity, boolean bypassesArmor) {
        // The direct entity is dropped; Minecraft keeps it.
        this.msgId = msgId;
        this.causingEntity = causingEntity;
        this.bypassesArmor = bypassesArmor;
    }

    public Entity m_7639_() { return causingEntity; }

    // stand-in: whether armor reduces it (vanilla: the BYPASSES_ARMOR tag)
    public boolean bypassesArmor() { return bypassesArmor; }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
