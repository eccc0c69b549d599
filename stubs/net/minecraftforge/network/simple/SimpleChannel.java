// Stand-in for Forge's SimpleChannel: only what WelmeDex calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge, it sends no packets: each message is encoded into a buffer and decoded again in
 * this same JVM. The handler runs only when the integrated server's player or the matching local
 * client player is involved.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byIndex.containsKey(index) || byType.containsKey(messageType))
            throw new IllegalArgumentException("Duplicate message " + index + " / " + messageType.getName() + " on " + name);
        Message<MSG> m = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        byType.put(messageType, m);
        byIndex.put(index & 0xFF, m);
    }

    // stand-in: how many messages are registered
    public int messageCount() { return byType.size(); }

    public <MSG> void sendToServer(MSG message) {
        FriendlyByteBuf buf = encode(message);
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer();
        // With no integrated server player, the encoded message is dropped silently, while Forge
        // would send it over the connection.
        if (sender == null) return;
        receive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /**
     * A target that holds no ServerPlayer is dropped silently.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        FriendlyByteBuf buf = encode(message);
        if (target.target() instanceof ServerPlayer player) toClient(player, buf);
    }

    public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        FriendlyByteBuf buf = encode(message);
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            ServerPlayer sender = Minecraft.m_91087_().serverPlayer();
            if (sender != null) receive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
        } else if (manager != null && manager.m_129538_() instanceof ServerGamePacketListenerImpl l) {
            toClient(l.f_9743_, buf);
        }
    }

    // The one client in this JVM only gets packets meant for its own player.
    private void toClient(ServerPlayer player, FriendlyByteBuf buf) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || player == null) return;
        UUID local = mc.f_91074_.m_20148_();
        if (!local.equals(player.m_20148_())) return;
        receive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG message) {
        Message<MSG> m = (Message<MSG>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(m.index() & 0xFF);
        m.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <MSG> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        Message<MSG> m = (Message<MSG>) byIndex.get((int) buf.readUnsignedByte());
        if (m == null) throw new IllegalStateException("Unknown message index on channel " + name);
        MSG decoded = m.decoder().apply(buf);
        // The handler runs on the sender's thread before the send call returns, while Forge
        // decodes and handles messages on the receiving side's network thread.
        m.handler().accept(decoded, () -> context);
    }
}
