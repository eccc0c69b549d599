/*
 * Drives the mod's menu screens through the same click path a player uses. Each test starts on the
 * title screen with no world loaded and two world folders in a temporary saves directory. It then
 * presses buttons by their label text and checks which screen opens, what text is drawn and what
 * reaches the game object. labels(), widget() and click() all read the open screen from the one
 * shared game instance, so each click acts on whatever the previous click left open. Setup stashes
 * the loaded level and player before clearing them, and back() restores them afterwards.
 */
package com.welmedex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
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
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 22: the title, world list, multiplayer and options screens rebuilt by the mod, clicked as a player would. */
class MenuTest {

    /**
     * The game instance that every helper and test acts on; fields changed on it are put back in
     * back() so later test classes find it as before.
     */
    private final Minecraft mc = Minecraft.m_91087_();
    private ClientLevel level;
    private LocalPlayer player;
    /**
     * JUnit gives each test its own empty directory here, so a world deleted in one test is still
     * present in the next.
     */
    @TempDir Path saves;

    /** On the title screen: no world loaded. */
    @BeforeEach
    void titleScreen() throws Exception {
        // Called first, before any game field is touched; the returned server is not kept here.
        TestGame.server();
        // Saved before being nulled, because back() restores exactly these references.
        level = mc.f_91073_;
        player = mc.f_91074_;
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        // Mundo A gets a region folder and a level.dat, while Mundo B is only an empty folder; the
        // deletion test checks that all of A's folder goes while B stays.
        Files.createDirectories(saves.resolve("Mundo A").resolve("region"));
        Files.writeString(saves.resolve("Mundo A").resolve("level.dat"), "x");
        Files.createDirectories(saves.resolve("Mundo B"));
        // Points world storage at the temporary folder so the world list shows these two folders.
        mc.setLevelSource(new LevelStorageSource(saves));
        // With null passed here the title screen is what ends up open, which the first test
        // asserts before any click.
        mc.m_91152_(null);
    }

    /**
     * Puts the saved level and player back and clears the open screen, so no menu leaks into the
     * next test.
     */
    @AfterEach
    void back() {
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        mc.f_91080_ = null;
    }

    /**
     * Label text of each child of the open screen, in child order; assertions compare this list
     * exactly, so button order matters.
     */
    private List<String> labels() {
        return mc.f_91080_.m_6702_().stream().map(w -> ((AbstractWidget) w).m_6035_().getString()).toList();
    }

