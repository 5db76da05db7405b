// Stand-in for Cobblemon's battle Pokémon and active battle slots.
package com.cobblemon.mod.common.battles.pokemon

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.pokemon.Pokemon

class BattlePokemon(val originalPokemon: Pokemon, val effectedPokemon: Pokemon = originalPokemon) {
    lateinit var actor: BattleActor
    val uuid get() = effectedPokemon.uuid
    val entity get() = effectedPokemon.entity
    val statChanges = mutableMapOf<Stat, Int>()
}
