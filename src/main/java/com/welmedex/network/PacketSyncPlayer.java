/*
 * Moves one player's race, faction, RC cells, quinque set, stats, kakuja flag and active mission
 * between server and client in a single packet type used in both directions. The IPlayerData
 * constructor builds a full snapshot with fullSync true, and the client branch of handle copies it
 * into the local capability and into static fields of RenderEvents, KeyEvents and KakujaOverlay.
 * The (Race, Faction) constructor builds a selection request with fullSync false. The server
 * branch applies that request after a compatibility check and always answers with
 * ModNetwork.syncToClient. encode and decode must keep the same field order: the quinque set goes
 * as a count followed by entries, and the mission goes as a presence flag followed by a tag.
 */
package com.welmedex.network;

import com.welmedex.capability.IPlayerData;
import com.welmedex.capability.PlayerDataCapability;
import com.welmedex.enums.Faction;
import com.welmedex.enums.KaguneType;
import com.welmedex.enums.QuinqueType;
import com.welmedex.enums.Race;
import com.welmedex.event.KakujaOverlay;
import com.welmedex.event.KeyEvents;
import com.welmedex.event.RenderEvents;
import com.welmedex.item.ModItems;
import com.welmedex.mission.ActiveMission;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Every field is final and handle only reads them, so a packet never changes after it is built or
 * decoded.
 */
public class PacketSyncPlayer {

    private final Race     race;
    private final Faction  faction;
    private final int      rcCells;
    private final boolean  kaguneActive;
    private final boolean  awakeningPending;
    private final boolean  jaDespertou;
    private final Set<QuinqueType> quinques;
    private final QuinqueType      quinqueSelecionada;
    private final KaguneType       kaguneType;
    private final int points;
    private final int reputation;
    private final int strength;
    private final int defense;
    private final int speed;
    private final int maxHealth;
    private final int kaguneLevel;
    private final int quinqueLevel;
    private final boolean kakujaDominated;
    /**
     * Chooses the branch in handle: true means a server snapshot applied on the client, false
     * means a selection request applied on the server.
     */
    private final boolean fullSync;
    /**
     * Null when there is no active mission; encode writes a boolean before it so decode knows
     * whether a tag follows, and the client clears its mission on null.
     */
    private final CompoundTag missionTag;

    // ── Construtor de sync COMPLETO (servidor → cliente) ───────────────────
    public PacketSyncPlayer(IPlayerData data) {
        this.race               = data.getRace();
        this.faction            = data.getFaction();
        this.rcCells            = data.getRcCells();
        this.kaguneActive       = data.isKaguneActive();
        this.awakeningPending   = data.isAwakeningPending();
        this.jaDespertou        = data.jaDespertou();
        // EnumSet.copyOf throws on an empty collection that is not itself an EnumSet, because it
        // cannot infer the enum type, so the empty case uses noneOf; either way the packet holds
        // its own EnumSet, separate from the player's set.
        this.quinques = data.getQuinques().isEmpty()
                ? EnumSet.noneOf(QuinqueType.class)
                : EnumSet.copyOf(data.getQuinques());
        // A null selection becomes QuinqueType.NONE, so this field is never null when encode
        // writes it.
        this.quinqueSelecionada = data.getQuinqueSelecionada() != null
                ? data.getQuinqueSelecionada() : QuinqueType.NONE;
        this.kaguneType         = data.getKaguneType();
        this.points             = data.getPoints();
        this.reputation         = data.getReputation();
        this.strength           = data.getStrength();
        this.defense            = data.getDefense();
        this.speed              = data.getSpeed();
        this.maxHealth          = data.getMaxHealth();
        this.kaguneLevel        = data.getKaguneLevel();
        this.quinqueLevel       = data.getQuinqueLevel();
        this.kakujaDominated    = data.isKakujaDominated();
        this.fullSync           = true;
        ActiveMission am = data.getActiveMission();
        // The mission is turned into a tag at construction time, so the packet carries the mission
        // as it stood when the snapshot was taken.
        this.missionTag = am != null ? am.toNBT() : null;
    }

    // ── Construtor de pedido de seleção (cliente → servidor) ───────────────
    public PacketSyncPlayer(Race race, Faction faction) {
        // Null arguments become NONE, so a request built with two nulls reads on the server as a
        // full reset of race, faction and quinques.
        this.race               = race != null ? race : Race.NONE;
        this.faction            = faction != null ? faction : Faction.NONE;
        // The int fields get -1 and the flags get false; the server branch reads only race and
        // faction when fullSync is false, so none of these values are used there.
        this.rcCells            = -1;
        this.kaguneActive       = false;
        this.awakeningPending   = false;
        this.jaDespertou        = false;
        this.quinques           = EnumSet.noneOf(QuinqueType.class);
        this.quinqueSelecionada = QuinqueType.NONE;
        this.quinqueLevel       = -1;
        this.kaguneLevel        = -1;
        this.maxHealth          = -1;
        this.speed              = -1;
        this.defense            = -1;
        this.strength           = -1;
        this.reputation         = -1;
        this.points             = -1;
        this.kakujaDominated    = false;
        this.fullSync           = false;
        this.missionTag         = null;
        this.kaguneType         = KaguneType.NONE;
    }

