package com.valnetia.leashmobsplus.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1621;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1621.class)
public abstract class SlimeEntityRemovalMixin {
	@Inject(method = "remove", at = @At("HEAD"))
	private void leashmobsplus$dropLeashBeforeSplit(class_1297.class_5529 reason, CallbackInfo ci) {
		class_1308 mob = (class_1308) (Object) this;
		if (mob.method_5934()) {
			mob.method_5932(true, true);
		}
	}
}
