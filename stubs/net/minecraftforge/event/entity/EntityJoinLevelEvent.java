// Stand-in for Forge's EntityJoinLevelEvent: only what WelmeDex calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityJoinLevelEvent extends EntityEvent {
    private final Level level;

    public EntityJoinLevelEvent(Entity entity, Level level) { this(entity, level, false); }

    /**
     * loadedFromDisk is dropped here, while Forge keeps it and returns it from loadedFromDisk().
     */
    public EntityJoinLevelEvent(Entity entity, Level level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
    }

    public Level getLevel() { return level; }
}
