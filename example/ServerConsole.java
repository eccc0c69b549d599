// Example: does the host's part, as Minecraft and Forge would, and no more. It loads WelmeDex,
// starts a server, logs a player in on both sides, then runs server commands read from standard
// input as the server console (permission level 4), one a line, and prints the feedback, errors
// and chat each player receives. End of input stops it.
package example;

import com.welmedex.WelmeDex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class ServerConsole {

    /**
     * Set only by boot(); login() and run() dereference it, so boot() must come first.
     */
    public static MinecraftServer server;

    /** Loads the mod as Forge does and starts the server (which registers the commands). */
    public static synchronized MinecraftServer boot() {
        // The mod is loaded before the server is built, so the commands it registers exist when
        // the server starts.
        ModLoader.load(WelmeDex.class);
        // Only the first call creates a server; later calls return the same one.
        if (server == null) server = new MinecraftServer();
        return server;
    }

    /** Logs a player in on both sides, in the order the game does it. */
    public static ServerPlayer login(String name) {
        ServerPlayer sp = new ServerPlayer(server, server.m_129783_(), name);
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer local = new LocalPlayer(clientLevel, name);
        // The client level and player are set before the logged-in event is posted, so anything
        // the event sends to the client finds a player there.
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = local;
        server.m_6846_().add(sp);
        server.m_129783_().m_7967_(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        clientLevel.m_7967_(local);
        return sp;
    }

    /** Runs one command as the server console; returns the feedback and errors it gave. */
    public static List<String> run(String command) {
        // The console source keeps every line it ever received. The size taken before running
        // marks where this command's output starts.
        List<String> feedback = server.consoleSource().feedback();
        int from = feedback.size();
        server.m_129892_().m_230957_(server.consoleSource(), command);
        // Copied so that output from later commands does not change the returned list.
        return new ArrayList<>(feedback.subList(from, feedback.size()));
    }

    public static void main(String[] args) throws Exception {
        boot();
        ServerPlayer player = login(args.length > 0 ? args[0] : "Steve");
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Reading standard input blocks, so it runs on its own thread and the loop keeps ticking
        // while no line arrives.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) { }
        });
        reader.start();
        int chatSeen = 0;
        Object screenSeen = null;
        // 20 ticks a second: commands run on the server thread, between ticks.
        while (reader.isAlive() || !lines.isEmpty()) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.isBlank()) continue;
                System.out.println("> " + line.trim());
                for (String f : run(line.trim())) System.out.println("  " + f);
            }
            server.runTick();
            Minecraft.m_91087_().runTick();
            List<String> chat = player.chat();
            // chatSeen is the count already printed, so each message is printed once.
            for (; chatSeen < chat.size(); chatSeen++) {
                System.out.println("  [" + player.m_7755_().getString() + "] " + chat.get(chatSeen));
            }
            Object screen = Minecraft.m_91087_().f_91080_;
            // Compared by identity: a change is printed once, including a change back to no
            // screen.
            if (screen != screenSeen) {
                screenSeen = screen;
                System.out.println("  [cliente] tela: " + (screen == null ? "nenhuma" : screen.getClass().getSimpleName()));
            }
            Thread.sleep(50);
        }
    }
}
