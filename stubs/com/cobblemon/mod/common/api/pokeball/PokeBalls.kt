// Stand-in for Cobblemon's Poké Ball registry.
package com.cobblemon.mod.common.api.pokeball

import com.cobblemon.mod.common.api.pokeball.catching.modifiers.MultiplierModifier
import com.cobblemon.mod.common.pokeball.PokeBall
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.resources.ResourceLocation

/**
 * Holds only the plain Poké Ball, while Cobblemon's registry holds every ball.
 */
object PokeBalls {
    private val defaults = HashMap<ResourceLocation, PokeBall>()

    val POKE_BALL = PokeBall(cobblemonResource("poke_ball"), MultiplierModifier(1f), 0.8f, cobblemonResource("poke_ball"),
        cobblemonResource("item/poke_ball_model"), 1.25f, false).also { defaults[it.name] = it }

    fun getPokeBall(name: ResourceLocation) = defaults[name]
}
