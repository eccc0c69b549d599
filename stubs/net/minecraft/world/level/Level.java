// Stand-in for Minecraft's Level: only what WelmeDex calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;

public class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    /** Forge posts LevelEvent.Load for each level it creates. */
    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(this));
    }

    public boolean m_5776_() { return f_46443_; }
    public DamageSources m_269111_() { return damageSources; }

    // ── entities ──
    public boolean m_7967_(Entity entity) {
        // Adds on either side and skips only a repeat of the same entity; in Minecraft only
        // ServerLevel adds here, rejecting an entity already removed or one whose UUID is taken.
        if (entities.contains(entity)) return false;
        entity.m_284535_(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        if (!f_46443_) {
            // stand-in tracking: every server player sees every entity of its level
            if (entity instanceof ServerPlayer sp) {
                for (Entity e : new ArrayList<>(entities)) if (e != sp) e.m_6457_(sp);
            } else {
                for (Entity e : new ArrayList<>(entities)) if (e instanceof ServerPlayer sp) entity.m_6457_(sp);
            }
        }
        return true;
    }

    // stand-in: the live list of entities in this level
    public List<Entity> entities() { return entities; }

    // stand-in: ticks living entities, then drops removed or dead ones (dead mobs are removed as KILLED)
    public void tickEntities() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_() && e instanceof LivingEntity le && le.m_6084_()) e.m_8119_();
        }
        Iterator<Entity> it = entities.iterator();
        List<Entity> gone = new ArrayList<>();
        while (it.hasNext()) {
            Entity e = it.next();
            boolean dead = e instanceof LivingEntity le && le.m_21224_();
            if (e.m_213877_() || dead) {
                it.remove();
                gone.add(e);
            }
        }
        for (Entity e : gone) {
            if (!(e instanceof Player) && !e.m_213877_()) e.m_142687_(Entity.RemovalReason.KILLED);
            if (f_46443_) continue;
            if (e instanceof ServerPlayer sp) {
                for (Entity other : new ArrayList<>(entities)) other.m_6452_(sp);
            } else {
                for (Entity other : new ArrayList<>(entities)) if (other instanceof ServerPlayer sp) e.m_6452_(sp);
            }
        }
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_() || !clazz.isInstance(e)) continue;
            T t = clazz.cast(e);
            if (e.m_20191_().m_82381_(box) && filter.test(t)) out.add(t);
        }
        return out;
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    public void m_7605_(Entity entity, byte event) {}
}
