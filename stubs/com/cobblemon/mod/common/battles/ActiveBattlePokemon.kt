// Stand-in for Cobblemon's active battle slot.
package com.cobblemon.mod.common.battles

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon

class ActiveBattlePokemon(val actor: BattleActor, var battlePokemon: BattlePokemon?)
