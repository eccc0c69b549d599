/*
 * Spends a player's points to raise one stat named by a string sent from the client. For each
 * investment, the server checks the stat's cost against the player's points, spends them, raises
 * the stat by one and rebuilds the matching attribute modifier from the new total under a fixed
 * UUID. Kagune and quinque levels have an extra race or faction gate, and they touch their
 * modifier only when that bonus is already in effect. The updated data goes back to the client
 * afterward.
 */
package com.welmedex.network;

import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.Race;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public class PacketStatInvest {
    /**
     * Matched exactly against str, def, hp, spd, kagune and quinque; any other string spends
     * nothing but still triggers the sync.
     */
    private final String stat;

    public PacketStatInvest(String stat) {
        this.stat = stat;
    }

    public static void encode(PacketStatInvest pkt, FriendlyByteBuf buf) {
        // Written with m_130070_ and read back with m_130277_, so decode must mirror this.
        buf.m_130070_(pkt.stat);
    }

    public static PacketStatInvest decode(FriendlyByteBuf buf) {
        return new PacketStatInvest(buf.m_130277_());
    }

    // ── UUIDs FIXOS para cada atributo vanilla ──────────────────────────────
    private static final UUID UUID_STR    = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000001");
    /**
     * Each modifier is rebuilt from the stat's whole total rather than added per point, so one
     * fixed UUID per stat is enough.
     */
    private static final UUID UUID_DEF    = UUID.fromString("a1b2c3d4-0002-0000-0000-000000000002");
    private static final UUID UUID_HP     = UUID.fromString("a1b2c3d4-0003-0000-0000-000000000003");
    private static final UUID UUID_SPD    = UUID.fromString("a1b2c3d4-0004-0000-0000-000000000004");
    private static final UUID UUID_KAGUNE = UUID.fromString("a1b2c3d4-0005-0000-0000-000000000005");
    private static final UUID UUID_QUINQUE= UUID.fromString("a1b2c3d4-0006-0000-0000-000000000006");

    public static void handle(PacketStatInvest pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            sender.getCapability(PlayerDataCapability.CAPABILITY).ifPresent(data -> {
                // A failed check uses return, which leaves the whole ifPresent lambda, so a
                // refused investment also skips the sync at the end.
                switch (pkt.stat) {
                    case "str" -> {
                        int cost = data.getStrengthCost();
                        if (data.getPoints() < cost) return;
                        data.spendPoints(cost);
                        // The modifier value is the whole total times 0.5: strength 4 gives 2.0,
                        // not 0.5 on top of an older modifier.
                        data.addStrength(1);

                        AttributeInstance str = sender.m_21051_(Attributes.f_22281_);
                        if (str != null) {
                            str.m_22120_(UUID_STR);
                            str.m_22125_(new AttributeModifier(UUID_STR,
                                "welmedex_strength",
                                data.getStrength() * 0.5,
                                AttributeModifier.Operation.ADDITION));
                        }
                    }

                    case "def" -> {
                        int cost = data.getDefenseCost();
                        if (data.getPoints() < cost) return;
                        data.spendPoints(cost);
                        data.addDefense(1);

                        AttributeInstance def = sender.m_21051_(Attributes.f_22284_);
                        if (def != null) {
                            def.m_22120_(UUID_DEF);
                            // Defense maps one to one: defense 3 gives a modifier of 3.0.
                            def.m_22125_(new AttributeModifier(UUID_DEF,
                                "welmedex_defense",
                                data.getDefense() * 1.0,
                                AttributeModifier.Operation.ADDITION));
                        }
                    }

                    case "hp" -> {
                        int cost = data.getMaxHealthCost();
                        if (data.getPoints() < cost) return;
                        data.spendPoints(cost);
                        data.addMaxHealth(1);

                        AttributeInstance maxHp = sender.m_21051_(Attributes.f_22276_);
                        if (maxHp != null) {
                            maxHp.m_22120_(UUID_HP);
                            // Each max-health point is worth 2.0, so 5 points give 10.0.
                            maxHp.m_22125_(new AttributeModifier(UUID_HP,
                                "welmedex_health",
                                data.getMaxHealth() * 2.0,
                                AttributeModifier.Operation.ADDITION));
                        }
                        // Cura 2 HP quando o maxHP aumenta
                        sender.m_21153_(sender.m_21223_() + 2.0f);
                    }

                    case "spd" -> {
                        int cost = data.getSpeedCost();
                        if (data.getPoints() < cost) return;
                        data.spendPoints(cost);
                        data.addSpeed(1);

                        AttributeInstance spd = sender.m_21051_(Attributes.f_22279_);
                        if (spd != null) {
                            spd.m_22120_(UUID_SPD);
                            // Each speed point is worth 0.01, so speed 3 gives 0.03.
                            spd.m_22125_(new AttributeModifier(UUID_SPD,
                                "welmedex_speed",
                                data.getSpeed() * 0.01,
                                AttributeModifier.Operation.ADDITION));
                        }
                    }

                    case "kagune" -> {
                        // Only a GHOUL may raise kagune level; other races are refused before any
                        // cost is read.
                        if (data.getRace() != Race.GHOUL) return;
                        int cost = data.getKaguneUpCost();
                        if (data.getPoints() < cost) return;
                        data.spendPoints(cost);
                        // The points are spent and the level rises even when no modifier is
                        // rebuilt below.
                        data.addKaguneLevel(1);

                        AttributeInstance str = sender.m_21051_(Attributes.f_22281_);
                        // The kagune bonus stands only while the kagune is out, with the type
                        // multiplier that PacketKaguneToggle gives it.
                        if (str != null && data.isKaguneActive()) {
                            str.m_22120_(UUID_KAGUNE);
                            str.m_22125_(new AttributeModifier(UUID_KAGUNE,
                                "welmedex_kagune",
                                data.getKaguneLevel() * KaguneType.multiplicadorDe(data.getKaguneType()),
                                AttributeModifier.Operation.ADDITION));
                        }
                    }

                    case "quinque" -> {
                        // Only the CCG faction may raise quinque level; the points are spent even
                        // when no quinque modifier is present.
                        if (data.getFaction() != Faction.CCG) return;
                        int cost = data.getQuinqueUpCost();
                        if (data.getPoints() < cost) return;
                        data.spendPoints(cost);
                        data.addQuinqueLevel(1);

                        AttributeInstance str = sender.m_21051_(Attributes.f_22281_);
                        // Only an equipped quinque carries the bonus, the same value that
                        // PacketQuinqueToggle gives it: its damage bonus plus 0.6 a level.
                        if (str != null && str.m_22111_(UUID_QUINQUE) != null) {
                            str.m_22120_(UUID_QUINQUE);
                            str.m_22125_(new AttributeModifier(UUID_QUINQUE,
                                "welmedex_quinque",
                                data.getQuinqueSelecionada().getDanoBonus(data.getQuinqueLevel()),
                                AttributeModifier.Operation.ADDITION));
                        }
                    }
                }

                // Runs after every case that did not return, including an unmatched stat string.
                ModNetwork.syncToClient(sender, data);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