    /**
     * Returns the first child whose label matches exactly, so with duplicate labels only the first
     * is reachable; a miss fails with the full label list to show what was there.
     */
    private AbstractWidget widget(String label) {
        return mc.f_91080_.m_6702_().stream().map(w -> (AbstractWidget) w)
                .filter(w -> w.m_6035_().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not in " + labels()));
    }

    /** A left click in the middle of the button with this label, on the open screen. */
    private Screen click(String label) {
        AbstractWidget b = widget(label);
        // Clicks at left plus half width and top plus half height with button 0; for example, a
        // widget at x 100 with width 200 is hit at 200.0. The screen must report the click as
        // handled, and the screen open afterwards is returned, which may be a new one.
        assertTrue(mc.f_91080_.m_6375_(b.m_252754_() + b.m_5711_() / 2.0, b.m_252907_() + b.m_93694_() / 2.0, 0));
        return mc.f_91080_;
    }

    private List<String> render() {
        // Clears the drawn-text log first so the returned list holds only this frame's strings.
        GuiGraphics.clearDrawn();
        mc.renderScreen();
        return GuiGraphics.drawn();
    }

    @Test
    void titleScreenLeadsToTheTokyoWorldList() {
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        assertEquals(List.of("[ SINGLEPLAYER ]", "[ MULTIPLAYER ]", "[ OPCOES ]", "[ SAIR ]"), labels());
        assertTrue(render().containsAll(List.of("§lTOKYO  NO  MINE", "Sobreviva. Devore. Domine.", "§lRyo.dev", "[ SAIR ]")));

        SelectWorldScreen worlds = assertInstanceOf(SelectWorldScreen.class, click("[ SINGLEPLAYER ]"));
        assertEquals(List.of("[ JOGAR ]", "[ CRIAR ]", "[ DELETAR ]", "[ VOLTAR ]"), labels());
        assertTrue(render().contains("[ DELETAR ]"));
        // Selects by folder name rather than taking the first entry, so loading Mundo B shows that
        // JOGAR uses the selection.
        worlds.worldList().select("Mundo B");
        click("[ JOGAR ]");
        assertEquals("Mundo B", mc.loadedLevel());
    }

    @Test
    void eachMenuButtonDoesWhatItsLabelSays() {
        // Kept so the test can reopen the title screen and check by identity that VOLTAR returns
        // to it.
        Screen title = mc.f_91080_;
        click("[ SINGLEPLAYER ]");
        assertInstanceOf(CreateWorldScreen.class, click("[ CRIAR ]"));
        // A fresh world list whose parent is the title screen, so VOLTAR can be checked to lead
        // back there.
        mc.m_91152_(new SelectWorldScreen(title));
        assertInstanceOf(TitleScreen.class, click("[ VOLTAR ]"));

        mc.m_91152_(title);
        JoinMultiplayerScreen servers = assertInstanceOf(JoinMultiplayerScreen.class, click("[ MULTIPLAYER ]"));
        assertEquals(List.of("[ CONECTAR ]", "[ ADD SERVIDOR ]", "[ VOLTAR ]"), labels());
        assertTrue(render().contains("§l/ / SERVIDORES"));
        // With nothing selected CONECTAR must do nothing, which leaves connectedServer null.
        click("[ CONECTAR ]");
        assertNull(mc.connectedServer(), "nothing selected");
        ServerData tokyo = new ServerData("Tokyo", "tokyo.example:25565", false);
        // After selecting, the connection must use this exact ServerData object, checked with
        // assertSame.
        servers.select(tokyo);
        click("[ CONECTAR ]");
        assertSame(tokyo, mc.connectedServer());
        assertInstanceOf(TitleScreen.class, click("[ VOLTAR ]"));

        mc.m_91152_(title);
        Screen options = assertInstanceOf(OptionsScreen.class, click("[ OPCOES ]"));
        assertEquals(List.of("[ FOV: 70 ]", "[ MÚSICA E SONS ]", "[ VÍDEO ]", "[ CONTROLES ]", "[ IDIOMA ]", "[ CHAT ]", "[ VOLTAR ]"), labels());
        assertTrue(render().contains("§l/ / OPÇÕES"));
        AbstractWidget fov = widget("[ FOV: 70 ]");             // a slider from 30 to 110
        // Clicks at the slider's left plus 4 plus three quarters of its width minus 8; over a 30
        // to 110 range that is 30 + 0.75 × 80 = 90, the value asserted next.
        assertTrue(options.m_6375_(fov.m_252754_() + 4 + (fov.m_5711_() - 8) * 0.75, fov.m_252907_() + 1, 0));
        assertEquals(90, mc.f_91066_.m_231837_().m_231551_());
        // Dragging the slider must not open another screen.
        assertSame(options, mc.f_91080_);
        assertInstanceOf(SoundOptionsScreen.class, click("[ MÚSICA E SONS ]"));
        // Each sub-screen's Done returns to this same options instance; the sound and chat returns
        // are checked by identity.
        assertSame(options, click("Done"));
        assertInstanceOf(VideoSettingsScreen.class, click("[ VÍDEO ]"));
        click("Done");
        assertInstanceOf(ControlsScreen.class, click("[ CONTROLES ]"));
        click("Done");
        assertInstanceOf(LanguageSelectScreen.class, click("[ IDIOMA ]"));
        click("Done");
        assertInstanceOf(ChatOptionsScreen.class, click("[ CHAT ]"), "chat settings, not the chat box");
        assertSame(options, click("Done"));
        assertSame(title, click("[ VOLTAR ]"));
        assertEquals(List.of("[ SINGLEPLAYER ]", "[ MULTIPLAYER ]", "[ OPCOES ]", "[ SAIR ]"), labels());

        // SAIR stops the game, which running() reports.
        click("[ SAIR ]");
        assertFalse(mc.running());

        // With the level restored, options opened over a pause screen must go back to that pause
        // screen, not to the title.
        mc.f_91073_ = level;
        mc.m_91152_(new OptionsScreen(new PauseScreen(true), mc.f_91066_));
        assertInstanceOf(PauseScreen.class, click("[ VOLTAR ]"), "in a world, back goes to the pause menu");
    }

    @Test
    void addServidorJoinsTheTypedAddressAndCancelGoesBack() {
        // Clears any connection left by an earlier test so the null check after Cancel means
        // something.
        mc.connectTo(null);
        JoinMultiplayerScreen servers = (JoinMultiplayerScreen) click("[ MULTIPLAYER ]");
        assertInstanceOf(DirectJoinServerScreen.class, click("[ ADD SERVIDOR ]"));
        assertSame(servers, click("Cancel"));
        assertEquals(List.of("[ CONECTAR ]", "[ ADD SERVIDOR ]", "[ VOLTAR ]"), labels());
        assertNull(mc.connectedServer());

        click("[ ADD SERVIDOR ]");
        click("Server Address");
        // Types the address one character at a time into the focused field, after the click above
        // focused it; Join Server then connects with exactly that text.
        for (char c : "tokyo.example:25565".toCharArray()) mc.f_91080_.m_5534_(c, 0);
        click("Join Server");
        assertEquals("tokyo.example:25565", mc.connectedServer().f_105363_);
    }

    @Test
    void deletarAsksAndOnlyConfirmedRemovesTheWorld() {
        SelectWorldScreen worlds = (SelectWorldScreen) click("[ SINGLEPLAYER ]");
        // With no world selected, DELETAR must leave the same list screen open and ask nothing.
        assertSame(worlds, click("[ DELETAR ]"), "nothing selected, nothing asked");
        worlds.worldList().select("Mundo A");
        assertInstanceOf(ConfirmScreen.class, click("[ DELETAR ]"));
        assertTrue(render().containsAll(List.of("§c§lDELETAR MUNDO?", "§7Essa ação não pode ser desfeita.")));
        // Answering No returns to the same list and leaves the files on disk.
        assertSame(worlds, click("No"));
        assertTrue(Files.exists(saves.resolve("Mundo A").resolve("level.dat")));
        assertEquals(List.of("[ JOGAR ]", "[ CRIAR ]", "[ DELETAR ]", "[ VOLTAR ]"), labels());

        click("[ DELETAR ]");
        // Yes deletes all of Mundo A's folder and returns a list screen that now has one entry,
        // Mundo B.
        SelectWorldScreen after = assertInstanceOf(SelectWorldScreen.class, click("Yes"));
        assertFalse(Files.exists(saves.resolve("Mundo A")));
        assertTrue(Files.exists(saves.resolve("Mundo B")));
        assertEquals(1, after.worldList().entries().size());
    }
}