    // ── Construtor privado de desserialização ──────────────────────────────
    private PacketSyncPlayer(Race race, Faction faction, int rcCells,
                             boolean kaguneActive, boolean awakeningPending,
                             boolean jaDespertou,
                             Set<QuinqueType> quinques,
                             QuinqueType quinqueSelecionada,
                             KaguneType kaguneType,
                             int points, int reputation,
                             int strength, int defense, int speed, int maxHealth,
                             int kaguneLevel, int quinqueLevel,
                             boolean kakujaDominated,
                             boolean fullSync,
                             CompoundTag missionTag) {
        this.race               = race;
        this.faction            = faction;
        this.rcCells            = rcCells;
        this.kaguneActive       = kaguneActive;
        this.awakeningPending   = awakeningPending;
        this.jaDespertou        = jaDespertou;
        this.quinques           = quinques;
        this.quinqueSelecionada = quinqueSelecionada;
        this.kaguneType         = kaguneType;
        this.points             = points;
        this.reputation         = reputation;
        this.strength           = strength;
        this.defense            = defense;
        this.speed              = speed;
        this.maxHealth          = maxHealth;
        this.kaguneLevel        = kaguneLevel;
        this.quinqueLevel       = quinqueLevel;
        this.kakujaDominated    = kakujaDominated;
        this.fullSync           = fullSync;
        this.missionTag         = missionTag;
    }

    // ── CODEC ──────────────────────────────────────────────────────────────

    public static void encode(PacketSyncPlayer pkt, FriendlyByteBuf buf) {
        // Field order here is the wire format, and decode reads in exactly this sequence; adding,
        // removing or moving a field needs the same change in both methods.
        buf.m_130068_(pkt.race);
        buf.m_130068_(pkt.faction);
        buf.writeInt(pkt.rcCells);
        buf.writeBoolean(pkt.kaguneActive);
        buf.writeBoolean(pkt.awakeningPending);
        buf.writeBoolean(pkt.jaDespertou);
        // The count goes first so decode knows how many entries to read before quinqueSelecionada.
        buf.writeInt(pkt.quinques.size());
        for (QuinqueType q : pkt.quinques) buf.m_130068_(q);
        buf.m_130068_(pkt.quinqueSelecionada);
        buf.m_130068_(pkt.kaguneType);
        buf.writeInt(pkt.points);
        buf.writeInt(pkt.reputation);
        buf.writeInt(pkt.strength);
        buf.writeInt(pkt.defense);
        buf.writeInt(pkt.speed);
        buf.writeInt(pkt.maxHealth);
        buf.writeInt(pkt.kaguneLevel);
        buf.writeInt(pkt.quinqueLevel);
        buf.writeBoolean(pkt.kakujaDominated);
        buf.writeBoolean(pkt.fullSync);
        // Writes a presence flag so that a null tag costs one boolean and decode can tell whether
        // a tag follows.
        boolean hasMission = pkt.missionTag != null;
        buf.writeBoolean(hasMission);
        if (hasMission) {
            buf.m_130079_(pkt.missionTag);
        }
    }

    public static PacketSyncPlayer decode(FriendlyByteBuf buf) {
        Race    race    = buf.m_130066_(Race.class);
        Faction faction = buf.m_130066_(Faction.class);
        int     rcCells = buf.readInt();
        boolean kaguneActive = buf.readBoolean();
        boolean awakeningPending = buf.readBoolean();
        boolean jaDesp  = buf.readBoolean();
        int qSize = buf.readInt();
        // Rejects the count before the loop runs: a set of distinct QuinqueType values can never
        // exceed the number of constants, so with three constants a count of 4 or -1 throws.
        if (qSize < 0 || qSize > QuinqueType.values().length) {
            throw new IllegalArgumentException("Invalid quinque count: " + qSize);
        }
        // Repeated entries in the stream collapse into one element, because the values go into a
        // set.
        Set<QuinqueType> quinques = EnumSet.noneOf(QuinqueType.class);
        for (int i = 0; i < qSize; i++) {
            quinques.add(buf.m_130066_(QuinqueType.class));
        }
        QuinqueType    quinqueSelecionada = buf.m_130066_(QuinqueType.class);
        KaguneType     kaguneType         = buf.m_130066_(KaguneType.class);
        int pts        = buf.readInt();
        int rep        = buf.readInt();
        int str        = buf.readInt();
        int def        = buf.readInt();
        int spd        = buf.readInt();
        int hp         = buf.readInt();
        int kaguneLvl  = buf.readInt();
        int quinqueLvl = buf.readInt();
        boolean kakDom = buf.readBoolean();
        boolean full   = buf.readBoolean();
        boolean hasMission = buf.readBoolean();
        // A tag is read only when the flag says one was written, matching encode.
        CompoundTag mTag = hasMission ? buf.m_130260_() : null;
        return new PacketSyncPlayer(race, faction, rcCells, kaguneActive, awakeningPending, jaDesp,
                quinques, quinqueSelecionada, kaguneType,
                pts, rep, str, def, spd, hp, kaguneLvl, quinqueLvl,
                kakDom, full, mTag);
    }

