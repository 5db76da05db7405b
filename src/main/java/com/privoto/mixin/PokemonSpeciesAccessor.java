/*
 * Gives static access to three private lookup structures of the species registry: the map by
 * identifier, the table keyed by namespace and dex number, and the list of implemented species.
 * The method bodies only throw; the mixin framework provides the real accessors when the class is
 * loaded.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.common.collect.HashBasedTable;

import java.util.HashMap;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PokemonSpecies.class)
public interface PokemonSpeciesAccessor {
    @Accessor(value = "speciesByIdentifier", remap = false)
    static HashMap<ResourceLocation, Species> getSpeciesByIdentifier() {
        throw new AssertionError();
    }

    @Accessor(value = "speciesByDex", remap = false)
    static HashBasedTable<String, Integer, Species> getSpeciesByDex() {
        throw new AssertionError();
    }

    @Accessor(value = "implemented", remap = false)
    static List<Species> getImplemented() {
        throw new AssertionError();
    }
}
