// Stand-in for Cobblemon's Poké Ball: its catch rate modifier and the item it is linked to.
package com.cobblemon.mod.common.pokeball

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier
import com.cobblemon.mod.common.item.PokeBallItem
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import com.cobblemon.mod.common.pokemon.Pokemon

class PokeBall(
    val name: ResourceLocation,
    val catchRateModifier: CatchRateModifier,
    val waterDragValue: Float,
    val model2d: ResourceLocation,
    val model3d: ResourceLocation,
    val throwPower: Float,
    val ancient: Boolean
) {
    lateinit var item: PokeBallItem

    /** The catch rate that a capture with this ball works from. */
    fun catchRate(thrower: LivingEntity, pokemon: Pokemon) =
        catchRateModifier.modifyCatchRate(pokemon.species.catchRate.toFloat(), thrower, pokemon)
}
