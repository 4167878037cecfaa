// Stand-in for Fabric API's ClientPlayNetworking: it speaks for the player the stand-in client joined as.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> handler) {
        PayloadTypeRegistry.clientboundPlay().receivers.put(type, handler);
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return Minecraft.getInstance().player != null && PayloadTypeRegistry.serverboundPlay().receivers.containsKey(type);
    }

    /**
     * Delivers at once, in the same call and as the joined player, to the server receiver, instead
     * of sending a packet.
     */
    public static void send(CustomPacketPayload payload) {
        ServerPlayer player = Minecraft.getInstance().player;
        PayloadTypeRegistry.serverboundPlay().deliver(payload, new ServerPlayNetworking.Context(player, player.server));
    }

    public record Context(Minecraft client) { }
}
