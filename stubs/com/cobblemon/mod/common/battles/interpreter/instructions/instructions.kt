// Stand-in for Cobblemon's heal and mega instructions: each writes its line to the battle log.
package com.cobblemon.mod.common.battles.interpreter.instructions

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage
import com.cobblemon.mod.common.api.battles.model.PokemonBattle

class HealInstruction(private val publicMessage: BattleMessage, private val privateMessage: BattleMessage) {
    fun invoke(battle: PokemonBattle) {
        val pokemon = publicMessage.battlePokemon(0, battle) ?: return
        battle.log += "${pokemon.effectedPokemon.species.name} restored HP"
    }
}

class MegaInstruction(private val message: BattleMessage) {
    fun invoke(battle: PokemonBattle) {
        val pokemon = message.battlePokemon(0, battle) ?: return
        battle.log += "${pokemon.effectedPokemon.species.name} has Mega Evolved"
    }
}
