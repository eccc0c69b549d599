// Stand-in for Minecraft's WrappedGoal: only what WelmeDex calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends Goal {
    /**
     * Both dropped, unlike Minecraft.
     */
    public WrappedGoal(int priority, Goal goal) {
    }
}
