/*
 * Passes the starter categories through mergeStarters before returning them, so every call to
 * getStarters yields the merged list instead of the configured one.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.config.starter.StarterCategory;
import com.cobblemon.mod.common.config.starter.StarterConfig;
import com.privoto.util.UtilsKt;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StarterConfig.class)
public abstract class StarterConfigMixin {

    @Shadow(remap = false)
    private List<StarterCategory> starters;

    /**
     * At RETURN the original result is already computed. Cancelling makes the replacement value
     * the one returned.
     */
    @Inject(method = "getStarters", at = @At("RETURN"), cancellable = true, remap = false)
    protected void injectGetStarters(CallbackInfoReturnable<List<StarterCategory>> cir) {
        cir.setReturnValue(UtilsKt.mergeStarters(cir.getReturnValue()));
        cir.cancel();
    }
}
