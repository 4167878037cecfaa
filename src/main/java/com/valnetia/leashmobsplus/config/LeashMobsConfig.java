/*
 * Holds the server's leashing switches: one for villagers, one for modded mobs, and one for each
 * vanilla entity id in a fixed default list. The same properties-style text serves two paths. Load
 * and save read and write it on disk, while encode and decode turn it into the string carried by
 * the sync and apply payloads. Both readers look up only known keys, so stray entries are dropped
 * and missing ones fall back to true.
 */
package com.valnetia.leashmobsplus.config;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class LeashMobsConfig {
    /**
     * Keeps the insertion order of the id array, with every id set to true. Each new instance
     * copies it, so a fresh config starts with every listed id enabled.
     */
    public static final Map<String, Boolean> DEFAULT_VANILLA = createDefaults();
    private boolean villagerLeashing = true;
    private boolean moddedMobLeashing = true;
    /**
     * The map is seeded from the defaults, so its key set matches DEFAULT_VANILLA unless a caller
     * changes the map returned by vanillaToggles.
     */
    private final LinkedHashMap<String, Boolean> vanillaToggles = new LinkedHashMap<>(DEFAULT_VANILLA);

    public static LeashMobsConfig load() {
        LeashMobsConfig config = new LeashMobsConfig();
        Path path = path();
        // On a first run the defaults are written out, so the file exists for editing.
        if (!Files.exists(path)) {
            config.save();
            return config;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
        } catch (IOException ignored) {
            // An unreadable file gives all defaults and is not overwritten, so the file on disk is
            // left as it was.
            return config;
        }

        config.villagerLeashing = bool(properties, "general.enable_villagers", true);
        config.moddedMobLeashing = bool(properties, "general.enable_modded_mobs", true);
        for (String id : DEFAULT_VANILLA.keySet()) {
            config.vanillaToggles.put(id, bool(properties, "vanilla." + id, true));
        }
        return config;
    }

    public LeashMobsConfig copy() {
        LeashMobsConfig copy = new LeashMobsConfig();
        copy.villagerLeashing = this.villagerLeashing;
        copy.moddedMobLeashing = this.moddedMobLeashing;
        // The constructor has already seeded the defaults. Clearing first makes the copy's key set
        // exactly match the source's, including any ids added or removed through vanillaToggles.
        copy.vanillaToggles.clear();
        copy.vanillaToggles.putAll(this.vanillaToggles);
        return copy;
    }

    public void save() {
        Properties properties = new Properties();
        properties.setProperty("general.enable_villagers", Boolean.toString(villagerLeashing));
        properties.setProperty("general.enable_modded_mobs", Boolean.toString(moddedMobLeashing));
        // Properties.store escapes the colon in ids such as minecraft:bee by itself, so this path
        // needs no manual escaping, unlike encode.
        vanillaToggles.forEach((id, enabled) -> properties.setProperty("vanilla." + id, Boolean.toString(enabled)));
        try {
            Files.createDirectories(path().getParent());
            try (Writer writer = Files.newBufferedWriter(path())) {
                properties.store(writer, "Lead Mobs+ server-authoritative settings");
            }
        } catch (IOException ignored) {
        }
    }

    public String encode() {
        StringBuilder builder = new StringBuilder();
        builder.append("general.enable_villagers=").append(villagerLeashing).append('\n');
        builder.append("general.enable_modded_mobs=").append(moddedMobLeashing).append('\n');
        // Properties treats an unescaped colon as a key separator, so the id is escaped here. For
        // example, minecraft:bee becomes vanilla.minecraft\:bee=true, which decode reads back
        // under the key vanilla.minecraft:bee.
        vanillaToggles.forEach((id, enabled) -> builder.append("vanilla.").append(id.replace(":", "\\:")).append('=').append(enabled).append('\n'));
        return builder.toString();
    }

    public static LeashMobsConfig decode(String payload) {
        LeashMobsConfig config = new LeashMobsConfig();
        Properties properties = new Properties();
        try {
            // A null payload is read as empty text, which gives a config with every value true.
            properties.load(new StringReader(payload == null ? "" : payload));
        } catch (IOException ignored) {
        }
        config.villagerLeashing = bool(properties, "general.enable_villagers", true);
        config.moddedMobLeashing = bool(properties, "general.enable_modded_mobs", true);
        for (String id : DEFAULT_VANILLA.keySet()) {
            config.vanillaToggles.put(id, bool(properties, "vanilla." + id, true));
        }
        return config;
    }

    public boolean villagerLeashing() {
        return villagerLeashing;
    }

    public void setVillagerLeashing(boolean villagerLeashing) {
        this.villagerLeashing = villagerLeashing;
    }

    public boolean moddedMobLeashing() {
        return moddedMobLeashing;
    }

    public void setModdedMobLeashing(boolean moddedMobLeashing) {
        this.moddedMobLeashing = moddedMobLeashing;
    }

    /**
     * Returns the live map, so changes made through it alter this config directly and show up in
     * encode, save and copy.
     */
    public Map<String, Boolean> vanillaToggles() {
        return vanillaToggles;
    }

    public boolean isVanillaEnabled(String id) {
        // Ids missing from the map report false, so this check only enables mobs that are in the
        // list.
        return vanillaToggles.getOrDefault(id, false);
    }

    private static boolean bool(Properties properties, String key, boolean fallback) {
        String value = properties.getProperty(key);
        // Absent keys use the fallback. Present values are trimmed and parsed case-insensitively,
        // so " TRUE " gives true, while yes, 1 or a typo gives false.
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("leash_mobs_plus.properties");
    }

    private static Map<String, Boolean> createDefaults() {
        LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
        String[] ids = {
                "minecraft:allay", "minecraft:armadillo", "minecraft:axolotl", "minecraft:bat", "minecraft:bee",
                "minecraft:blaze", "minecraft:breeze", "minecraft:cave_spider", "minecraft:creaking",
                "minecraft:creeper", "minecraft:dolphin", "minecraft:drowned", "minecraft:endermite",
                "minecraft:evoker", "minecraft:ghast", "minecraft:glow_squid", "minecraft:turtle", "minecraft:pufferfish",
                "minecraft:tropical_fish", "minecraft:salmon", "minecraft:cod", "minecraft:guardian", "minecraft:happy_ghast",
                "minecraft:hoglin", "minecraft:husk", "minecraft:illusioner", "minecraft:iron_golem", "minecraft:magma_cube",
                "minecraft:phantom", "minecraft:piglin", "minecraft:piglin_brute", "minecraft:pillager", "minecraft:polar_bear",
                "minecraft:ravager", "minecraft:silverfish", "minecraft:skeleton", "minecraft:slime", "minecraft:sniffer",
                "minecraft:snow_golem", "minecraft:spider", "minecraft:squid", "minecraft:stray", "minecraft:tadpole",
                "minecraft:trader_llama", "minecraft:vex", "minecraft:villager", "minecraft:wandering_trader",
                "minecraft:vindicator", "minecraft:witch", "minecraft:wither_skeleton", "minecraft:zoglin",
                "minecraft:zombie", "minecraft:zombie_villager"
        };
        for (String id : ids) {
            map.put(id, true);
        }
        return map;
    }
}
