/*
 * Sets up the mod's single Forge SimpleChannel and offers shortcuts for sending its messages.
 * register builds the channel and binds each packet class to a numeric discriminator, so it must
 * run before any send helper, since all of them use CHANNEL. Client-bound helpers target one
 * player, either through a PacketDistributor target or by passing that player's connection with
 * PLAY_TO_CLIENT; server-bound helpers call sendToServer. The Kakuja helpers all send
 * PacketKakujaRage and differ only in the two ints they pass.
 */
package com.welmedex.network;

import com.welmedex.capability.IPlayerData;
import com.welmedex.event.KakujaRageHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Both sides report this version and accept only an equal string, so a client and server with
     * different values cannot connect; a packet-list change not paired with a new value here lets
     * mismatched builds connect.
     */
    private static final String PROTOCOL = "1";
    /**
     * Null until register runs; every send helper here throws NullPointerException if called
     * earlier.
     */
    public static SimpleChannel CHANNEL;
    /**
     * Next discriminator, starting at 0 and incremented per registration, so the fifteen messages
     * get 0 to 14 in listed order.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("welmedex", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
        );

        // Discriminators are positional: inserting, removing or reordering a registration shifts
        // every id after it, so both sides must run this same code or packets decode as the wrong
        // class.
        CHANNEL.registerMessage(id++, PacketSetJaDespertou.class,
            PacketSetJaDespertou::encode, PacketSetJaDespertou::decode, PacketSetJaDespertou::handle);

        CHANNEL.registerMessage(id++, PacketSyncPlayer.class,
            PacketSyncPlayer::encode, PacketSyncPlayer::decode, PacketSyncPlayer::handle);

        CHANNEL.registerMessage(id++, PacketKaguneToggle.class,
            PacketKaguneToggle::encode, PacketKaguneToggle::decode, PacketKaguneToggle::handle);

        CHANNEL.registerMessage(id++, PacketStatInvest.class,
            PacketStatInvest::encode, PacketStatInvest::decode, PacketStatInvest::handle);

        CHANNEL.registerMessage(id++, PacketOpenRaceScreen.class,
            PacketOpenRaceScreen::encode, PacketOpenRaceScreen::decode, PacketOpenRaceScreen::handle);

        CHANNEL.registerMessage(id++, PacketCraftQuinque.class,
            PacketCraftQuinque::encode, PacketCraftQuinque::decode, PacketCraftQuinque::handle);

        CHANNEL.registerMessage(id++, PacketQuinqueToggle.class,
            PacketQuinqueToggle::encode, PacketQuinqueToggle::decode, PacketQuinqueToggle::handle);

        CHANNEL.registerMessage(id++, PacketGiveMaleta.class,
            PacketGiveMaleta::encode, PacketGiveMaleta::decode, PacketGiveMaleta::handle);

        CHANNEL.registerMessage(id++, PacketSyncQuinqueState.class,
            PacketSyncQuinqueState::encode, PacketSyncQuinqueState::decode, PacketSyncQuinqueState::handle);

        CHANNEL.registerMessage(id++, PacketTriggerAwakening.class,
            PacketTriggerAwakening::encode, PacketTriggerAwakening::decode, PacketTriggerAwakening::handle);

        CHANNEL.registerMessage(id++, PacketCancelMission.class,
            PacketCancelMission::encode, PacketCancelMission::decode, PacketCancelMission::handle);

        CHANNEL.registerMessage(id++, PacketTriggerToukaV2.class,
            PacketTriggerToukaV2::encode, PacketTriggerToukaV2::decode, PacketTriggerToukaV2::handle);

        // The buffer constructor serves as decoder and the instance methods as encoder and
        // handler; the unbound method references adapt them to the (message, buffer) and (message,
        // context) shapes registerMessage expects.
        CHANNEL.registerMessage(id++, PacketAcceptMission.class,
            PacketAcceptMission::encode, PacketAcceptMission::new, PacketAcceptMission::handle);

        // Kakuja
        CHANNEL.registerMessage(id++, PacketKakujaRage.class,
            PacketKakujaRage::encode, PacketKakujaRage::new, PacketKakujaRage::handle);

        CHANNEL.registerMessage(id++, PacketKakujaToggle.class,
            PacketKakujaToggle::encode, PacketKakujaToggle::decode, PacketKakujaToggle::handle);
    }

    public static void syncToClient(ServerPlayer player, IPlayerData data) {
        // Builds a fresh snapshot from data and sends it to this one player only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketSyncPlayer(data));
    }

    /**
     * packet must be an instance of a class registered above, or the channel cannot encode it.
     */
    public static void sendToClient(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    public static void sendKaguneToggle(boolean active) {
        CHANNEL.sendToServer(new PacketKaguneToggle(active));
    }

    public static void sendStatInvest(String stat) {
        CHANNEL.sendToServer(new PacketStatInvest(stat));
    }

    public static void sendKakujaRageStart(net.minecraft.server.level.ServerPlayer player) {
        // Code 0 with the full RAGE_DURATION_TICKS; the other Kakuja helpers pass 1 through 7 with
        // zero, except the sync helper, which forwards ticksLeft.
        CHANNEL.sendTo(new PacketKakujaRage(0, KakujaRageHandler.RAGE_DURATION_TICKS),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendKakujaRageEnd(net.minecraft.server.level.ServerPlayer player) {
        CHANNEL.sendTo(new PacketKakujaRage(1, 0),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendKakujaDominated(net.minecraft.server.level.ServerPlayer player) {
        CHANNEL.sendTo(new PacketKakujaRage(2, 0),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendKakujaRageSync(net.minecraft.server.level.ServerPlayer player, int ticksLeft) {
        CHANNEL.sendTo(new PacketKakujaRage(3, ticksLeft),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    } //REF DE TICK 

    public static void sendKakujaActivate(net.minecraft.server.level.ServerPlayer player) {
        CHANNEL.sendTo(new PacketKakujaRage(4, 0),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    } //ID DE ATIVAÇÃO PARA CLIENT

    public static void sendKakujaDeactivate(net.minecraft.server.level.ServerPlayer player) {
        CHANNEL.sendTo(new PacketKakujaRage(5, 0),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    } //ID DE DESLIGAMENTO PARA CLIENT

    public static void sendKakujaRestore(net.minecraft.server.level.ServerPlayer player) {
        CHANNEL.sendTo(new PacketKakujaRage(6, 0),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    } //ID DE RETOMADA PARA CLIENT

    public static void sendKakujaDeactivateOnDeath(net.minecraft.server.level.ServerPlayer player) {
        CHANNEL.sendTo(new PacketKakujaRage(7, 0),
            player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    } //DESATIVAÇÃO APÓS MORTE DO JOGADOR

    public static void sendKakujaToggle() {
        // Sent from the client with no constructor arguments.
        CHANNEL.sendToServer(new PacketKakujaToggle());

    }
}
