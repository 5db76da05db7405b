/*
 * Makes the summary screen's info widget show a mega-evolved Pokémon's mega types and ability. The
 * constructor hook looks up the mega form once and caches it for each widget. The render redirects
 * then read that cache and fall back to the Pokémon's own types and ability while it is null.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.info.InfoWidget;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.privoto.util.MegaEvolutionHelper;

import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InfoWidget.class)
public abstract class InfoWidgetMixin {
    /**
     * Cached mega form for this widget's Pokémon. It stays null for a non-mega Pokémon or a
     * species without a distinct mega form, and while it is null all three redirects return the
     * original values.
     */
    @Unique
    @Nullable
    private FormData cobblemania$megaForm = null;


    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    protected void injectInit(int pX, int pY, Pokemon pokemon, CallbackInfo ci) {
        if (MegaEvolutionHelper.INSTANCE.isMega(pokemon)) {
            cobblemania$megaForm = pokemon.getSpecies().getForm(Set.of("mega"));
            // If the lookup returns the very same object as the standard form, the species is
            // treated as having no real mega form, so the widget keeps the normal data.
            if (cobblemania$megaForm == pokemon.getSpecies().getStandardForm()) cobblemania$megaForm = null;
        }
    }

    @Redirect(method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/pokemon/Pokemon;getTypes()Ljava/lang/Iterable;"))
    protected Iterable<ElementalType> changeTypes(Pokemon instance) {
        if (cobblemania$megaForm != null) return cobblemania$megaForm.getTypes();
        return instance.getTypes();
    }

    @Redirect(method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/abilities/Ability;getDisplayName()Ljava/lang/String;"))
    protected String changeAbilityName(Ability instance) {
        // Only the first ability listed on the mega form is shown. A mega form with an empty
        // ability list falls through to the Pokémon's current ability.
        if (cobblemania$megaForm != null) {
            Iterator<PotentialAbility> abilityIterator = cobblemania$megaForm.getAbilities().iterator();
            if (abilityIterator.hasNext()) {
                return abilityIterator.next().getTemplate().getDisplayName();
            }
        }
        return instance.getDisplayName();
    }

    @Redirect(method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/abilities/Ability;getDescription()Ljava/lang/String;"))
    protected String changeAbilityDescription(Ability instance) {
        // This picks the same first mega ability as the name redirect, so the shown name and
        // description always match.
        if (cobblemania$megaForm != null) {
            Iterator<PotentialAbility> abilityIterator = cobblemania$megaForm.getAbilities().iterator();
            if (abilityIterator.hasNext()) {
                return abilityIterator.next().getTemplate().getDescription();
            }
        }
        return instance.getDescription();
    }
}
