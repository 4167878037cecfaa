/*
 * Decides whether an entity or entity type may never be leashed, by combining fixed id sets, class
 * checks, entity tags and predicates registered at runtime. isPermanentlyDenied takes a live
 * entity and runs every check. isTypePermanentlyDenied takes a type alone and runs only the id
 * sets and predicates, so the two can disagree for tagged types. Registering a predicate clears
 * the eligibility cache so that later answers take it into account.
 */
package com.valnetia.leashmobsplus;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.warden.Warden;

public final class BossDetectionService {
    /**
     * Matched exactly against the registry key string, for example "minecraft:warden", as produced
     * by id().
     */
    private static final Set<String> HARD_DENIED_IDS = Set.of(
            "minecraft:shulker",
            "minecraft:enderman",
            "minecraft:ender_dragon",
            "minecraft:wither",
            "minecraft:warden"
    );
    private static final Set<String> VANILLA_BOSS_IDS = Set.of(
            "minecraft:ender_dragon",
            "minecraft:wither",
            "minecraft:elder_guardian"
    );
    /**
     * Copy-on-write lets a registration happen while the stream checks below are iterating,
     * without a ConcurrentModificationException.
     */
    private static final List<Predicate<EntityType<?>>> BOSS_PREDICATES = new CopyOnWriteArrayList<>();

    private BossDetectionService() {
    }

    public static void registerPermanentBossPredicate(Predicate<EntityType<?>> predicate) {
        if (predicate != null) {
            BOSS_PREDICATES.add(predicate);
            // Without this, the per-type results cached in LeashEligibilityService would keep the
            // answer computed before this predicate existed.
            LeashEligibilityService.clearCache();
        }
    }

    public static boolean isPermanentlyDenied(Entity entity) {
        EntityType<?> type = entity.getType();
        String id = id(type);
        if (HARD_DENIED_IDS.contains(id) || VANILLA_BOSS_IDS.contains(id)) {
            return true;
        }
        // The class checks also catch subclasses registered under other ids, which the id sets
        // alone would miss.
        if (entity instanceof EnderDragon || entity instanceof WitherBoss || entity instanceof Warden) {
            return true;
        }
        if (entity instanceof EnderMan || entity instanceof Shulker) {
            return true;
        }
        // Tag membership comes from loaded tag data rather than code, so it can deny types the
        // sets above do not list.
        if (type.builtInRegistryHolder().is(LmpEntityTags.NEVER_LEASHABLE)
                || type.builtInRegistryHolder().is(LmpEntityTags.BOSSES)) {
            return true;
        }
        return BOSS_PREDICATES.stream().anyMatch(predicate -> safeTest(predicate, type));
    }

    /**
     * This type-only variant skips the class and tag checks, so it can answer when no entity
     * instance exists, as in the config and API paths.
     */
    public static boolean isTypePermanentlyDenied(EntityType<?> type) {
        String id = id(type);
        if (HARD_DENIED_IDS.contains(id) || VANILLA_BOSS_IDS.contains(id)) {
            return true;
        }
        return BOSS_PREDICATES.stream().anyMatch(predicate -> safeTest(predicate, type));
    }

    // A predicate that throws is treated as denying the type.
    private static boolean safeTest(Predicate<EntityType<?>> predicate, EntityType<?> type) {
        try {
            return predicate.test(type);
        } catch (RuntimeException ignored) {
            return true;
        }
    }

    /**
     * Yields "namespace:path" from the built-in registry key, which LeashEligibilityService splits
     * at the first colon.
     */
    public static String id(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
    }
}
