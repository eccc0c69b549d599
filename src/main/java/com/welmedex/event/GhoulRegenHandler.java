package com.welmedex.event;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Race;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server-side regeneration for Ghouls whose speed and amount depend on their rank.
 */
public class GhoulRegenHandler {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END phase only, so each tick counts once instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        if (!(player instanceof ServerPlayer)) return;
        if (!player.m_6084_()) return;
        // Guards against a player who is still flagged alive while at zero health, which would
        // bring them back.
        if (player.m_21223_() <= 0) return; // morto — não regenera

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getRace() != Race.GHOUL) return;

            float hp     = player.m_21223_();
            float maxHp  = player.m_21233_();
            if (hp >= maxHp) return;

            int interval = getRegenInterval(data.getRank());
            // Both switches always return a positive interval, so this is a guard against a zero
            // divisor.
            if (interval <= 0) return;

            // Usa UUID do jogador como offset — distribui a regen entre todos os ghouls
            long offset = player.m_20148_().getLeastSignificantBits() & 0xFFFF;
            // The offset is 0 to 65535 and taken from the UUID. For example, an offset of 7 with
            // an interval of 20 heals on ticks 13, 33, and so on, so Ghouls are spread across
            // different ticks.
            if ((player.f_19797_ + offset) % interval == 0) {
                float regenAmount = getRegenAmount(data.getRank());
                // Clamped so that a large heal, such as 6 HP at rank SSS, never goes above max
                // health.
                player.m_21153_(Math.min(hp + regenAmount, maxHp));
            }
        });
    }

    /**
     * Ao respawnar, restaura a vida do Ghoul.
     * Agenda a restauração no servidor para a tick seguinte ao respawn.
     */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Healing waits one tick because max health from attributes may not be applied yet at
        // respawn.
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        if (!(player instanceof ServerPlayer sp)) return;

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getRace() != Race.GHOUL) return;

            // Agenda via scheduled tick do servidor — roda na próxima tick após respawn
            sp.m_20194_().m_6937_(new TickTask(
                    sp.m_20194_().m_129921_() + 1,
                    () -> { if (sp.m_6084_()) sp.m_21153_(sp.m_21233_());}
            ));
        });
    }

    // ─── Intervalos por rank (em ticks — 20 ticks = 1 segundo) ──────────

    private int getRegenInterval(String rank) {
        // Unknown rank strings, including any spelling not listed, fall back to the slowest
        // interval.
        return switch (rank) {
            case "Sem Rank" -> 100;   // 5s  — lento
            case "Rank C"   -> 80;    // 4s
            case "Rank B"   -> 60;    // 3s
            case "Rank A"   -> 40;    // 2s  — rápido
            case "Rank S"   -> 20;    // 1s  — muito rápido
            case "Rank SS"  -> 10;    // 0.5s
            case "Rank SSS" -> 5;     // 0.25s — quase instantâneo
            default         -> 100;
        };
    }

    // HP restaurado por tick de regen
    private float getRegenAmount(String rank) {
        // Unknown ranks fall back to the smallest amount, matching the interval fallback.
        return switch (rank) {
            case "Sem Rank" -> 0.5f;  // 0.5 HP por regen
            case "Rank C"   -> 1.0f;
            case "Rank B"   -> 1.5f;
            case "Rank A"   -> 2.0f;
            case "Rank S"   -> 3.0f;
            case "Rank SS"  -> 4.0f;
            case "Rank SSS" -> 6.0f;  // 6 HP por regen
            default         -> 0.5f;
        };
    }
}
