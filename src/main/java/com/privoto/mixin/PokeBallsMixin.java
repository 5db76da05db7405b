/*
 * Adds this mod's Poké Balls to the registry's map of default balls right after the PokeBalls
 * class initializes, so they sit beside the built-in balls from the start.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.privoto.CobblemaniaPokeBalls;

import java.util.HashMap;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokeBalls.class)
public abstract class PokeBallsMixin {
    @Final
    @Shadow(remap = false)
    private static HashMap<ResourceLocation, PokeBall> defaults;


    /**
     * Runs at the end of static initialization, after the built-in defaults are filled in. A mod
     * ball whose name matches an existing key replaces that entry.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"), remap = false)
    private static void injectInit(CallbackInfo ci) {
        List<PokeBall> pokeBalls = CobblemaniaPokeBalls.INSTANCE.getPokeBalls();
        for (PokeBall pokeBall : pokeBalls) {
            defaults.put(pokeBall.getName(), pokeBall);
        }
    }
}
