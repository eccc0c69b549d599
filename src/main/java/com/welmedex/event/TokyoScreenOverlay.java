/*
 * Restyles three client menus (world selection, multiplayer and options) by listening for Forge
 * screen events. When one of those screens finishes initializing, onScreenInit strips its widgets
 * by reflection and adds a new set of custom-drawn buttons and a slider. Their actions reach into
 * the screens' private members by reflection. On each frame, onScreenRender paints a dark animated
 * backdrop and advances the shared ticks counter. onScreenRenderPost then draws a pulsing title or
 * a cover strip using that same counter, and the handlers only run once an instance is registered
 * on the event bus.
 */
package com.welmedex.event;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ChatOptionsScreen;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.LanguageSelectScreen;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TokyoScreenOverlay {

    /**
     * Frame counter advanced only by onScreenRender and read by both the backdrop and the title
     * drawing; it is never reset, so the animations carry on across screens instead of restarting.
     */
    private int ticks = 0;

    // Removes every widget from the screen's internal lists via reflection.
    private void clearAllWidgets(Screen screen) {
        try {
            // Only fields declared directly on Screen are scanned, so lists declared by subclasses
            // are not touched.
            for (Field f : Screen.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object val = f.get(screen);
                if (val instanceof List<?> l) {
                    try {
                        // Iterating a copy lets items be removed from l without a
                        // ConcurrentModificationException; only AbstractWidget elements are
                        // removed, and other listeners stay.
                        new ArrayList<>(l).forEach(item -> {
                            if (item instanceof AbstractWidget) {
                                // A list that refuses removal throws here, and only that one item
                                // is skipped.
                                try { l.remove(item); } catch (Exception ignored) {}
                            }
                        });
                    } catch (Exception ignored) {}
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Appends widget to every field declared on Screen whose declared type is exactly List, so one
     * widget can end up in several lists; a failure on one list is swallowed and the rest are
     * still tried.
     */
    private void addWidget(Screen screen, GuiEventListener widget) {
        try {
            for (Field f : Screen.class.getDeclaredFields()) {
                if (f.getType() == List.class) {
                    f.setAccessible(true);
                    Object list = f.get(screen);
                    if (list instanceof List l) {
                        try {
                            l.add(widget);
                        } catch (Exception ignored) {}
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * currentScreen is not consulted: with mc.f_91073_ set it returns a new PauseScreen(true),
     * otherwise a new TitleScreen, so the target is always a fresh instance.
     */
    private Screen resolveBackScreen(Screen currentScreen) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            return new PauseScreen(true);
        }
        return new TitleScreen();
    }

    /**
     * Builds a Button that uses label both as its text and as its narration, and overrides
     * m_87963_ to draw a dark red themed box instead of the default look.
     */
    private Button tokyoBtn(int x, int y, int w, int h, String label, Button.OnPress press) {
        return new Button(x, y, w, h, Component.m_237113_(label), press,
                (btn) -> Component.m_237113_(label)) {
            // Hover ramp from 0 to 10, held in the anonymous instance so each button animates on
            // its own.
            int hov = 0;
            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                Minecraft mc = Minecraft.m_91087_();
                // Rises by 2 per draw while m_274382_() is true and falls by 1 otherwise, so it
                // saturates after 5 frames and fades out over 10.
                if (m_274382_()) hov = Math.min(hov + 2, 10);
                else             hov = Math.max(hov - 1, 0);
                float t = hov / 10.0f;
                // Alpha grows with t: at t = 0 it is 100, at t = 0.5 it is 140, giving 0x8C1A0000,
                // and at t = 1 it is 180.
                int bg = (int)(100.0f + t*80) << 24 | 0x1A0000;
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+m_5711_(), m_252907_()+m_93694_(), bg);
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+2, m_252907_()+m_93694_(),
                        (int)(180.0f + t*75) << 24 | 0xCC0000);
                // These fills, after the background, add a right edge, a top line and a bottom
                // line one pixel thick; the 2-pixel left accent bar was drawn just before.
                g.m_280509_(m_252754_()+m_5711_()-1, m_252907_(), m_252754_()+m_5711_(), m_252907_()+m_93694_(), 0x44550000);
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+m_5711_(), m_252907_()+1, 0x55880000);
                g.m_280509_(m_252754_(), m_252907_()+m_93694_()-1, m_252754_()+m_5711_(), m_252907_()+m_93694_(), 0x33440000);
                // The highlight strip is drawn only while hov is above zero, and its alpha of t *
                // 100 lets it fade in with the ramp.
                if (t > 0)
                    g.m_280509_(m_252754_()+2, m_252907_()+1, m_252754_()+m_5711_()-1, m_252907_()+2,
                            (int)(t * 100) << 24 | 0xFF3333);
                // The glyph sits 5 pixels in from the left edge and 4 pixels above the vertical
                // centre.
                g.m_280056_(mc.f_91062_, "§4◆", m_252754_() + 5, m_252907_() + m_93694_()/2 - 4,
                        (int)(80.0f + t*175) << 24 | 0x880000, false);
                // Hovered text has a red channel from 160 at t = 0 to 255 at t = 1, giving
                // 0xFFFF1818 at full hover; unhovered text is a fixed 0xFFAA2222.
                int tc = m_274382_()
                        ? 0xFF000000 | ((int)(160.0f + t*95) << 16) | 0x1818
                        : 0xFFAA2222;
                // A dark copy one pixel to the right is drawn first, so the real label on top of
                // it gains a shadow.
                g.m_280653_(mc.f_91062_, m_6035_(),
                        m_252754_() + m_5711_()/2 + 1, m_252907_() + m_93694_()/2 - 4, 0x44000000);
                g.m_280653_(mc.f_91062_, m_6035_(),
                        m_252754_() + m_5711_()/2, m_252907_() + m_93694_()/2 - 4, tc);
            }
        };
    }

    /**
     * Same layout and hover ramp as tokyoBtn, but brighter reds, higher base alphas and a cross
     * glyph, used for the delete action.
     */
    private Button tokyoBtnDanger(int x, int y, int w, int h, String label, Button.OnPress press) {
        return new Button(x, y, w, h, Component.m_237113_(label), press,
                (btn) -> Component.m_237113_(label)) {
            int hov = 0;
            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                Minecraft mc = Minecraft.m_91087_();
                if (m_274382_()) hov = Math.min(hov + 2, 10);
                else             hov = Math.max(hov - 1, 0);
                float t = hov / 10.0f;
                // The base alpha starts at 120 instead of 100 and reaches 200 at full hover.
                int bg = (int)(120.0f + t*80) << 24 | 0x300000;
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+m_5711_(), m_252907_()+m_93694_(), bg);
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+2, m_252907_()+m_93694_(),
                        (int)(200.0f + t*55) << 24 | 0xFF0000);
                g.m_280509_(m_252754_()+m_5711_()-1, m_252907_(), m_252754_()+m_5711_(), m_252907_()+m_93694_(), 0x66660000);
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+m_5711_(), m_252907_()+1, 0x77AA0000);
                g.m_280509_(m_252754_(), m_252907_()+m_93694_()-1, m_252754_()+m_5711_(), m_252907_()+m_93694_(), 0x55550000);
                if (t > 0)
                    g.m_280509_(m_252754_()+2, m_252907_()+1, m_252754_()+m_5711_()-1, m_252907_()+2,
                            (int)(t * 160) << 24 | 0xFF2222);
                g.m_280056_(mc.f_91062_, "§c✖", m_252754_() + 5, m_252907_() + m_93694_()/2 - 4,
                        (int)(120.0f + t*135) << 24 | 0xFF0000, false);
                int tc = m_274382_() ? 0xFFFF3333 : 0xFFCC2222;
                g.m_280653_(mc.f_91062_, m_6035_(),
                        m_252754_() + m_5711_()/2 + 1, m_252907_() + m_93694_()/2 - 4, 0x55000000);
                g.m_280653_(mc.f_91062_, m_6035_(),
                        m_252754_() + m_5711_()/2, m_252907_() + m_93694_()/2 - 4, tc);
            }
        };
    }

    /**
     * Slider with its own drawing; value is the starting position from 0 to 1, and onChange
     * receives f_93577_ each time m_5697_ runs.
     */
    private AbstractSliderButton tokyoSlider(int x, int y, int w, int h,
                                              Component label, double value, Consumer<Double> onChange) {
        return new AbstractSliderButton(x, y, w, h, label, value) {
            @Override
            protected void m_5695_() {}

            @Override
            protected void m_5697_() {
                // f_93577_ is passed on unchanged, and converting it into a game value is left to
                // the caller's consumer.
                onChange.accept(this.f_93577_);
            }

            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                Minecraft mc = Minecraft.m_91087_();
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+m_5711_(), m_252907_()+m_93694_(), 0xAA0D0000);
                g.m_280509_(m_252754_(), m_252907_(), m_252754_()+2, m_252907_()+m_93694_(), 0xFFCC0000);
                g.m_280509_(m_252754_(), m_252907_()+m_93694_()-1, m_252754_()+m_5711_(), m_252907_()+m_93694_(), 0x55440000);
                // The track inside the 2-pixel accent bar is m_5711_() - 4 wide; with a width of
                // 200 and a value of 0.5, the fill is 98 pixels.
                int fillW = (int)(f_93577_ * (m_5711_() - 4));
                g.m_280509_(m_252754_()+2, m_252907_()+1, m_252754_()+2+fillW, m_252907_()+m_93694_()-1, 0x66880000);
                // The knob is a 3-pixel column around the fill's end, so at value 0 it sits just
                // right of the accent bar.
                int knobX = m_252754_()+2+fillW;
                g.m_280509_(knobX-1, m_252907_(), knobX+2, m_252907_()+m_93694_(), 0xFFDD0000);
                g.m_280653_(mc.f_91062_, m_6035_(),
                        m_252754_() + m_5711_()/2, m_252907_() + m_93694_()/2 - 4, 0xFFCC4444);
            }
        };
    }

    /**
     * Paints an opaque base, faint vertical lines every 18 pixels, 28-pixel black bands at top and
     * bottom with red edges, and a row of animated drops; ticks drives only the drops.
     */
    private void drawTokyoBg(GuiGraphics g, int sw, int sh, int ticks) {
        g.m_280509_(0, 0, sw, sh, 0xFF050000);
        // Running from -sh to sw + sh puts some lines off screen; only those with i between 0 and
        // sw land inside it.
        for (int i = -sh; i < sw + sh; i += 18) {
            g.m_280509_(i, 0, i+1, sh, 0x08440000);
        }
        int bandH = 28;
        g.m_280509_(0, 0,    sw, bandH,    0xFF000000);
        g.m_280509_(0, 0,    sw, 2,        0xFFCC0000);
        g.m_280509_(0, bandH-1, sw, bandH, 0x88880000);
        g.m_280509_(0, sh-bandH, sw, sh,   0xFF000000);
        g.m_280509_(0, sh-2,     sw, sh,   0xFFCC0000);
        g.m_280509_(0, sh-bandH, sw, sh-bandH+1, 0x88880000);
        // Pulsing drops hanging from the top band
        int drops = Math.max(6, sw / 30);
        // The drop count is at least 6, and otherwise one per 30 pixels: a 480-wide screen gets
        // 16.
        for (int i = 0; i < drops; i++) {
            // Each drop's phase is offset by 0.7, so neighbours pulse out of step; ticks * 0.05
            // completes a sine cycle in about 126 frames, and abs(sin) repeats every 63.
            double phase = ticks * 0.05 + i * 0.7;
            // Length ranges from 2 to 7 pixels and alpha from 40 to 200, both following the same
            // abs(sin(phase)).
            int dh = 2 + (int)(Math.abs(Math.sin(phase)) * 5);
            // Each drop is centred in its own equal slot: with sw = 480 and 16 drops, drop 0 lands
            // at x = 15 and drop 1 at x = 45.
            int dx = (int)(sw * (i + 0.5) / drops);
            int da = (int)(Math.abs(Math.sin(phase)) * 160) + 40;
            g.m_280509_(dx-1, 2, dx+1, 2+dh, da << 24 | 0x990000);
        }
    }

    private void drawScreenTitle(GuiGraphics g, Minecraft mc, int sw,
                                  String title, int ticks) {
        // pulse swings between 0.70 and 1.00, so red ranges from 142 to 204 and the underline
        // alpha lc from 56 to 80.
        float pulse = (float)(Math.sin(ticks * 0.05) * 0.15 + 0.85);
        int red = (int)(pulse * 0xCC);
        g.m_280509_(0, 0, sw, 26, 0xFF000000);
        // Shadow copy one pixel to the right, drawn before the coloured title.
        g.m_280137_(mc.f_91062_, "§l" + title, sw/2 + 1, 10, 0x33000000);
        g.m_280137_(mc.f_91062_, "§l" + title, sw/2,     10, 0xFF000000 | (red << 16));
        int lw = 40;
        // The underline sits f_92710_ + 2 pixels below the title's y of 10.
        int lineY = 10 + mc.f_91062_.f_92710_ + 2;
        int lc = (int)(pulse * 80);
        // The two segments run from centre - 60 to centre - 4 and from centre + 4 to centre + 60,
        // leaving an 8-pixel gap under the middle.
        g.m_280509_(sw/2 - lw - 20, lineY, sw/2 - 4, lineY + 1, (lc << 24) | 0x660000);
        g.m_280509_(sw/2 + 4, lineY, sw/2 + lw + 20, lineY + 1, (lc << 24) | 0x660000);
    }

    /**
     * Runs after a screen has built its own widgets; each rebuild method clears them before
     * calling event.addListener, so the clear sees only the screen's own widgets.
     */
    @SubscribeEvent
    public void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        Minecraft mc  = Minecraft.m_91087_();
        // sw and sh come from mc.m_91268_() and size every layout below, in place of any size the
        // screen holds itself.
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Only these three types are rebuilt, and any other screen keeps its widgets; subclasses
        // match too, since instanceof is used.
        if (screen instanceof SelectWorldScreen) {
            rebuildSelectWorld((SelectWorldScreen) screen, event, mc, sw, sh);

        } else if (screen instanceof JoinMultiplayerScreen) {
            rebuildMultiplayer((JoinMultiplayerScreen) screen, event, mc, sw, sh);

        } else if (screen instanceof OptionsScreen) {
            OptionsScreen optScreen = (OptionsScreen) screen;
            // The parent is resolved once at init, and the back button keeps that target.
            Screen parent = resolveOptionsParent(optScreen);
            rebuildOptions(optScreen, event, mc, sw, sh, parent);
        }
    }

    // In a world the pause menu is the parent; otherwise look for the stored parent screen.
    private Screen resolveOptionsParent(OptionsScreen screen) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) return new PauseScreen(true);

        // Names are tried in order, and the first field that exists and holds a Screen wins; a
        // missing name throws NoSuchFieldException, which is swallowed.
        String[] candidateFields = {"lastScreen", "parent", "parentScreen", "previousScreen"};
        for (String fieldName : candidateFields) {
            try {
                Field f = OptionsScreen.class.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object val = f.get(screen);
                if (val instanceof Screen s) return s;
            } catch (Exception ignored) {}
        }

        try {
            // Fallback: the first declared field holding any Screen other than an OptionsScreen,
            // so the options screen is never returned as its own parent.
            for (Field f : OptionsScreen.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object val = f.get(screen);
                if (val instanceof Screen s && !(s instanceof OptionsScreen)) return s;
            }
        } catch (Exception ignored) {}

        return new TitleScreen();
    }

    private void rebuildSelectWorld(SelectWorldScreen screen, ScreenEvent.Init.Post event,
                                     Minecraft mc, int sw, int sh) {
        clearAllWidgets(screen);

        int btnH    = 18;
        int bottomY = sh - 26;
        int cx      = sw / 2;

        int wPlay   = 130;
        int wCreate = 130;
        int wDelete = 110;
        int gap     = 4;
        // Row width is 130 + 130 + 110 + 2 * 4 = 378; on a 480-wide screen cx is 240 and startX is
        // 51, which centres the row.
        int totalW  = wPlay + wCreate + wDelete + gap * 2;
        int startX  = cx - totalW / 2;
        // The action row sits 4 pixels above the back button, whose row is at sh - 26.
        int row1Y   = bottomY - btnH - 4;

        event.addListener(tokyoBtn(startX, row1Y, wPlay, btnH, "[ JOGAR ]",
                btn -> {
                    // The selection is read when the button is pressed, so a press with nothing
                    // selected does nothing.
                    LevelSummary selected = getSelectedWorld(screen);
                    if (selected == null) return;
                    try {
                        // Three strategies are tried in order, and each returns as soon as one
                        // succeeds. First the level is loaded by its id, as the world list entry
                        // does, then any one-argument method that accepts a LevelSummary, then a
                        // no-argument method whose name contains load, join, play or select.
                        mc.m_231466_().m_233133_(screen, selected.m_78358_());
                        return;
                    } catch (Exception ignored) {}
                    for (Method m : SelectWorldScreen.class.getDeclaredMethods()) {
                        if (m.getParameterCount() == 1
                                && m.getParameterTypes()[0].isAssignableFrom(LevelSummary.class)) {
                            try { m.setAccessible(true); m.invoke(screen, selected); return; }
                            catch (Exception ignored) {}
                        }
                    }
                    for (Method m : SelectWorldScreen.class.getDeclaredMethods()) {
                        if (m.getParameterCount() == 0) {
                            String n = m.getName().toLowerCase();
                            if (n.contains("load") || n.contains("join") || n.contains("play") || n.contains("select")) {
                                try { m.setAccessible(true); m.invoke(screen); return; }
                                catch (Exception ignored) {}
                            }
                        }
                    }
                    // Reached only when all three strategies fail; the press then only logs each
                    // declared method with its parameter count and return type.
                    System.out.println("[TokyoMod] JOGAR fallback — métodos disponíveis em SelectWorldScreen:");
                    for (Method m : SelectWorldScreen.class.getDeclaredMethods())
                        System.out.println("  " + m.getName() + "  params=" + m.getParameterCount() + "  return=" + m.getReturnType().getSimpleName());
                }));

        event.addListener(tokyoBtn(startX + wPlay + gap, row1Y, wCreate, btnH, "[ CRIAR ]",
                btn -> CreateWorldScreen.m_232896_(mc, screen)));

        event.addListener(tokyoBtnDanger(startX + wPlay + gap + wCreate + gap, row1Y, wDelete, btnH, "[ DELETAR ]",
                btn -> {
                    // Captured before the confirm screen opens, so the answer given there acts on
                    // the world selected at press time.
                    LevelSummary selectedSummary = getSelectedWorld(screen);
                    if (selectedSummary == null) return;
                    mc.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) {
                            deleteSelectedWorld(selectedSummary, mc);
                            // After deletion, a new SelectWorldScreen with a TitleScreen parent is
                            // shown instead of the old instance, while cancelling returns to the
                            // same screen object.
                            mc.m_91152_(new SelectWorldScreen(new TitleScreen()));
                        } else {
                            mc.m_91152_(screen);
                        }
                    }, Component.m_237113_("§c§lDELETAR MUNDO?"),
                            Component.m_237113_("§7Essa ação não pode ser desfeita.")));
                }));

        // Back always leads to a new TitleScreen, however the list was reached.
        event.addListener(tokyoBtn(cx - 75, bottomY, 150, btnH, "[ VOLTAR ]",
                btn -> mc.m_91152_(new TitleScreen())));
    }

    // Finds the world list's selected entry via reflection and extracts its LevelSummary.
    private LevelSummary getSelectedWorld(SelectWorldScreen screen) {
        try {
            // This scans the concrete screen class rather than Screen. Any field whose object has
            // a public no-argument getSelected method (m_93511_) is treated as the world list, and
            // the first one with a non-null selection is used.
            for (Field f : screen.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                Object listObj = f.get(screen);
                if (listObj == null) continue;

                try {
                    // getSelected, under its runtime name.
                    Method getSelected = listObj.getClass().getMethod("m_93511_");
                    // A list with nothing selected yields null, and the search moves on to the
                    // next field.
                    Object entry = getSelected.invoke(listObj);
                    if (entry == null) continue;

                    // The preferred source is a no-argument method on the entry that returns a
                    // LevelSummary; failing that, any field holding one is used.
                    for (Method m : entry.getClass().getDeclaredMethods()) {
                        m.setAccessible(true);
                        if (m.getParameterCount() == 0
                                && LevelSummary.class.isAssignableFrom(m.getReturnType())) {
                            Object result = m.invoke(entry);
                            if (result instanceof LevelSummary ls) return ls;
                        }
                    }

                    for (Field ef : entry.getClass().getDeclaredFields()) {
                        ef.setAccessible(true);
                        Object v = ef.get(entry);
                        if (v instanceof LevelSummary ls) return ls;
                    }
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
        // null means no field yielded a selection, and both buttons then return without acting.
        return null;
    }

    /**
     * Opens the level by its id through mc.m_91392_().m_78260_ and calls m_78311_ on the access;
     * the try-with-resources closes the access even when that call throws.
     */
    private void deleteSelectedWorld(LevelSummary summary, Minecraft mc) {
        try {
            String levelId = summary.m_78358_();
            try (LevelStorageSource.LevelStorageAccess access =
                         mc.m_91392_().m_78260_(levelId)) {
                access.m_78311_();
            }
        } catch (Exception e) {
            System.err.println("[TokyoMod] Falha ao deletar mundo: " + e);
            e.printStackTrace();
        }
    }

    private void rebuildMultiplayer(JoinMultiplayerScreen screen, ScreenEvent.Init.Post event,
                                     Minecraft mc, int sw, int sh) {
        clearAllWidgets(screen);

        int btnW    = 150;
        int btnH    = 18;
        int bottomY = sh - 26;
        int cx      = sw / 2;

        // With btnW 150 and a 4-pixel gap on each side of centre, the two bottom buttons span cx -
        // 154 to cx - 4 and cx + 4 to cx + 154.
        event.addListener(tokyoBtn(cx - btnW - 4, bottomY, btnW, btnH, "[ CONECTAR ]",
                // joinSelectedServer: the server selected in the list is joined; with none
                // selected, the press does nothing.
                btn -> screen.m_99729_()));

        event.addListener(tokyoBtn(cx + 4, bottomY, btnW, btnH, "[ ADD SERVIDOR ]",
                btn -> {
                    // The same ServerData object is handed to DirectJoinServerScreen and, on
                    // confirm, to the join method, so the join uses the object as that screen left
                    // it.
                    ServerData novo = new ServerData("", "", false);
                    mc.m_91152_(new DirectJoinServerScreen(screen, confirmou -> {
                        if (!confirmou) { mc.m_91152_(screen); return; }
                        // If the reflective call throws, the exception is swallowed and this
                        // callback changes no screen.
                        try { joinMethod().invoke(screen, novo); } catch (Exception ignored) {}
                    }, novo));
                }));

        // The back target is chosen by resolveBackScreen when the button is pressed.
        event.addListener(tokyoBtn(cx - btnW / 2, bottomY - btnH - 4, btnW, btnH, "[ VOLTAR ]",
                btn -> mc.m_91152_(resolveBackScreen(screen))));
    }

    /** JoinMultiplayerScreen's private join(ServerData), under its runtime name, through which ADD SERVIDOR connects. */
    private static Method joinMethod() throws NoSuchMethodException {
        // Looked up and made accessible on each call; if it is absent, NoSuchMethodException
        // reaches the caller, which swallows it.
        Method m = JoinMultiplayerScreen.class.getDeclaredMethod("m_99702_", ServerData.class);
        m.setAccessible(true);
        return m;
    }

    /**
     * Six controls are stacked from y = 32 in 22-pixel steps, each 200 wide and centred, plus a
     * back button at sh - 26 leading to backTarget.
     */
    private void rebuildOptions(OptionsScreen screen, ScreenEvent.Init.Post event,
                                 Minecraft mc, int sw, int sh, Screen backTarget) {
        clearAllWidgets(screen);

        int btnW = 200;
        int btnH = 18;
        int cx   = sw / 2;
        int startY = 32;
        int gap    = 22;

        // The slider maps FOV 30 to 110 onto 0 to 1: FOV 70 starts at (70 - 30) / 80 = 0.5, and a
        // slider value of 0.5 writes back round(30 + 40) = 70.
        int fov = mc.f_91066_.m_231837_().m_231551_();
        event.addListener(tokyoSlider(cx - btnW/2, startY, btnW, btnH,
                Component.m_237113_("[ FOV: " + fov + " ]"), (fov - 30) / 80.0,
                v -> mc.f_91066_.m_231837_().m_231514_((int) Math.round(30 + v * 80))));
        event.addListener(tokyoBtn(cx - btnW/2, startY + gap, btnW, btnH,
                "[ MÚSICA E SONS ]",
                btn -> mc.m_91152_(new SoundOptionsScreen(screen, mc.f_91066_))));
        event.addListener(tokyoBtn(cx - btnW/2, startY + gap*2, btnW, btnH,
                "[ VÍDEO ]",
                btn -> mc.m_91152_(new VideoSettingsScreen(screen, mc.f_91066_))));
        event.addListener(tokyoBtn(cx - btnW/2, startY + gap*3, btnW, btnH,
                "[ CONTROLES ]",
                btn -> {
                    // The controls screen class differs between versions, so try the known names.
                    String[] candidates = {
                            "net.minecraft.client.gui.screens.ControlsScreen",
                            "net.minecraft.client.gui.screens.KeyBindsScreen",
                            "net.minecraft.client.gui.screens.controls.ControlsScreen",
                            "net.minecraft.client.gui.screens.controls.KeyBindsScreen",
                    };
                    // Candidates are tried in order, and the first public two-argument constructor
                    // that accepts (screen, mc.f_91066_) is shown; a missing class or a failed
                    // construction moves on, and if all fail the press does nothing.
                    for (String name : candidates) {
                        try {
                            Class<?> cls = Class.forName(name);
                            for (Constructor<?> con : cls.getConstructors()) {
                                try {
                                    if (con.getParameterCount() == 2) {
                                        mc.m_91152_((Screen) con.newInstance(screen, mc.f_91066_));
                                        return;
                                    }
                                } catch (Exception ignored) {}
                            }
                        } catch (ClassNotFoundException ignored) {}
                    }
                }));
        event.addListener(tokyoBtn(cx - btnW/2, startY + gap*4, btnW, btnH,
                "[ IDIOMA ]",
                btn -> mc.m_91152_(new LanguageSelectScreen(screen, mc.f_91066_, mc.m_91102_()))));
        event.addListener(tokyoBtn(cx - btnW/2, startY + gap*5, btnW, btnH,
                "[ CHAT ]",
                btn -> mc.m_91152_(new ChatOptionsScreen(screen, mc.f_91066_))));
        event.addListener(tokyoBtn(cx - btnW/2, sh - 26, btnW, btnH,
                "[ VOLTAR ]", btn -> mc.m_91152_(backTarget)));
    }

    // Drawn right after the screen's own background, so it covers that background and stays under
    // the widgets.
    @SubscribeEvent
    public void onScreenRender(ScreenEvent.BackgroundRendered event) {
        Screen screen = event.getScreen();
        if (!isTokyoScreen(screen)) return;

        // ticks advances once per backdrop draw of a matching screen, so the animation speed
        // follows the frame rate.
        ticks++;
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        // Size is read again every frame, so the backdrop follows window resizes.
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        drawTokyoBg(g, sw, sh, ticks);
    }

    @SubscribeEvent
    public void onScreenRenderPost(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!isTokyoScreen(screen)) return;

        Minecraft mc  = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();

        // Drawn after the whole screen has rendered, so it lies over the widgets: world selection
        // gets a 14-pixel opaque strip across its top edge, and the other two get a pulsing title.
        if (screen instanceof SelectWorldScreen) {
            g.m_280509_(0, 0, sw, 14, 0xFF050000);
        } else if (screen instanceof JoinMultiplayerScreen) {
            // Reads ticks without advancing it, since this frame's backdrop pass already did.
            drawScreenTitle(g, mc, sw, "/ / SERVIDORES", ticks);
        } else if (screen instanceof OptionsScreen) {
            drawScreenTitle(g, mc, sw, "/ / OPÇÕES", ticks);
        }
    }

    /**
     * Lists the same three types as onScreenInit, so the backdrop and titles appear only on the
     * rebuilt screens.
     */
    private boolean isTokyoScreen(Screen screen) {
        return  screen instanceof SelectWorldScreen
                || screen instanceof JoinMultiplayerScreen
                || screen instanceof OptionsScreen;
    }
}
