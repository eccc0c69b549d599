// Stand-in for Minecraft's BossEvent: only what WelmeDex calls.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/**
 * Keeps name, progress and color but drops the id and overlay, which Minecraft's BossEvent keeps.
 */
public abstract class BossEvent {
    protected Component f_18840_;
    protected float f_146638_;
    protected BossBarColor f_18842_;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.f_18840_ = name;
        this.f_18842_ = color;
        this.f_146638_ = 1.0F;
    }

    public Component m_18861_() { return f_18840_; }
    public void m_6456_(Component name) { this.f_18840_ = name; }
    public float m_142717_() { return f_146638_; }
    public void m_142711_(float progress) { this.f_146638_ = progress; }
    public BossBarColor m_18862_() { return f_18842_; }
    public void m_6451_(BossBarColor color) { this.f_18842_ = color; }

    public enum BossBarColor { RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS }
}
