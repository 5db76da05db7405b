/*
 * Swaps the scan result the server uses when a player finishes a Pokédex scan, so a mega-evolved
 * Pokémon is recorded under its mega form. The redirect calls the original resolvePokemonScan
 * itself and returns the same data unchanged unless the scanned Pokémon is mega and carries no
 * disguise.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.net.serverhandling.pokedex.scanner.FinishScanningHandler;
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData;
import com.cobblemon.mod.common.pokedex.scanner.ScannableEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.privoto.util.MegaEvolutionHelper;

import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FinishScanningHandler.class)
public abstract class FinishScanningHandlerMixin {

    @Redirect(
            method = "handle(Lcom/cobblemon/mod/common/net/messages/server/pokedex/scanner/FinishScanningPacket;Lnet/minecraft/server/MinecraftServer;Lnet/minecraft/server/level/ServerPlayer;)V",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/pokedex/scanner/ScannableEntity;resolvePokemonScan()Lcom/cobblemon/mod/common/pokedex/scanner/PokedexEntityData;")
    )
    protected PokedexEntityData scanMega(ScannableEntity instance) {
        PokedexEntityData data = instance.resolvePokemonScan();
        if (data == null) return null;
        // An existing disguise is kept as is, so a disguised Pokémon is never overwritten with its
        // own mega form.
        if (data.getDisguise() != null) return data;

        if (MegaEvolutionHelper.INSTANCE.isMega(data.getPokemon())) {
            Pokemon pokemon = data.getPokemon();
            // Unlike the widget and renderer mixins, the looked-up form is used without first
            // comparing it to the species' standard form.
            FormData form = data.getPokemon().getSpecies().getForm(Set.of("mega"));
            // The new entity data wraps the same Pokémon with a disguise of its own species in the
            // mega form, so later reads of the apparent form see the mega form.
            data = new PokedexEntityData(pokemon, new PokedexEntityData.DisguiseData(pokemon.getSpecies(), form));
        }
        return data;
    }
}
