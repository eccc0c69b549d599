/*
 * Client-to-server packet carrying one boolean that turns the kagune on or off. The server ignores
 * it while the kakuja rage runs or after the kakuja has been dominated. An activation request with
 * enough RC starts the rage instead of toggling. Otherwise it stores the flag and clears the
 * awakening flag. It then rebuilds the modifiers on the f_22281_ attribute from kagune level and
 * type when active, or from strength when inactive. Finally it applies or removes the f_19596_
 * effect and syncs the data to the client.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.KaguneType;
import com.welmedex.event.KakujaRageHandler;
import com.welmedex.event.PlayerEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public class PacketKaguneToggle {

    private final boolean active;

    public PacketKaguneToggle(boolean active) {
        this.active = active;
    }

    public static void encode(PacketKaguneToggle pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.active);
    }

    public static PacketKaguneToggle decode(FriendlyByteBuf buf) {
        return new PacketKaguneToggle(buf.readBoolean());
    }

    public static void handle(PacketKaguneToggle pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            // Bloqueia o toggle durante o rage ou depois de dominada a kakuja
            if (KakujaRageHandler.isRaging(sender.m_20148_())) return;
            if (KakujaRageHandler.hasDominated(sender.m_20148_())) return;

            sender.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {

                // Com RC suficiente, ativar a kagune inicia o rage da kakuja
                if (pkt.active && data.getRcCells() >= KaguneType.RC_KUZEN_KAKUJA
                        && !KakujaRageHandler.hasDominated(sender.m_20148_())) {
                    // Starting the rage replaces the toggle entirely: the kagune flag, modifiers
                    // and effect are left as they were.
                    KakujaRageHandler.startRage(sender);
                    return;
                }

                data.setKaguneActive(pkt.active);
                // Every normal toggle, on or off, clears the pending awakening.
                data.setAwakeningPending(false);

                AttributeInstance attrStr = sender.m_21051_(Attributes.f_22281_);
                if (attrStr != null) {
                    // All three modifier ids are removed first so toggling repeatedly never stacks
                    // them; the quinque modifier is removed here but not re-added in either
                    // branch.
                    attrStr.m_22120_(PlayerEvents.UUID_STR);
                    attrStr.m_22120_(PlayerEvents.UUID_KAGUNE);
                    attrStr.m_22120_(PlayerEvents.UUID_QUINQUE);

                    if (pkt.active) {
                        double mult = KaguneType.multiplicadorDe(data.getKaguneType());
                        // Damage is level times the type multiplier, e.g. level 4 with multiplier
                        // 1.5 adds 6.0; a result of 0 or less adds no modifier.
                        double danoKagune = data.getKaguneLevel() * mult;
                        if (danoKagune > 0)
                            attrStr.m_22125_(new AttributeModifier(
                                    PlayerEvents.UUID_KAGUNE, "welmedex_kagune",
                                    danoKagune, AttributeModifier.Operation.ADDITION));
                    } else {
                        // Turning the kagune off also ends an active kakuja and tells the client
                        // through sendKakujaRageEnd.
                        if (data.isKakujaAtiva()) { data.setKakujaAtiva(false); ModNetwork.sendKakujaRageEnd(sender); }
                        // Strength gives half its value as a flat bonus, e.g. strength 10 adds
                        // 5.0; zero or negative strength adds nothing.
                        if (data.getStrength() > 0)
                            attrStr.m_22125_(new AttributeModifier(
                                    PlayerEvents.UUID_STR, "welmedex_strength",
                                    data.getStrength() * 0.5,
                                    AttributeModifier.Operation.ADDITION));
                    }
                }

                if (pkt.active) {
                    // Duration Integer.MAX_VALUE keeps the effect (amplifier 1, not ambient, no
                    // particles) in place until the off branch removes it.
                    sender.m_7292_(new MobEffectInstance(
                            MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
                } else {
                    sender.m_21195_(MobEffects.f_19596_);
                }

                // Sent last so the client receives the flags as they stand after the toggle.
                ModNetwork.syncToClient(sender, data);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
