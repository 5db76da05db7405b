/*
 * Calling init registers both kinds: it first forces this object's initializer, which registers
 * the heal progress type and codec, then registers the heal requirement under its adapter variant.
 */
package com.privoto.evolution

import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgressTypes
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirementAdapter
import com.privoto.evolution.progress.HealEvolutionProgress
import com.privoto.evolution.requirement.HealRequirement

object CobblemaniaEvolutions {
    val HEAL = EvolutionProgressTypes.register(HealEvolutionProgress.ID, HealEvolutionProgress.CODEC)

    fun init() {
        EvolutionRequirementAdapter.registerType(HealRequirement.ADAPTER_VARIANT, HealRequirement::class)
    }
}
