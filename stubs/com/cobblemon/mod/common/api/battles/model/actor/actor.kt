// Stand-in for Cobblemon's battle actors: a side's participant with its Pokémon, a player's actor holding its player.
package com.cobblemon.mod.common.api.battles.model.actor

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.battles.ActiveBattlePokemon
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import net.minecraft.server.level.ServerPlayer

open class BattleActor(val showdownId: String, val pokemonList: List<BattlePokemon>) {
    lateinit var battle: PokemonBattle
    /**
     * At most one active slot, unlike Cobblemon, which also runs doubles and triples.
     */
    val activePokemon = pokemonList.take(1).map { ActiveBattlePokemon(this, it) }
    open val players: List<ServerPlayer> get() = emptyList()

    init { pokemonList.forEach { it.actor = this } }
}

class PlayerBattleActor(val player: ServerPlayer, showdownId: String, pokemonList: List<BattlePokemon>) : BattleActor(showdownId, pokemonList) {
    override val players get() = listOf(player)
}
