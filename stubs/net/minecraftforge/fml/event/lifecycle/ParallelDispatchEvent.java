// Stand-in for Forge's ParallelDispatchEvent: only what WelmeDex calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public ParallelDispatchEvent() {}

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> {
            try { runnable.run(); f.complete(null); } catch (RuntimeException e) { f.completeExceptionally(e); throw e; }
        });
        return f;
    }

    // stand-in: runs the queued work, as Forge does on the main thread after dispatch
    public void runEnqueuedWork() {
        List<Runnable> todo = new ArrayList<>(work);
        work.clear();
        todo.forEach(Runnable::run);
    }
}
