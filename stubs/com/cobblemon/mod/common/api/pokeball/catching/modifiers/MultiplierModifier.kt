// Stand-in for Cobblemon's multiplying catch rate modifier: the multiplier applies only where its condition holds.
package com.cobblemon.mod.common.api.pokeball.catching.modifiers

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.world.entity.LivingEntity

class MultiplierModifier(
    private val multiplier: Float,
    private val condition: (LivingEntity, Pokemon) -> Boolean = { _, _ -> true }
) : CatchRateModifier {
    override fun modifyCatchRate(currentCatchRate: Float, thrower: LivingEntity, pokemon: Pokemon) =
        if (condition(thrower, pokemon)) currentCatchRate * multiplier else currentCatchRate
}
