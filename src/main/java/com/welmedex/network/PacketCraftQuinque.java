/*
 * Client-to-server request to craft a quinque, carrying only a string id, with every check done on
 * the server. encode and decode write and read that one string, and handle queues the work, loads
 * the sender's player data capability and switches on the id. Each recipe checks ownership, RC
 * cells and then item counts through countItem before it changes anything. Only once every check
 * passes does it take items with removeItem, deduct RC, record the quinque and push the new state
 * back to the client. A failed check replies with a message saying what is missing and consumes
 * nothing.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.QuinqueType;
import com.welmedex.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Cliente → Servidor: craft de quinques validado no server.
 * Cliente não pode mentir sobre recursos.
 */
public class PacketCraftQuinque {

    /**
     * Recipe key matched against the case labels in handle; any string not listed there falls to
     * the default branch and crafts nothing.
     */
    private final String quinqueId;

    public PacketCraftQuinque(String quinqueId) {
        this.quinqueId = quinqueId;
    }

    /**
     * Writes the id as a string; decode reads it back with the matching string read, so the two
     * must stay in step.
     */
    public static void encode(PacketCraftQuinque pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.quinqueId);
    }

    public static PacketCraftQuinque decode(FriendlyByteBuf buf) {
        return new PacketCraftQuinque(buf.m_130277_());
    }

    /**
     * The lambda is queued with enqueueWork, so the checks and inventory changes run later as a
     * queued task rather than in this call.
     */
    public static void handle(PacketCraftQuinque pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player to charge or reward, so the request is dropped.
            if (player == null) return;

            // If the player has no data capability, ifPresent skips the lambda and the request is
            // ignored without a message.
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {

                // A return inside a case arm only leaves this lambda, ending the request before
                // any resource is taken.
                switch (pkt.quinqueId) {

                    case "tsunagi" -> {
                        if (data.hasQuinque(QuinqueType.TSUNAGI)) {
                            player.m_213846_(Component.m_237113_("§cVocê já possui a §lTsunagi§c!"));
                            return;
                        }
                        // Checks run in the order ownership, RC, items, and all come before any
                        // removal, so a failure leaves inventory and RC untouched; 3,400 RC stops
                        // here even with every item present.
                        if (data.getRcCells() < 3500) {
                            player.m_213846_(Component.m_237113_(
                                "§cRC insuficiente! Necessário: §l3.500 §c— Você tem: §l" + data.getRcCells()));
                            return;
                        }
                        // countItem sums across all matching stacks, so two single steel items in
                        // separate slots pass this check.
                        if (countItem(player, ModItems.REINFORCED_STEEL.get()) < 2) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lAço Reforçado §cx2!"));
                            return;
                        }
                        if (countItem(player, ModItems.KOUKAKU_FRAGMENT.get()) < 3) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento Koukaku §cx3!"));
                            return;
                        }

                        // Removal happens only after every count passed, so each removeItem call
                        // finds enough to take and its result is not checked.
                        removeItem(player, ModItems.REINFORCED_STEEL.get(), 2);
                        removeItem(player, ModItems.KOUKAKU_FRAGMENT.get(), 3);
                        // Subtracting only after the 3,500 check keeps RC from going negative,
                        // e.g. 5,000 becomes 1,500.
                        data.setRcCells(data.getRcCells() - 3500);
                        data.addQuinque(QuinqueType.TSUNAGI);

                        // Both client updates go out after the data has changed, so the client
                        // receives the reduced RC and the new quinque together.
                        ModNetwork.syncToClient(player, data);
                        ModNetwork.sendToClient(player, new PacketSyncQuinqueState(false, true));
                        player.m_213846_(Component.m_237113_("§b§l✦ Tsunagi craftada! ✦"));
                        player.m_213846_(Component.m_237113_("§8Abra o §bLaboratório §8e clique em §aSelecionar §8para usá-la."));
                    }

                    case "yukimura" -> {
                        if (data.hasQuinque(QuinqueType.YUKIMURA)) {
                            player.m_213846_(Component.m_237113_("§cVocê já possui a §lYukimura§c!"));
                            return;
                        }
                        if (data.getRcCells() < 6000) {
                            player.m_213846_(Component.m_237113_(
                                "§cRC insuficiente! Necessário: §l6.000 §c— Você tem: §l" + data.getRcCells()));
                            return;
                        }
                        if (countItem(player, ModItems.REINFORCED_STEEL.get()) < 2) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lAço Reforçado §cx2!"));
                            return;
                        }
                        if (countItem(player, ModItems.KOUKAKU_FRAGMENT.get()) < 5) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento Koukaku §cx5!"));
                            return;
                        }
                        // This recipe adds a boss fragment to the steel and koukaku cost; the
                        // message tells the player where to get it.
                        if (countItem(player, ModItems.FRAG_NISHIKI.get()) < 2) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento de Nishiki §cx2! Derrote §lNishiki Nishio§c para obtê-lo."));
                            return;
                        }

                        removeItem(player, ModItems.REINFORCED_STEEL.get(), 2);
                        removeItem(player, ModItems.KOUKAKU_FRAGMENT.get(), 5);
                        removeItem(player, ModItems.FRAG_NISHIKI.get(), 2);
                        data.setRcCells(data.getRcCells() - 6000);
                        data.addQuinque(QuinqueType.YUKIMURA);

                        ModNetwork.syncToClient(player, data);
                        ModNetwork.sendToClient(player, new PacketSyncQuinqueState(false, true));
                        player.m_213846_(Component.m_237113_("§b§l✦ Yukimura craftada! ✦"));
                        player.m_213846_(Component.m_237113_("§8Abra o §bLaboratório §8e clique em §aSelecionar §8para usá-la."));
                    }

                    case "yukimura_v2" -> {
                        // V2 requires the base Yukimura, which is kept: nothing here removes the
                        // YUKIMURA entry when V2 is added.
                        if (!data.hasQuinque(QuinqueType.YUKIMURA)) {
                            player.m_213846_(Component.m_237113_("§cVocê precisa da §lYukimura §cprimeiro!"));
                            return;
                        }
                        if (data.hasQuinque(QuinqueType.YUKIMURA_V2)) {
                            player.m_213846_(Component.m_237113_("§cVocê já possui a §lYukimura V2§c!"));
                            return;
                        }
                        // Ownership checks come first, so a player lacking Yukimura is told that
                        // before any RC or item shortage.
                        if (data.getRcCells() < 8000) {
                            player.m_213846_(Component.m_237113_(
                                "§cRC insuficiente! Necessário: §l8.000 §c— Você tem: §l" + data.getRcCells()));
                            return;
                        }
                        if (countItem(player, ModItems.REINFORCED_STEEL.get()) < 3) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lAço Reforçado §cx3!"));
                            return;
                        }
                        if (countItem(player, ModItems.KOUKAKU_FRAGMENT.get()) < 10) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento Koukaku §cx10!"));
                            return;
                        }
                        if (countItem(player, ModItems.FRAG_NISHIKI.get()) < 2) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento de Nishiki §cx2!"));
                            return;
                        }

                        removeItem(player, ModItems.REINFORCED_STEEL.get(), 3);
                        removeItem(player, ModItems.KOUKAKU_FRAGMENT.get(), 10);
                        removeItem(player, ModItems.FRAG_NISHIKI.get(), 2);
                        // With 9,000 RC the player is left with 1,000 after this deduction.
                        data.setRcCells(data.getRcCells() - 8000);
                        data.addQuinque(QuinqueType.YUKIMURA_V2);

                        ModNetwork.syncToClient(player, data);
                        ModNetwork.sendToClient(player, new PacketSyncQuinqueState(false, true));
                        player.m_213846_(Component.m_237113_("§e§l✦ Yukimura V2 desbloqueada! ✦"));
                        player.m_213846_(Component.m_237113_("§8Use §bH + 2 §8para equipar a V2."));
                    }

                    case "doujima" -> {
                        if (data.hasQuinque(QuinqueType.DOUJIMA)) {
                            player.m_213846_(Component.m_237113_("§cVocê já possui a §lDoujima§c!"));
                            return;
                        }
                        if (data.getRcCells() < 15000) {
                            player.m_213846_(Component.m_237113_(
                                "§cRC insuficiente! Necessário: §l15.000 §c— Você tem: §l" + data.getRcCells()));
                            return;
                        }
                        if (countItem(player, ModItems.REINFORCED_STEEL.get()) < 3) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lAço Reforçado §cx3!"));
                            return;
                        }
                        if (countItem(player, ModItems.KOUKAKU_FRAGMENT.get()) < 10) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento Koukaku §cx10!"));
                            return;
                        }
                        // Doujima uses the Kurona fragment where the Yukimura recipes use the
                        // Nishiki fragment.
                        if (countItem(player, ModItems.FRAG_KURONA.get()) < 3) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento de Kurona §cx3! Derrote §lKurona Yasuhisa§c para obtê-lo."));
                            return;
                        }

                        removeItem(player, ModItems.REINFORCED_STEEL.get(), 3);
                        removeItem(player, ModItems.KOUKAKU_FRAGMENT.get(), 10);
                        removeItem(player, ModItems.FRAG_KURONA.get(), 3);
                        data.setRcCells(data.getRcCells() - 15000);
                        data.addQuinque(QuinqueType.DOUJIMA);

                        ModNetwork.syncToClient(player, data);
                        ModNetwork.sendToClient(player, new PacketSyncQuinqueState(false, true));
                        player.m_213846_(Component.m_237113_("§9§l✦ Doujima craftada! ✦"));
                        player.m_213846_(Component.m_237113_("§8Abra o §bLaboratório §8e clique em §aSelecionar §8para usá-la."));
                    }

                    case "demon_yamada" -> {
                        if (data.hasQuinque(QuinqueType.DEMON_YAMADA)) {
                            player.m_213846_(Component.m_237113_("§cVocê já possui a §lDemon Yamada§c!"));
                            return;
                        }
                        if (data.getRcCells() < 35000) {
                            player.m_213846_(Component.m_237113_(
                                "§cRC insuficiente! Necessário: §l35.000 §c— Você tem: §l" + data.getRcCells()));
                            return;
                        }
                        if (countItem(player, ModItems.REINFORCED_STEEL.get()) < 5) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lAço Reforçado §cx5!"));
                            return;
                        }
                        if (countItem(player, ModItems.KOUKAKU_FRAGMENT.get()) < 10) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento Koukaku §cx10!"));
                            return;
                        }
                        if (countItem(player, ModItems.FRAG_YAMADA.get()) < 7) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lFragmento de Yamada §cx7! Derrote o §lDemônio Yamada§c para obtê-lo."));
                            return;
                        }
                        // Demon Yamada is the only recipe needing four item kinds, and its 35,000
                        // RC is the highest cost here.
                        if (countItem(player, ModItems.CRISTAL_RC.get()) < 3) {
                            player.m_213846_(Component.m_237113_("§cFaltam §lCristal RC §cx3! Também dropado pelo §lDemônio Yamada§c."));
                            return;
                        }

                        removeItem(player, ModItems.REINFORCED_STEEL.get(), 5);
                        removeItem(player, ModItems.KOUKAKU_FRAGMENT.get(), 10);
                        removeItem(player, ModItems.FRAG_YAMADA.get(), 7);
                        removeItem(player, ModItems.CRISTAL_RC.get(), 3);
                        // With exactly 35,000 RC the check above passes, since it tests strictly
                        // less than, and the balance drops to 0.
                        data.setRcCells(data.getRcCells() - 35000);
                        data.addQuinque(QuinqueType.DEMON_YAMADA);

                        ModNetwork.syncToClient(player, data);
                        ModNetwork.sendToClient(player, new PacketSyncQuinqueState(false, true));
                        player.m_213846_(Component.m_237113_("§c§l✦ Demon Yamada forjada! ✦"));
                        player.m_213846_(Component.m_237113_("§8Abra o §bLaboratório §8e clique em §aSelecionar §8para usá-la."));
                    }

                    // An unknown id is echoed back to the player as it was received.
                    default -> player.m_213846_(Component.m_237113_("§cQuinque desconhecida: " + pkt.quinqueId));
                }
            });
        });
        // Marks the packet handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Adds up stack sizes for every stack in the inventory list whose item is the same instance as
     * item; no matches gives 0.
     */
    private static int countItem(ServerPlayer player, Item item) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() == item) count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Shrinks matching stacks in list order until amount is taken; with stacks of 1 and 4 and
     * amount 3, it takes 1 from the first and 2 from the second, leaving 2. If fewer exist, it
     * takes what it finds and returns without error.
     */
    private static void removeItem(ServerPlayer player, Item item, int amount) {
        int remaining = amount;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Stops scanning once the amount has been taken, leaving later matching stacks
            // untouched.
            if (remaining <= 0) break;
            if (stack.m_41720_() == item) {
                // Capping at the stack size keeps shrink from taking more than the stack holds, so
                // remaining falls by exactly what was removed.
                int take = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(take);
                remaining -= take;
            }
        }
    }
}
