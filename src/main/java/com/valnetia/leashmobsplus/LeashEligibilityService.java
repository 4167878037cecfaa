/*
 * Answers whether a mob may be leashed by this mod, checking permanent denials first and then the
 * configuration. Per-type config answers are memoized in a concurrent map, which has to be cleared
 * whenever the config or the boss predicates change.
 */
package com.valnetia.leashmobsplus;

import com.valnetia.leashmobsplus.config.LeashMobsConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class LeashEligibilityService {
    /**
     * Holds only type-level results; the entity-level denial in canMakeLeashable runs on every
     * call because it depends on the instance.
     */
    private static final Map<EntityType<?>, Boolean> TYPE_CACHE = new ConcurrentHashMap<>();

    private LeashEligibilityService() {
    }

    public static void clearCache() {
        TYPE_CACHE.clear();
    }

    public static boolean isDenied(Mob mob) {
        return BossDetectionService.isPermanentlyDenied(mob);
    }

    public static boolean canMakeLeashable(Mob mob) {
        if (isDenied(mob)) {
            return false;
        }
        return TYPE_CACHE.computeIfAbsent(mob.getType(), LeashEligibilityService::isTypeAllowedByConfig);
    }

    public static boolean isTypeAllowedByConfig(EntityType<?> type) {
        if (BossDetectionService.isTypePermanentlyDenied(type)) {
            return false;
        }

        String id = BossDetectionService.id(type);
        // The namespace is the part before the first colon, for example "minecraft" for
        // "minecraft:pig"; an id without a colon counts as vanilla.
        String namespace = id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft";
        LeashMobsConfig config = LeashMobsPlus.config();
        if ("minecraft".equals(namespace)) {
            if ("minecraft:villager".equals(id)) {
                return config.villagerLeashing();
            }
            // Vanilla types that have no entry in the toggle map default to allowed.
            return config.vanillaToggles().containsKey(id) ? config.isVanillaEnabled(id) : true;
        }
        // All non-vanilla namespaces share this one switch.
        return config.moddedMobLeashing();
    }
}
