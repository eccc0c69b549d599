/*
 * Enforces a ghoul diet and turns eaten kagune fragments into RC cells. When an item use starts, a
 * GHOUL player may use the four fragments, human flesh and coffee, and any other stack that passes
 * the m_41614_ check is cancelled with a chat message. When a use finishes, only the four
 * fragments grant RC and extra hunger. Reaching 4000 RC can trigger the one-time kagune awakening,
 * which is sent to the client before the player data is synced.
 */
package com.welmedex.event;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Race;
import com.welmedex.item.ModItems;
import com.welmedex.network.ModNetwork;
import com.welmedex.network.PacketTriggerAwakening;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GhoulFoodHandler {

    // ─── RC por fragmento ────────────────────────────────────────────────
    private static final int RC_KOUKAKU    = 30;
    /**
     * RC added per finished fragment use; a value of zero or less would make onItemUseFinish treat
     * that fragment like a non-fragment, skipping RC, hunger and the awakening check.
     */
    private static final int RC_RINKAKU    = 40;
    private static final int RC_UKAKU      = 25;
    private static final int RC_BIKAKU     = 35;
    /** Hunger points per fragment. */
    private static final int FOME_FRAGMENTO = 4;

    @SubscribeEvent
    public void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Returns without effect when this level check is true, so the cancellation and chat
        // message only happen on the branch where it is false.
        if (player.m_9236_().m_5776_()) return;

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getRace() != Race.GHOUL) return;

            ItemStack stack = event.getItem();

            // Comida de ghoul é permitida
            if (isGhoulFood(stack.m_41720_())) return;

            // Bloqueia qualquer alimento não-fragmento/carne para Ghouls
            if (stack.m_41614_()) {
                // Cancelling at use start stops the item being consumed; stacks that fail the
                // m_41614_ check pass through untouched, even for ghouls.
                event.setCanceled(true);
                player.m_213846_(
                        Component.m_237113_("§8[Ghoul] §cVocê não consegue comer isso...")
                );
            }
        });
    }

    @SubscribeEvent
    public void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack stack = event.getItem();
        Item item = stack.m_41720_();

        player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
            if (data.getRace() != Race.GHOUL) return;

            int rcGanho = 0;
            String tipo = "";

            if (item == ModItems.KOUKAKU_FRAGMENT.get()) {
                rcGanho = RC_KOUKAKU; tipo = "Koukaku";
            } else if (item == ModItems.RINKAKU_FRAGMENT.get()) {
                rcGanho = RC_RINKAKU; tipo = "Rinkaku";
            } else if (item == ModItems.UKAKU_FRAGMENT.get()) {
                rcGanho = RC_UKAKU;   tipo = "Ukaku";
            } else if (item == ModItems.BIKAKU_FRAGMENT.get()) {
                rcGanho = RC_BIKAKU;  tipo = "Bikaku";
            }

            // Only the four fragments set rcGanho above zero; human flesh and coffee are allowed
            // at use start but reach here with 0, so they get no RC, hunger bonus or sync.
            if (rcGanho > 0) {
                data.addRcCells(rcGanho);

                // Fragmentos restauram fome extra (limitado a 20)
                FoodData food = player.m_36324_();
                // Adds 4 to the current food level and caps it at 20, so 18 becomes 20, not 22.
                food.m_38705_(Math.min(food.m_38702_() + FOME_FRAGMENTO, 20));

                player.m_213846_(
                        Component.m_237113_("§8[Ghoul] §cFragmento " + tipo + " absorvido! §8+§c" + rcGanho + " RC")
                );

                // The two flags make this fire at most once per player: after the first time,
                // jaDespertou is true, so later fragments past 4000 RC only add RC.
                if (data.getRcCells() >= 4000
                        && !data.jaDespertou()
                        && !data.isAwakeningPending()) {
                    // Picks a uniformly random entry from PlayerEvents.TIPOS_KAGUNE; an empty
                    // array would make nextInt throw.
                    data.setKaguneType(PlayerEvents.TIPOS_KAGUNE[new Random().nextInt(PlayerEvents.TIPOS_KAGUNE.length)]);
                    data.setAwakeningPending(true);
                    data.setJaDespertou(true);
                    ModNetwork.sendToClient(player, new PacketTriggerAwakening());
                }
                // Runs after every absorbed fragment, awakening or not, so the client sees the new
                // RC and flags; it is sent after the trigger packet.
                ModNetwork.syncToClient(player, data);
            }
        });
    }

    /**
     * Whitelist used only at use start; it decides what a ghoul may begin eating, not what grants
     * RC.
     */
    private boolean isGhoulFood(Item item) {
        return item == ModItems.KOUKAKU_FRAGMENT.get()
                || item == ModItems.RINKAKU_FRAGMENT.get()
                || item == ModItems.UKAKU_FRAGMENT.get()
                || item == ModItems.BIKAKU_FRAGMENT.get()
                || item == ModItems.CARNE_HUMANA.get()
                || item == ModItems.CAFE.get();
    }
}
