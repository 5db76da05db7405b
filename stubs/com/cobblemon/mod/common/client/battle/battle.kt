// Stand-in for Cobblemon's client battle: actors by showdown id, each with its active slots.
package com.cobblemon.mod.common.client.battle

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import java.util.UUID
import net.minecraft.network.chat.MutableComponent

class ClientBattlePokemon(val uuid: UUID, var displayName: MutableComponent, var properties: PokemonProperties, var hpValue: Float, var maxHp: Float, var hpFlat: Boolean) {
    var aspects = setOf<String>()
    var status: String? = null
    var statChanges = mutableMapOf<Stat, Int>()
    fun updateAspects(aspects: Set<String>) { this.aspects = aspects }
}

class ActiveClientBattlePokemon(var battlePokemon: ClientBattlePokemon?)

class ClientBattleActor(val showdownId: String, val activePokemon: List<ActiveClientBattlePokemon>)

class ClientBattle(val actors: List<ClientBattleActor>) {
    fun getPokemonFromPNX(pnx: String): Pair<ClientBattleActor, ActiveClientBattlePokemon> {
        val actor = actors.first { it.showdownId == pnx.substring(0, 2) }
        return actor to actor.activePokemon[pnx.getOrElse(2) { 'a' } - 'a']
    }
}
