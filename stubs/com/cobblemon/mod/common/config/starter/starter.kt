// Stand-in for Cobblemon's starter config and the starter choice a new player makes.
package com.cobblemon.mod.common.config.starter

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.server.level.ServerPlayer

class StarterCategory(val name: String, val displayName: String, val pokemon: MutableList<PokemonProperties>)

class StarterConfig {
    var starters = mutableListOf<StarterCategory>()
}

object StarterHandler {
    /** The starter screen reads the config's categories; choosing creates the Pokémon and gives it to the player's party. */
    fun chooseStarter(player: ServerPlayer, category: String, index: Int): Pokemon {
        // Unlike Cobblemon, a player who already chose a starter is not refused here.
        val pokemon = Cobblemon.starterConfig.starters.first { it.name == category }.pokemon[index].create()
        pokemon.ownerUUID = player.uuid
        Cobblemon.storage.getParty(player).add(pokemon)
        return pokemon
    }
}
