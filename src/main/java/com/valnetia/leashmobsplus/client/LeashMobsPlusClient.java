/*
 * Client-side holder of the config currently in effect, replaced by server sync payloads and by
 * local edits. applyToServer sends the edited config when the apply channel is available;
 * otherwise it saves the config and installs it directly in LeashMobsPlus.
 */
package com.valnetia.leashmobsplus.client;

import com.valnetia.leashmobsplus.LeashMobsPlus;
import com.valnetia.leashmobsplus.config.ConfigSync;
import com.valnetia.leashmobsplus.config.LeashMobsConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class LeashMobsPlusClient implements ClientModInitializer {
    /**
     * Starts from the local file until a sync payload arrives.
     */
    private static LeashMobsConfig effectiveConfig = LeashMobsConfig.load();

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ConfigSync.SyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> effectiveConfig = LeashMobsConfig.decode(payload.config())));
    }

    public static LeashMobsConfig effectiveConfig() {
        return effectiveConfig.copy();
    }

    public static void applyToServer(LeashMobsConfig config) {
        effectiveConfig = config.copy();
        if (ClientPlayNetworking.canSend(ConfigSync.ApplyPayload.TYPE)) {
            ClientPlayNetworking.send(new ConfigSync.ApplyPayload(config.encode()));
        } else {
            config.save();
            LeashMobsPlus.replaceConfig(config.copy());
        }
    }
}
