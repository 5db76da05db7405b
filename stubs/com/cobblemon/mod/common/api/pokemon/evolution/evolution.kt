// Stand-in for Cobblemon's evolutions and a Pokémon's evolution controller holding its progress, saved and loaded with the Pokémon.
package com.cobblemon.mod.common.api.pokemon.evolution

import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgress
import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgressTypes
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement
import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.JsonArray

class Evolution(val id: String = "", val result: String = "", val requirements: Set<EvolutionRequirement> = emptySet()) {
    fun test(pokemon: Pokemon) = requirements.all { it.check(pokemon) }
}

class EvolutionController {
    private val progress = mutableListOf<EvolutionProgress<*>>()

    fun progress(): Collection<EvolutionProgress<*>> = progress

    fun progressFirstOrCreate(predicate: (EvolutionProgress<*>) -> Boolean, progressFactory: () -> EvolutionProgress<*>) =
        progress.firstOrNull(predicate) ?: progressFactory().also { progress += it }

    fun saveToJson() = JsonArray().also { json -> progress.forEach { json.add(EvolutionProgressTypes.save(it)) } }

    /** Loads saved progress, keeping only what the Pokémon's current form still keeps. */
    fun loadFromJson(json: JsonArray, pokemon: Pokemon) {
        progress.clear()
        json.forEach { progress += EvolutionProgressTypes.load(it.asJsonObject) }
        progress.retainAll { it.shouldKeep(pokemon) }
    }
}

class EvolutionProxy {
    private val controller = EvolutionController()
    fun current() = controller
}
