/*
 * Handles a client request to equip or put away one quinque on the server. The handler checks the
 * request against the player's capability data and stores the selection. To put it away, it
 * removes the quinque item and rebuilds the strength or kagune bonus. To equip, it clears all five
 * quinque items, hands out a named stack of the chosen one and sets the quinque bonus. Last, it
 * tells the player and nearby players whether the item is now in the inventory list.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.QuinqueType;
import com.welmedex.event.PlayerEvents;
import com.welmedex.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class PacketQuinqueToggle {
    /**
     * True asks to equip the quinque and false to put it away; the rest of handle branches on this
     * flag alone.
     */
    private final boolean ativar;
    private final QuinqueType quinqueSelecionada;

    public PacketQuinqueToggle(boolean ativar, QuinqueType quinqueSelecionada) {
        this.ativar = ativar;
        this.quinqueSelecionada = quinqueSelecionada;
    }

    /**
     * Writes the flag, then the enum with m_130068_; decode reads them back in this same order, so
     * the two methods must change together.
     */
    public static void encode(PacketQuinqueToggle pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.ativar);
        buf.m_130068_(pkt.quinqueSelecionada);
    }

    public static PacketQuinqueToggle decode(FriendlyByteBuf buf) {
        return new PacketQuinqueToggle(buf.readBoolean(), buf.m_130066_(QuinqueType.class));
    }

    public static void handle(PacketQuinqueToggle pkt, Supplier<NetworkEvent.Context> ctx) {
        // The body is queued rather than run at once, and setPacketHandled below does not wait for
        // it.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            player.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                QuinqueType quinque = pkt.quinqueSelecionada;

                // Rejects NONE and any quinque the player does not own without a message; the V2
                // check below adds a second ownership rule that does send a chat message.
                if (quinque == QuinqueType.NONE || !data.hasQuinque(quinque)) return;
                if (quinque == QuinqueType.YUKIMURA_V2 && !data.hasQuinque(QuinqueType.YUKIMURA)) {
                    player.m_213846_(Component.m_237113_("§cVocê precisa da §lYukimura V1 §cpara usar a V2!"));
                    return;
                }

                // The selection is stored before the item lookup, so it is kept even when the
                // switch below falls to its default and the handler ends.
                data.setQuinqueSelecionada(quinque);

                // ── Mapear item ──
                net.minecraft.world.item.Item quinqueItem = switch (quinque) {
                    case TSUNAGI      -> ModItems.TSUNAGI.get();
                    case YUKIMURA     -> ModItems.YUKIMURA.get();
                    case YUKIMURA_V2  -> ModItems.YUKIMURA_V2.get();
                    case DOUJIMA      -> ModItems.DOUJIMA.get();
                    case DEMON_YAMADA -> ModItems.DEMON_YAMADA.get();
                    default           -> null;
                };
                if (quinqueItem == null) return;

                // This may be null, so each modifier step below is guarded, while the inventory
                // changes still run.
                var attrStr = player.m_21051_(Attributes.f_22281_);

                if (!pkt.ativar) {
                    // ── DESATIVAR: remover item via slot ──
                    NonNullList<ItemStack> items = player.m_150109_().f_35974_;
                    // Clears only the first matching slot, so a second copy of the same item would
                    // stay in the list.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).m_41720_() == quinqueItem) {
                            items.set(i, ItemStack.f_41583_);
                            break;
                        }
                    }

                    // Remove modifiers e reaplica baseado no estado
                    if (attrStr != null) {
                        attrStr.m_22120_(PlayerEvents.UUID_STR);
                        attrStr.m_22120_(PlayerEvents.UUID_KAGUNE);
                        attrStr.m_22120_(PlayerEvents.UUID_QUINQUE);

                        // Rebuilds the bonus from the kagune state. When the kagune is inactive,
                        // strength × 0.5 is added only if strength is above zero (strength 4 gives
                        // 2.0). When it is active, kagune level × 1.5 is added (level 3 gives
                        // 4.5). The quinque modifier is not given back in either case.
                        if (!data.isKaguneActive()) {
                            if (data.getStrength() > 0)
                                attrStr.m_22125_(new AttributeModifier(PlayerEvents.UUID_STR,
                                        "welmedex_strength", data.getStrength() * 0.5,
                                        AttributeModifier.Operation.ADDITION));
                        } else {
                            double danoKagune = data.getKaguneLevel() * 1.5;
                            if (danoKagune > 0)
                                attrStr.m_22125_(new AttributeModifier(PlayerEvents.UUID_KAGUNE,
                                        "welmedex_kagune", danoKagune,
                                        AttributeModifier.Operation.ADDITION));
                        }
                    }
                } else {
                    // ── ATIVAR: adicionar item via slot + AttributeModifier ──
                    NonNullList<ItemStack> items = player.m_150109_().f_35974_;
                    // Clears every slot holding any of the five quinque items, not only the chosen
                    // one, so switching from one quinque to another leaves a single quinque item.
                    for (int i = 0; i < items.size(); i++) {
                        net.minecraft.world.item.Item it = items.get(i).m_41720_();
                        if (it == com.welmedex.item.ModItems.TSUNAGI.get()
                                || it == com.welmedex.item.ModItems.YUKIMURA.get()
                                || it == com.welmedex.item.ModItems.YUKIMURA_V2.get()
                                || it == com.welmedex.item.ModItems.DOUJIMA.get()
                                || it == com.welmedex.item.ModItems.DEMON_YAMADA.get()) {
                            items.set(i, ItemStack.f_41583_);
                        }
                    }

                    boolean jatem = player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == quinqueItem);
                    if (!jatem) {
                        ItemStack stack = new ItemStack(quinqueItem);
                        // The new stack carries the quinque's name after the § colour codes.
                        stack.m_41714_(Component.m_237113_("§b§l" + quinque.getNome()));

                        // Colocar no slot ativo do hotbar
                        int slot = player.m_150109_().f_35977_;
                        if (player.m_150109_().f_35974_.get(slot).m_41619_()) {
                            player.m_150109_().f_35974_.set(slot, stack);
                        } else {
                            player.m_150109_().m_36054_(stack); // fallback
                        }
                    }

                    // Ativar AttributeModifier de dano da quinque
                    if (attrStr != null) {
                        // All three UUIDs are cleared first. While a quinque is equipped, the
                        // strength and kagune bonuses are therefore absent, and only the value of
                        // getDanoBonus at the current quinque level stands.
                        attrStr.m_22120_(PlayerEvents.UUID_STR);
                        attrStr.m_22120_(PlayerEvents.UUID_KAGUNE);
                        attrStr.m_22120_(PlayerEvents.UUID_QUINQUE);

                        double danoQuinque = quinque.getDanoBonus(data.getQuinqueLevel());
                        attrStr.m_22125_(new AttributeModifier(PlayerEvents.UUID_QUINQUE,
                                "welmedex_quinque", danoQuinque,
                                AttributeModifier.Operation.ADDITION));
                    }
                }

                // Sync visual para clientes
                boolean noInv = player.m_150109_().f_35974_.stream()
                    .anyMatch(s -> s.m_41720_() == quinqueItem);

                // Sync para o próprio
                ModNetwork.sendToClient(player,
                        new PacketSyncQuinqueState(noInv, true));
                // Sync para outros players perto
                player.m_284548_().m_7654_().m_6846_().m_11314_().forEach(other -> {
                    if (other.m_19879_() != player.m_19879_()
                            && other.m_20280_(player) < 16384.0) {
                        ModNetwork.sendToClient(other,
                                new PacketSyncQuinqueState(noInv, player.m_19879_()));
                    }
                });
            });
        });
        // Set outside the queued work, so it runs however the checks inside turn out.
        ctx.get().setPacketHandled(true);
    }
}
