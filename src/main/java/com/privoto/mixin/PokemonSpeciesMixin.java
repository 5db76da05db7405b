/*
 * After species data reloads, removes each species that carries any label from the config's banned
 * list from the registry's three lookup structures, then logs how many were removed.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.privoto.Cobblemania;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokemonSpecies.class)
public abstract class PokemonSpeciesMixin {

    @Inject(method = "reload(Ljava/util/Map;)V", at = @At("TAIL"), remap = false)
    private void injectReload(Map<ResourceLocation, Species> data, CallbackInfo ci) {
        // An AtomicInteger lets the lambda count removals, because a plain local int can't be
        // changed inside a lambda.
        AtomicInteger banned = new AtomicInteger();
        List<String> bannedLabels = Cobblemania.INSTANCE.getConfig().getBannedLabels();
        data.forEach((resourceLocation, species) -> {
            if (species.getLabels().stream().anyMatch(bannedLabels::contains)) {
                // The two-argument remove deletes the entry only while the identifier still maps
                // to this same species object.
                PokemonSpeciesAccessor.getSpeciesByIdentifier().remove(resourceLocation, species);
                // The dex table cell is removed by the species' namespace and national dex number.
                PokemonSpeciesAccessor.getSpeciesByDex().remove(species.resourceIdentifier.getNamespace(), species.getNationalPokedexNumber());
                PokemonSpeciesAccessor.getImplemented().remove(species);
                banned.getAndIncrement();
            }

        });
        Cobblemania.INSTANCE.getLOGGER().info("{} Species were removed according to the Cobblemania configuration", banned.get());
    }
}
