/*
 * Mod entry point that loads the configuration, registers network receivers, commands and the lead
 * interaction handler, and keeps the active config in a static field.
 */
package com.valnetia.leashmobsplus;

import com.valnetia.leashmobsplus.command.LeashMobsPlusCommands;
import com.valnetia.leashmobsplus.config.ConfigSync;
import com.valnetia.leashmobsplus.config.LeashMobsConfig;

import net.fabricmc.api.ModInitializer;

public final class LeashMobsPlus implements ModInitializer {
    public static final String MOD_ID = "leash_mobs_plus";
    /**
     * Stays null until onInitialize runs, so config() returns null before then.
     */
    private static LeashMobsConfig config;

    @Override
    public void onInitialize() {
        config = LeashMobsConfig.load();
        ConfigSync.registerServerReceivers();
        LeashMobsPlusCommands.register();
        MerchantLeadInteractionHandler.register();
    }

    public static LeashMobsConfig config() {
        return config;
    }

    public static void replaceConfig(LeashMobsConfig next) {
        config = next;
        // Clearing the cache keeps eligibility results from reflecting the old config.
        LeashEligibilityService.clearCache();
    }

    public static LeashMobsConfig reloadConfig() {
        replaceConfig(LeashMobsConfig.load());
        return config;
    }
}
