/*
 * Adjusts whether mobs can be leashed and what happens on each leash update, by hooking two
 * vanilla mob methods. At the start of the leash check, mobs the eligibility service denies are
 * refused outright; if vanilla still says no, mobs the service can make leashable are allowed.
 * After each leash update, the flying controller is applied to the mob.
 */
package com.valnetia.leashmobsplus.mixin;

import com.valnetia.leashmobsplus.FlyingLeashController;
import com.valnetia.leashmobsplus.LeashEligibilityService;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobEntityLeashMixin {
	@Inject(method = "canBeLeashedBy", at = @At("HEAD"), cancellable = true)
	private void leashmobsplus$denyPermanent(Player player, CallbackInfoReturnable<Boolean> cir) {
		Mob mob = (Mob) (Object) this;
		if (LeashEligibilityService.isDenied(mob)) {
			// Setting the value at the start cancels the method, so the end-of-method hook below
			// never runs for a denied mob.
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "canBeLeashedBy", at = @At("RETURN"), cancellable = true)
	private void leashmobsplus$allowConfigured(Player player, CallbackInfoReturnable<Boolean> cir) {
		// A vanilla approval is kept as it is; only refusals get a second check.
		if (cir.getReturnValueZ()) {
			return;
		}
		Mob mob = (Mob) (Object) this;
		if (LeashEligibilityService.canMakeLeashable(mob)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "updateLeash", at = @At("TAIL"))
	private void leashmobsplus$limitFlyingHeight(CallbackInfo ci) {
		FlyingLeashController.apply((Mob) (Object) this);
	}
}
