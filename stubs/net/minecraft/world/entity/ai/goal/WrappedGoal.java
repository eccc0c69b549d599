// Stand-in for Minecraft's WrappedGoal: only what WelmeDex calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public int m_26012_() { return priority; }
    public Goal m_26015_() { return goal; }
}
