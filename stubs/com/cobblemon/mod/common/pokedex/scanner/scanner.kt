// Stand-in for Cobblemon's Pokédex scan data: what a scanned entity resolves to, and the scanner's usage on the client.
package com.cobblemon.mod.common.pokedex.scanner

import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species

class PokedexEntityData(val pokemon: Pokemon, val disguise: DisguiseData?) {
    class DisguiseData(val species: Species, val form: FormData)

    fun getApparentSpecies() = disguise?.species ?: pokemon.species
    fun getApparentForm() = disguise?.form ?: pokemon.form
}

interface ScannableEntity {
    fun resolvePokemonScan(): PokedexEntityData?
}

class PokedexUsageContext {
    var focusedData: PokedexEntityData? = null
}
