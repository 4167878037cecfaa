// Stand-in for Fabric API's ServerPlayNetworking: the stand-in client is the only other side.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> handler) {
        PayloadTypeRegistry.serverboundPlay().receivers.put(type, handler);
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player == Minecraft.getInstance().player && PayloadTypeRegistry.clientboundPlay().receivers.containsKey(type);
    }

    /**
     * Ignores the player and delivers to the one client. Fabric sends only over that player's
     * connection.
     */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        PayloadTypeRegistry.clientboundPlay().deliver(payload, new ClientPlayNetworking.Context(Minecraft.getInstance()));
    }

    public record Context(ServerPlayer player, MinecraftServer server) { }
}
