// Stand-in for Minecraft's Screen: only what WelmeDex calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    /** children and renderables, under the runtime names MainMenuOverlay reads. */
    private final List<GuiEventListener> f_96540_ = new ArrayList<>();
    private final List<Renderable> f_169369_ = new ArrayList<>();
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private boolean initialized;
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(minecraft, width, height): first time init() between ScreenEvent.Init.Pre/Post, later a rebuild. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (!initialized) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, f_96540_, this::addEventWidget, this::removeWidget))) {
                m_7856_();
            }
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, f_96540_, this::addEventWidget, this::removeWidget));
        } else {
            m_232761_();
        }
        initialized = true;
    }

    /** init */
    protected void m_7856_() {}

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        focused = null;
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, f_96540_, this::addEventWidget, this::removeWidget))) {
            m_7856_();
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, f_96540_, this::addEventWidget, this::removeWidget));
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        return m_7787_(widget);
    }

    /** addWidget */
    protected <T extends GuiEventListener> T m_7787_(T listener) {
        f_96540_.add(listener);
        return listener;
    }

    /** removeWidget */
    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable r) f_169369_.remove(r);
        f_96540_.remove(listener);
        if (focused == listener) focused = null;
    }

    /** clearWidgets */
    protected void m_169413_() {
        f_169369_.clear();
        f_96540_.clear();
    }

    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable r) f_169369_.add(r);
        f_96540_.add(listener);
    }

    private void removeWidget(GuiEventListener listener) { m_169411_(listener); }

    /** children */
    public List<? extends GuiEventListener> m_6702_() { return f_96540_; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(f_169369_)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        // This always draws a flat fill before posting the Forge event, where Minecraft draws a
        // gradient in a world and a dirt texture otherwise.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered(this, graphics));
    }

    /** tick */
    public void m_86600_() {}

    /** removed */
    public void m_7861_() {}

    /** onClose */
    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(f_96540_)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : new ArrayList<>(f_96540_)) {
            if (child.m_5953_(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // Keys other than Escape only reach the focused child, and nothing moves focus between
        // widgets, unlike Minecraft's Tab and arrow-key navigation.
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.m_5534_(c, modifiers);
    }
}
