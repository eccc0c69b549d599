// Stand-in for Minecraft's DamageSource: only what WelmeDex calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;
    private final boolean bypassesArmor;

    // stand-in: Minecraft builds it from a DamageType holder
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity, boolean bypassesArmor) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesArmor = bypassesArmor;
    }

    public String m_19385_() { return msgId; }
    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public Vec3 m_7270_() { return directEntity != null ? directEntity.m_20182_() : null; }

    // stand-in: whether armor reduces it (vanilla: the BYPASSES_ARMOR tag)
    public boolean bypassesArmor() { return bypassesArmor; }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
