/*
 * Public entry points for other mods: check whether a type passes the configured leash rules, and
 * add predicates that permanently deny types. A predicate that throws counts as a denial.
 */
package com.valnetia.leashmobsplus.api;

import com.valnetia.leashmobsplus.BossDetectionService;
import com.valnetia.leashmobsplus.LeashEligibilityService;

import java.util.function.Predicate;

import net.minecraft.world.entity.EntityType;

public final class LeashMobsPlusApi {
    private LeashMobsPlusApi() {
    }

    public static boolean isLeashAllowed(EntityType<?> entityType) {
        return LeashEligibilityService.isTypeAllowedByConfig(entityType);
    }

    public static void registerPermanentBossPredicate(Predicate<EntityType<?>> predicate) {
        BossDetectionService.registerPermanentBossPredicate(predicate);
    }
}
