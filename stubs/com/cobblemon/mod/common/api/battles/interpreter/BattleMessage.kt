// Stand-in for Cobblemon's battle message: one Showdown protocol line, e.g. "|-mega|p1a: <uuid>|Charizard".
package com.cobblemon.mod.common.api.battles.interpreter

import com.cobblemon.mod.common.api.battles.model.PokemonBattle

class BattleMessage(val rawMessage: String) {
    val id = rawMessage.split("|").getOrElse(1) { "" }
    /**
     * Every segment is positional here, while Cobblemon's BattleMessage also splits off bracketed
     * keyword arguments.
     */
    private val args = rawMessage.split("|").drop(2)

    fun argumentAt(index: Int) = args.getOrNull(index)

    fun pnxAndUuid(index: Int): Pair<String, String>? {
        val arg = argumentAt(index) ?: return null
        if (!arg.contains(": ")) return null
        return arg.substringBefore(": ") to arg.substringAfter(": ")
    }

    fun battlePokemon(index: Int, battle: PokemonBattle) = pnxAndUuid(index)?.let { (pnx, uuid) ->
        battle.getActorAndActiveSlotFromPNX(pnx).first.pokemonList.firstOrNull { it.uuid.toString() == uuid }
    }
}
