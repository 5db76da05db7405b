/*
 * Quietly rejects spawn details whose properties name no species when the config turns off logging
 * of invalid spawn-detail messages. In that case false is returned before the original validity
 * check runs.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.privoto.Cobblemania;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokemonSpawnDetail.class)
public abstract class PokemonSpawnDetailMixin {

    @Shadow(remap = false)
    private PokemonProperties pokemon;

    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true, remap = false)
    protected void injectIsValid(CallbackInfoReturnable<Boolean> cir) {
        // If logging is enabled or a species is set, the original isValid runs unchanged.
        if (pokemon.getSpecies() == null && !Cobblemania.INSTANCE.getConfig().getLogInvalidSpawnDetailMessages()) {
            cir.setReturnValue(false);
            cir.cancel();
        }
    }

}
