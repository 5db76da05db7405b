/*
 * Evolution requirement that is met once the Pokémon's tracked heal count reaches amount.
 */
package com.privoto.evolution.requirement

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement
import com.cobblemon.mod.common.pokemon.Pokemon
import com.privoto.evolution.progress.HealEvolutionProgress

class HealRequirement(
    val amount: Int
) : EvolutionRequirement {
    
    /**
     * With no arguments, one heal is enough.
     */
    constructor() : this(1)
    
    override fun check(pokemon: Pokemon): Boolean {
        // With no HealEvolutionProgress entry the check is false. With amount 5, a count of 5
        // passes and 4 fails.
        return pokemon.evolutionProxy.current().progress().filterIsInstance<HealEvolutionProgress>().any {
            it.currentProgress().amount >= this.amount
        }
    }
    
    companion object {
        const val ADAPTER_VARIANT = "heal"
    }
}