    /**
     * One queued task holds both sides. The client branch runs only when there is no sender and
     * only for full snapshots. The server branch runs only when there is a sender and acts only on
     * selection requests, though it answers with a fresh sync either way.
     */
    public static void handle(PacketSyncPlayer pkt, Supplier<NetworkEvent.Context> ctx) {
        // Capability and inventory work goes through enqueueWork, so it runs on the game thread
        // instead of the network thread.
        ctx.get().enqueueWork(() -> {

            // ── LADO CLIENTE — sincronização completa ───────────────────────
            // Minecraft is only touched when there is no sender, i.e. on the client; a dedicated
            // server has no client classes.
            Minecraft mc = ctx.get().getSender() == null ? Minecraft.m_91087_() : null;
            // Nothing is applied while mc.f_91074_ is null, because its capability is the target
            // of the snapshot.
            if (mc != null && mc.f_91074_ != null) {
                mc.f_91074_.getCapability(PlayerDataCapability.CAPABILITY)
                        .ifPresent(cap -> {
                            // Only full snapshots are applied here; a selection request arriving
                            // on this side changes nothing.
                            if (pkt.fullSync) {
                                cap.setRace(pkt.race);
                                cap.setFaction(pkt.faction);
                                cap.setRcCells(pkt.rcCells);
                                cap.setKaguneActive(pkt.kaguneActive);

                                // RenderEvents keeps its own static copy of the kagune flag, and
                                // it must be updated together with the capability or the two will
                                // disagree.
                                RenderEvents.kaguneAtivaLocal = pkt.kaguneActive;

                                cap.setAwakeningPending(pkt.awakeningPending);
                                cap.setJaDespertou(pkt.jaDespertou);
                                cap.setKaguneType(pkt.kaguneType);

                                // Sincronizar Set<QuinqueType>
                                for (var q : QuinqueType.values())      cap.removeQuinque(q);
                                // Together with the clearing loop just above, this replaces the
                                // local set instead of merging into it: a local {DOUJIMA} with an
                                // empty packet set ends up empty.
                                for (var q : pkt.quinques)              cap.addQuinque(q);
                                cap.setQuinqueSelecionada(pkt.quinqueSelecionada);

                                // ── Sincronizar estado visual da Doujima ──
                                RenderEvents.temDoujima = cap.hasQuinque(QuinqueType.DOUJIMA);
                                // Every full sync resets doujimaAtiva to false, whatever it was
                                // before; PacketSyncQuinqueState is what sets it from a
                                // transmitted value.
                                RenderEvents.doujimaAtiva = false;

                                // Resetar doujimaEquipada se nenhuma quinque estiver no inventário
                                boolean quinqueNoInv = mc.f_91074_.m_150109_().f_35974_.stream()
                                        .anyMatch(s -> s.m_41720_() == ModItems.DOUJIMA.get()
                                                || s.m_41720_() == ModItems.YUKIMURA.get());
                                // doujimaEquipada is only ever cleared here, never set: it drops
                                // to false when no stack in the scanned list is a DOUJIMA or
                                // YUKIMURA item, and otherwise keeps its value.
                                if (!quinqueNoInv) {
                                    KeyEvents.doujimaEquipada = false;
                                }

                                // Points are replaced by spending the whole local balance and then
                                // adding the packet value; local 7 and packet 3 spends 7 and adds
                                // 3. A packet value of 0 or less adds nothing.
                                cap.spendPoints(cap.getPoints());
                                if (pkt.points > 0) cap.addPoints(pkt.points);

                                // Each stat moves to the packet value by adding the difference:
                                // local strength 4 with packet 10 adds 6, and with packet 2 adds
                                // -2.
                                cap.addReputation(pkt.reputation - cap.getReputation());
                                cap.addStrength(pkt.strength     - cap.getStrength());
                                cap.addDefense(pkt.defense       - cap.getDefense());
                                cap.addSpeed(pkt.speed           - cap.getSpeed());
                                cap.addMaxHealth(pkt.maxHealth   - cap.getMaxHealth());
                                cap.addKaguneLevel(pkt.kaguneLevel   - cap.getKaguneLevel());
                                cap.addQuinqueLevel(pkt.quinqueLevel - cap.getQuinqueLevel());

                                cap.setKakujaDominated(pkt.kakujaDominated);
                                // KakujaOverlay.dominou is only raised here and never lowered, so
                                // a later sync with kakujaDominated false leaves it true.
                                if (pkt.kakujaDominated) {
                                    KakujaOverlay.dominou = true;
                                }

                                // The local mission is always replaced, either rebuilt from the
                                // tag or cleared to null, so a mission that ended on the server
                                // also disappears here.
                                if (pkt.missionTag != null) {
                                    cap.setActiveMission(
                                            ActiveMission.fromNBT(pkt.missionTag));
                                } else {
                                    cap.setActiveMission(null);
                                }

                                // The render copies of race and faction are written last, after
                                // the capability holds the new values.
                                RenderEvents.racaAtual = pkt.race;
                                RenderEvents.faccaoAtual = pkt.faction;
                            }
                        });
            }

            // ── LADO SERVIDOR — seleção de raça/facção ──────────────────────
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) {
                sender.getCapability(
                        PlayerDataCapability.CAPABILITY)
                        .ifPresent(cap -> {
                            // Only selection requests are acted on; a packet marked fullSync that
                            // comes from a client changes no data but still gets the sync reply
                            // below.
                            if (!pkt.fullSync) {
                                // Seleção de raça: remove todas as quinques
                                if (pkt.race != Race.NONE && pkt.faction == Faction.NONE) {
                                    // A race request (race set, faction NONE) first strips quinque
                                    // items and entries, then stores the race and leaves the
                                    // faction at NONE.
                                    removeAllQuinques(sender, cap);
                                    cap.setRace(pkt.race);
                                    cap.setFaction(Faction.NONE);
                                }
                                // A faction request is checked against the race already stored on
                                // the server, not against the packet: AOGIRI and ANTEIKU need
                                // GHOUL, CCG needs HUMAN, INDEPENDENTE fits any race, and any
                                // other value is refused.
                                if (pkt.faction != Faction.NONE && pkt.race == Race.NONE) {
                                    Race racaServidor = cap.getRace();
                                    boolean compativel = switch (pkt.faction) {
                                        case AOGIRI, ANTEIKU -> racaServidor == Race.GHOUL;
                                        case CCG             -> racaServidor == Race.HUMAN;
                                        case INDEPENDENTE    -> true;
                                        default              -> false;
                                    };
                                    if (compativel) {
                                        cap.setFaction(pkt.faction);
                                    } else {
                                        // On refusal the faction stays unchanged and the player
                                        // gets a chat message; the sync below still runs.
                                        sender.m_213846_(Component.m_237113_("§cEssa facção não é compatível com sua raça."));
                                    }
                                }
                                // Race and faction both NONE resets race, faction and quinques. A
                                // request with both set matches none of the three cases and
                                // changes nothing.
                                if (pkt.race == Race.NONE && pkt.faction == Faction.NONE) {
                                    removeAllQuinques(sender, cap);
                                    cap.setRace(Race.NONE);
                                    cap.setFaction(Faction.NONE);
                                }
                            }
                            // Runs for every request, accepted or refused, so the client ends up
                            // holding the server's current state.
                            ModNetwork.syncToClient(sender, cap);
                        });
            }
        });
        // Marks the packet as handled right away; the queued task runs later on the game thread.
        ctx.get().setPacketHandled(true);
    }

    // ── HELPER — remover todas as quinques do inventário ─────────────
    private static void removeAllQuinques(ServerPlayer player, IPlayerData data) {
        // Every slot in this list holding a DOUJIMA or YUKIMURA item is overwritten with
        // ItemStack.f_41583_, so the whole stack goes whatever its count.
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i).m_41720_();
            if (item == ModItems.DOUJIMA.get()
                    || item == ModItems.YUKIMURA.get()) {
                items.set(i, ItemStack.f_41583_);
            }
        }
        // The capability is cleared the same way the client sync clears it, by removing each
        // constant, and then the selection goes back to NONE.
        for (QuinqueType q : QuinqueType.values()) data.removeQuinque(q);
        data.setQuinqueSelecionada(QuinqueType.NONE);
    }
}
