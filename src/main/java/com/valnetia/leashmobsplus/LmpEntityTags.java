/*
 * Entity-type tag keys in the mod's namespace. BossDetectionService.isPermanentlyDenied consults
 * NEVER_LEASHABLE and BOSSES, so membership in either comes from tag data rather than code.
 */
package com.valnetia.leashmobsplus;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class LmpEntityTags {
    public static final TagKey<EntityType<?>> NEVER_LEASHABLE = TagKey.create(
            Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath(LeashMobsPlus.MOD_ID, "never_leashable")
    );
    public static final TagKey<EntityType<?>> BOSSES = TagKey.create(
            Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath(LeashMobsPlus.MOD_ID, "bosses")
    );
    public static final TagKey<EntityType<?>> AQUATIC_MOBS = TagKey.create(
            Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath(LeashMobsPlus.MOD_ID, "aquatic_mobs")
    );

    private LmpEntityTags() {
    }
}
