/*
 * Registers one use-entity listener that lets a player attach a lead to mobs this mod allows and
 * blocks a lead on permanently denied mobs. Non-mobs, items other than a lead, spectators, and
 * mobs that are neither denied nor allowed get PASS, which leaves the interaction to other
 * handlers.
 */
package com.valnetia.leashmobsplus;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class MerchantLeadInteractionHandler {
    private MerchantLeadInteractionHandler() {
    }

    public static void register() {
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (!(entity instanceof Mob mob) || !(entity instanceof Leashable)) {
                return InteractionResult.PASS;
            }

            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() != Items.LEAD) {
                return InteractionResult.PASS;
            }

            if (player.isSpectator()) {
                return InteractionResult.PASS;
            }

            boolean denied = LeashEligibilityService.isDenied(mob);
            // canMakeLeashable is false whenever denied is true, so the two flags give three
            // cases: denied, allowed, or neither.
            boolean allowedByMod = LeashEligibilityService.canMakeLeashable(mob);
            if (!denied && !allowedByMod) {
                return InteractionResult.PASS;
            }

            // The client reports success without changing any state; the attaching happens on the
            // server.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            // Denied mobs still consume the interaction so the lead is never attached.
            if (!denied && !mob.isLeashed()) {
                mob.setLeashedTo(player, true);
                if (!player.isCreative()) {
                    stack.shrink(1);
                }
                return InteractionResult.SUCCESS_SERVER;
            }

            // Allowed mobs that are already leashed also end here, so no lead is spent and the
            // existing leash stays.
            return InteractionResult.SUCCESS;
        });
    }
}
