// Stand-in for Minecraft's Minecraft: only what WelmeDex calls.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Minecraft implements Executor {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final Window window = new Window(640, 360);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final LanguageManager languageManager = new LanguageManager("en_us");
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private LevelStorageSource levelSource;
    private volatile boolean running = true;
    private String loadedLevel;
    private ServerData connectedServer;

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: null closes (the title screen when no level is loaded). */
    public void m_91152_(Screen screen) {
        // Unlike Minecraft, a dead player gets no death screen here, and Forge's
        // ScreenEvent.Opening and ScreenEvent.Closing are never posted.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        if (old != null && screen != old) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.m_90847_();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /**
     * Every task waits for the next runTick. Minecraft runs a task at once when it is called on
     * its own thread outside a queued task.
     */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Stand-in: one client tick: inventory sync, queued work, ClientTickEvent START, screen tick, END. */
    public void runTick() {
        syncInventory();
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Stand-in: the server's copy of the local player (the same UUID), or null. */
    public ServerPlayer serverPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null || f_91074_ == null ? null : server.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    /** Stand-in for the game's inventory sync: the selected slot goes to the server, the server's main inventory comes back. */
    private void syncInventory() {
        ServerPlayer sp = serverPlayer();
        if (sp == null) return;
        Inventory onServer = sp.m_150109_(), onClient = f_91074_.m_150109_();
        onServer.f_35977_ = onClient.f_35977_;
        for (int i = 0; i < onServer.f_35974_.size(); i++) onClient.f_35974_.set(i, onServer.f_35974_.get(i).m_41777_());
    }

    /** Stand-in: render the current screen into a fresh GuiGraphics as the game loop does (mouse off-screen). */
    public void renderScreen() { renderScreen(-1, -1); }

    /** Stand-in: render the current screen with the mouse at (mouseX, mouseY), between ScreenEvent.Render.Pre/Post. */
    public void renderScreen(int mouseX, int mouseY) {
        Screen screen = f_91080_;
        if (screen == null) return;
        GuiGraphics graphics = new GuiGraphics();
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY, 0f))) {
            screen.m_88315_(graphics, mouseX, mouseY, 0f);
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, 0f));
    }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** isPaused: a pause screen is open (the server runs in this JVM, as in singleplayer). */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    /** stop */
    public void m_91395_() { running = false; }

    /** Stand-in: false once the game was asked to stop. */
    public boolean running() { return running; }

    /** getLevelSource: a saves folder (a temporary one unless the host set another). */
    public synchronized LevelStorageSource m_91392_() {
        if (levelSource == null) {
            try {
                levelSource = new LevelStorageSource(Files.createTempDirectory("welmedex-saves"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return levelSource;
    }

    /** Stand-in: use this saves folder. */
    public synchronized void setLevelSource(LevelStorageSource source) { this.levelSource = source; }

    /** getLanguageManager */
    public LanguageManager m_91102_() { return languageManager; }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** createWorldOpenFlows */
    public WorldOpenFlows m_231466_() { return new WorldOpenFlows(this); }

    /** Stand-in: what loading a singleplayer world does here: remember its level id. */
    public void loadLevel(String levelId) { this.loadedLevel = levelId; }

    /** Stand-in: the level id last loaded from the world list, or null. */
    public String loadedLevel() { return loadedLevel; }

    /** Stand-in: what connecting to a server does here: remember it. */
    public void connectTo(ServerData server) { this.connectedServer = server; }

    /** Stand-in: the server last connected to, or null. */
    public ServerData connectedServer() { return connectedServer; }
}
