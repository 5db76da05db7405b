/*
 * Makes the Pokédex scanner overlay show the mega form of a mega-evolved Pokémon. Both reads of
 * the apparent form in renderInfoFrames go through one helper. It returns the species' mega form
 * when the Pokémon is mega and the species has a distinct one, and otherwise the apparent form as
 * before.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer;
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.privoto.util.MegaEvolutionHelper;

import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(PokedexScannerRenderer.class)
public abstract class PokedexScannerRendererMixin {

    /**
     * Ordinals 0 and 1 are the first and second getApparentForm calls in renderInfoFrames.
     * Redirecting both keeps the two info frames in agreement.
     */
    @Redirect(method = "renderInfoFrames(Lnet/minecraft/client/gui/GuiGraphics;Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/cobblemon/mod/common/pokedex/scanner/PokedexUsageContext;IIF)V",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/pokedex/scanner/PokedexEntityData;getApparentForm()Lcom/cobblemon/mod/common/pokemon/FormData;", ordinal = 0))
    protected FormData changeFirstFormData(PokedexEntityData instance) {
        return cobblemania$getFormData(instance);
    }

    @Redirect(method = "renderInfoFrames(Lnet/minecraft/client/gui/GuiGraphics;Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/cobblemon/mod/common/pokedex/scanner/PokedexUsageContext;IIF)V",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/pokedex/scanner/PokedexEntityData;getApparentForm()Lcom/cobblemon/mod/common/pokemon/FormData;", ordinal = 1))
    protected FormData changeSecondFormData(PokedexEntityData instance) {
        return cobblemania$getFormData(instance);
    }

    @Unique
    private FormData cobblemania$getFormData(PokedexEntityData data) {
        Species species = data.getPokemon().getSpecies();
        if (MegaEvolutionHelper.INSTANCE.isMega(data.getPokemon())) {
            FormData megaForm = species.getForm(Set.of("mega"));
            if (megaForm != species.getStandardForm()) return megaForm;
        }
        return data.getApparentForm();
    }
}
