/*
 * Keeps each client's copy of the leashing settings in line with the server's. Two payload types
 * are registered: a clientbound sync payload and a serverbound apply payload, each carrying the
 * settings as one UTF-8 properties string. The server pushes the current settings when a player
 * joins. When an apply payload arrives, the server checks the sender's permission, persists and
 * installs the new settings, then rebroadcasts them to all connected players.
 */
package com.valnetia.leashmobsplus.config;

import com.valnetia.leashmobsplus.LeashMobsPlus;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.Commands;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ConfigSync {
    public static final Identifier SYNC_ID = Identifier.fromNamespaceAndPath(LeashMobsPlus.MOD_ID, "sync_config");
    public static final Identifier APPLY_ID = Identifier.fromNamespaceAndPath(LeashMobsPlus.MOD_ID, "apply_config");

    private ConfigSync() {
    }

    public static void registerServerReceivers() {
        // Both payload types have to be registered before the join push or the apply receiver can
        // use them.
        PayloadTypeRegistry.clientboundPlay().register(SyncPayload.TYPE, SyncPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ApplyPayload.TYPE, ApplyPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(handler.player));
        ServerPlayNetworking.registerGlobalReceiver(ApplyPayload.TYPE, (payload, context) -> {
            // The permission check, decode, save and swap are scheduled on the server's executor,
            // so they run as server tasks.
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                // Players without operator permission just get the current settings back
                if (!Commands.LEVEL_GAMEMASTERS.check(player.permissions())) {
                    send(player);
                    return;
                }
                // Decoding never fails, and missing keys fall back to true, so a partial payload
                // turns on every toggle it omits.
                LeashMobsConfig next = LeashMobsConfig.decode(payload.config());
                // The settings are saved before they are installed. Save ignores I/O errors, so
                // the new settings still take effect in memory if the file write fails.
                next.save();
                LeashMobsPlus.replaceConfig(next);
                // Every player receives the result, including the sender, so the editing client
                // sees the values the server kept.
                context.server().getPlayerList().getPlayers().forEach(ConfigSync::send);
            });
        });
    }

    public static void send(ServerPlayer player) {
        // Clients that have not registered the sync channel, such as players without the mod, are
        // skipped.
        if (ServerPlayNetworking.canSend(player, SyncPayload.TYPE)) {
            ServerPlayNetworking.send(player, new SyncPayload(LeashMobsPlus.config().encode()));
        }
    }

    public record SyncPayload(String config) implements CustomPacketPayload {
        public static final Type<SyncPayload> TYPE = new Type<>(SYNC_ID);
        /**
         * The record's single string goes over the wire as UTF-8. The cast widens the codec to the
         * buffer type the registry expects.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncPayload> CODEC = ByteBufCodecs.STRING_UTF8
                .map(SyncPayload::new, SyncPayload::config)
                .cast();

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record ApplyPayload(String config) implements CustomPacketPayload {
        public static final Type<ApplyPayload> TYPE = new Type<>(APPLY_ID);
        public static final StreamCodec<RegistryFriendlyByteBuf, ApplyPayload> CODEC = ByteBufCodecs.STRING_UTF8
                .map(ApplyPayload::new, ApplyPayload::config)
                .cast();

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
