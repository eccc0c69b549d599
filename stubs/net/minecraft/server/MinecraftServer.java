// Stand-in for Minecraft's MinecraftServer: only what WelmeDex calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Holds one overworld, player list, command set and console source, and moves forward only through
 * runTick.
 */
public class MinecraftServer {
    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands;
    private final CommandSourceStack console;
    private int tickCount;

    public MinecraftServer() {
        ServerLifecycleHooks.setServer(this);
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
        this.console = new CommandSourceStack(this, "Server", 4, null);
        this.commands = new Commands();
    }

    // overworld / getPlayerList / getCommands / getTickCount
    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public int m_129921_() { return tickCount; }

    /**
     * This always queues the task. Minecraft's execute runs the task at once when called on the
     * server thread outside a queued task.
     */
    public void execute(Runnable task) { pending.add(task); }
    // tell: queued like execute; the stand-in runs it on the next tick
    public void m_6937_(TickTask task) { pending.add(task); }

    // stand-in: the single console source; its feedback accumulates
    public CommandSourceStack consoleSource() { return console; }

    // stand-in: one server tick
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        List<Runnable> work = new ArrayList<>();
        for (Runnable r; (r = pending.poll()) != null; ) work.add(r);
        for (Runnable r : work) r.run();
        overworld.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
        tickCount++;
    }
}
