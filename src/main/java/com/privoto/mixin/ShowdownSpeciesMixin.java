/*
 * Rewrites the ability slots sent to Showdown for mega forms so they match the abilities defined
 * on the form, when the built-in mega system is enabled. A null form or a non-mega form keeps the
 * slots the constructor set.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.privoto.Cobblemania;

import java.util.Iterator;
import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokemonSpecies.ShowdownSpecies.class)
public abstract class ShowdownSpeciesMixin {

    @Final
    @Shadow(remap = false)
    private Map<String, String> abilities;

    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    protected void injectInit(Species species, FormData form, CallbackInfo ci) {
        if (!Cobblemania.INSTANCE.getConfig().getUseBuiltInMegaSystem()) return;
        if (form == null || !form.formOnlyShowdownId().equals("mega")) return;

        // Hidden abilities go to slot "h". The first two other abilities fill slots "0" and "1",
        // and any further ones go to "s". For example, a form listing A, B, C and hidden D maps A
        // to 0, B to 1, C to s and D to h.
        Iterator<PotentialAbility> poolIterator = form.getAbilities().iterator();
        int commonAmount = 0;
        while (poolIterator.hasNext()) {
            PotentialAbility potentialAbility = poolIterator.next();
            String type;
            if (potentialAbility instanceof HiddenAbility) {
                type = "h";
            } else {
                if (commonAmount > 1) {
                    type = "s";
                } else {
                    type = String.valueOf(commonAmount);
                    commonAmount++;
                }
            }
            // replace only overwrites a slot key that already exists, so a slot the constructor
            // did not fill stays absent.
            abilities.replace(type, potentialAbility.getTemplate().getName());
        }
    }
}
