package com.valnetia.leashmobsplus.mixin;

import com.valnetia.leashmobsplus.FlyingLeashController;
import com.valnetia.leashmobsplus.LeashEligibilityService;

import net.minecraft.class_1308;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntityLeashMixin {
	@Inject(method = "canBeLeashedBy", at = @At("HEAD"), cancellable = true)
	private void leashmobsplus$denyPermanent(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
		class_1308 mob = (class_1308) (Object) this;
		if (LeashEligibilityService.isDenied(mob)) {
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "canBeLeashedBy", at = @At("RETURN"), cancellable = true)
	private void leashmobsplus$allowConfigured(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
		if (cir.getReturnValueZ()) {
			return;
		}
		class_1308 mob = (class_1308) (Object) this;
		if (LeashEligibilityService.canMakeLeashable(mob)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "updateLeash", at = @At("TAIL"))
	private void leashmobsplus$limitFlyingHeight(CallbackInfo ci) {
		FlyingLeashController.apply((class_1308) (Object) this);
	}
}
