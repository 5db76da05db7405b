// Stand-in for Cobblemon's catch rate modifier contract.
package com.cobblemon.mod.common.api.pokeball.catching

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.world.entity.LivingEntity

interface CatchRateModifier {
    fun modifyCatchRate(currentCatchRate: Float, thrower: LivingEntity, pokemon: Pokemon): Float
}
