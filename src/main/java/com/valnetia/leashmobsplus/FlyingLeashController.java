/*
 * Pulls leashed flying mobs back down when they rise too far above whoever holds the leash. apply
 * acts only on the server, only on leashed mobs whose type id is in a fixed set, and only while a
 * holder exists. It lowers the mob's vertical velocity in proportion to the excess height, with a
 * cap so the descent stays gentle.
 */
package com.valnetia.leashmobsplus;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public final class FlyingLeashController {
    private static final double MAX_ABOVE_HOLDER = 4.0D;
    private static final double TOLERANCE = 0.1D;
    private static final double MAX_DOWNWARD_SPEED = -0.35D;
    private static final Set<String> FLYING_IDS = Set.of(
            "minecraft:allay",
            "minecraft:bat",
            "minecraft:bee",
            "minecraft:blaze",
            "minecraft:ghast",
            "minecraft:happy_ghast",
            "minecraft:phantom",
            "minecraft:parrot",
            "minecraft:vex"
    );

    private FlyingLeashController() {
    }

    public static void apply(Mob mob) {
        if (!(mob.level() instanceof ServerLevel) || !mob.isLeashed() || !isFlyingMob(mob)) {
            return;
        }

        Entity holder = mob.getLeashHolder();
        if (holder == null) {
            return;
        }

        // The leash offset is relative to the mob, so add the mob's own height.
        double leashAnchorY = mob.getY() + mob.getLeashOffset().y;
        // A partial tick of 1.0 takes the holder's rope position at the current tick.
        double holderY = holder.getRopeHoldPosition(1.0F).y;
        // Example: an anchor at 70.0 and a holder at 65.0 give an excess of 70 - 65 - 4 = 1.0,
        // which is above the 0.1 tolerance, so a pull applies.
        double excessHeight = leashAnchorY - holderY - MAX_ABOVE_HOLDER;
        if (excessHeight <= TOLERANCE) {
            return;
        }

        Vec3 velocity = mob.getDeltaMovement();
        // The pull grows by 0.035 per block of excess and caps at 0.18 from about 5.14 blocks; an
        // excess of 1.0 gives 0.035. The new y speed never drops below -0.35, so a mob that is
        // already falling is not pushed faster than that.
        double pull = Math.min(0.18D, excessHeight * 0.035D);
        double newY = Math.max(MAX_DOWNWARD_SPEED, velocity.y - pull);
        mob.setDeltaMovement(velocity.x, newY, velocity.z);
        // Marks the velocity change so the server sends it to clients.
        mob.hurtMarked = true;
    }

    private static boolean isFlyingMob(Mob mob) {
        return FLYING_IDS.contains(BossDetectionService.id(mob.getType()));
    }
}
