/*
 * Detaches the leash from any AbstractCubeMob at the start of its removal, whatever the removal
 * reason.
 */
package com.valnetia.leashmobsplus.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractCubeMob.class)
public abstract class AbstractCubeMobRemovalMixin {
    /**
     * Injecting at HEAD drops the leash before the original remove logic runs. Mobs that are not
     * leashed pass through untouched.
     */
    @Inject(method = "remove", at = @At("HEAD"))
    private void leashmobsplus$dropLeashBeforeSplit(Entity.RemovalReason reason, CallbackInfo ci) {
        AbstractCubeMob mob = (AbstractCubeMob) (Object) this;
        if (mob.isLeashed()) {
            mob.dropLeash();
        }
    }
}
