// Stand-in for Cobblemon's spawn detail, which refuses a detail whose species does not exist, with its message.
package com.cobblemon.mod.common.api.spawning.detail

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties

class PokemonSpawnDetail(private var pokemon: PokemonProperties, val id: String) {
    fun isValid(): Boolean {
        if (pokemon.species == null) {
            Cobblemon.LOGGER.error("Invalid species in spawn detail $id")
            return false
        }
        return true
    }
}
