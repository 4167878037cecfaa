/*
 * Builds the Mod Menu config screen with Cloth Config. The screen takes a working config from
 * LeashMobsPlusClient, binds each toggle's save consumer to that working object, and on save
 * passes the whole object to applyToServer. The vanilla category has one toggle per id already in
 * the toggle map, so ids missing from the map get no toggle. Each toggle resets to true by
 * default.
 */
package com.valnetia.leashmobsplus.client;

import com.valnetia.leashmobsplus.config.LeashMobsConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ModMenuIntegration::buildScreen;
    }

    private static Screen buildScreen(Screen parent) {
        LeashMobsConfig working = LeashMobsPlusClient.effectiveConfig();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("leash_mobs_plus.config.title"));
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("leash_mobs_plus.config.general"));
        general.addEntry(entries.startBooleanToggle(Component.translatable("leash_mobs_plus.config.enable_villagers"), working.villagerLeashing())
                .setDefaultValue(true)
                .setSaveConsumer(working::setVillagerLeashing)
                .build());
        general.addEntry(entries.startBooleanToggle(Component.translatable("leash_mobs_plus.config.enable_modded_mobs"), working.moddedMobLeashing())
                .setDefaultValue(true)
                .setSaveConsumer(working::setModdedMobLeashing)
                .build());

        ConfigCategory vanilla = builder.getOrCreateCategory(Component.translatable("leash_mobs_plus.config.vanilla"));
        // Each label is the raw entity id. The save consumers write back into this same map, but
        // they run when the screen is saved, after this loop has finished.
        working.vanillaToggles().forEach((id, enabled) -> vanilla.addEntry(entries.startBooleanToggle(Component.literal(id), enabled)
                .setDefaultValue(true)
                .setSaveConsumer(value -> working.vanillaToggles().put(id, value))
                .build()));

        // applyToServer receives the same working object that the save consumers above write into.
        builder.setSavingRunnable(() -> LeashMobsPlusClient.applyToServer(working));
        return builder.build();
    }
}
