/*
 * Drops a slime's leash at the start of its removal.
 */
package com.valnetia.leashmobsplus.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.Slime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Slime.class)
public abstract class SlimeEntityRemovalMixin {
	@Inject(method = "remove", at = @At("HEAD"))
	private void leashmobsplus$dropLeashBeforeSplit(Entity.RemovalReason reason, CallbackInfo ci) {
		Mob mob = (Mob) (Object) this;
		// This hook runs on every removal, whatever the reason, so the check limits the drop to
		// slimes that are actually leashed.
		if (mob.isLeashed()) {
			mob.dropLeash();
		}
	}
}
