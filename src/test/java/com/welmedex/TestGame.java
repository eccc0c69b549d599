package com.welmedex;

import example.ServerConsole;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.platform.InputConstants;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.Race;
import com.welmedex.event.AwakeningOverlay;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.ToukaV2Overlay;
import com.welmedex.network.ModNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;

/** The game the tests run in: the mod loaded once through the example's host code, one server. */
public final class TestGame {

    /** Every line the mod logged since the JVM started. */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    /**
     * Counts logins so each one gets a new name.
     */
    private static int players;

    static {
        // Captures every message on the root logger from class load on. The copy-on-write list
        // lets lines arrive from other threads while a test reads.
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override public void append(LogEvent event) { LOG.add(event.getMessage().getFormattedMessage()); }
        };
        // The appender must be started before it takes events, and updateLoggers applies the
        // change.
        appender.start();
        ctx.getConfiguration().getRootLogger().addAppender(appender, null, null);
        ctx.updateLoggers();
    }

    private TestGame() {}

    public static MinecraftServer server() { return ServerConsole.boot(); }

    /** Logs in a new player (a fresh name each call) on both sides; the client follows this one. */
    public static ServerPlayer login() {
        server();
        // Names run Jogador1, Jogador2 and so on across the whole JVM.
        return ServerConsole.login("Jogador" + (++players));
    }

    /** One game tick on both sides. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Server first, so the client's tick in the same round follows it.
            server().runTick();
            Minecraft.m_91087_().runTick();
        }
    }

    public static IPlayerData data(Player player) {
        Capability<IPlayerData> cap = PlayerDataCapability.CAPABILITY;
        // Fails fast with IllegalStateException when the capability is absent.
        return player.getCapability(cap).orElseThrow(IllegalStateException::new);
    }

    /** Client overlays idle, R and K up with no click pending, key 2 up, no screen open. */
    public static void resetClient() {
        server();
        AwakeningOverlay.encerrar();
        ToukaV2Overlay.encerrar();
        KakujaOverlay.resetarKakujaTotal();
        // Drains every pending click from R and K so none fires in the next test, then lets the
        // key go.
        for (KeyMapping k : List.of(KeyEvents.KEY_KAGUNE, KeyEvents.KEY_KAKUJA)) { while (k.m_90859_()) {} k.release(); }
        InputConstants.release(50);
        KeyEvents.kaguneEstaEmV2 = false;
        Minecraft.m_91087_().f_91080_ = null;
    }

    /** Holds the key down for one tick, then lets it go. */
    public static void press(KeyMapping key) {
        key.press();
        tick(1);
        // No tick after release; callers tick on if they need the release seen.
        key.release();
    }

    /** What the local player was told. */
    public static List<String> clientChat() { return Minecraft.m_91087_().f_91074_.chat(); }

    /** Makes the player a ghoul with this kagune type and RC, kagune level 10, synced to the client. */
    public static IPlayerData ghoul(ServerPlayer sp, KaguneType type, boolean awakened, int rc) {
        IPlayerData d = data(sp);
        d.setRace(Race.GHOUL);
        d.setKaguneType(type);
        d.setJaDespertou(awakened);
        d.setRcCells(rc);
        // Adds to the level, so it is 10 only on a fresh player.
        d.addKaguneLevel(10);
        ModNetwork.syncToClient(sp, d);
        return d;
    }

    /** The client side's copy of the local player's data. */
    public static IPlayerData clientData() { return data(Minecraft.m_91087_().f_91074_); }
}
