/*
 * Builds the three starter balls and collects them in pokeBalls, which fills in grass, fire, water
 * order as the fields initialize.
 */
package com.privoto

import com.cobblemon.mod.common.api.pokeball.catching.modifiers.MultiplierModifier
import com.cobblemon.mod.common.pokeball.PokeBall
import com.cobblemon.mod.common.util.cobblemonResource

object CobblemaniaPokeBalls {
    val pokeBalls = mutableListOf<PokeBall>()

    val GRASS_STARTER_BALL = starterBall("grass")
    val FIRE_STARTER_BALL = starterBall("fire")
    val WATER_STARTER_BALL = starterBall("water")

    /**
     * For "fire", the id and 2D model are cobblemon:fire_starter_ball and the 3D model is
     * cobblemon:item/fire_starter_ball_model. The 2.0 multiplier applies only when one of the
     * Pokémon's types has a name exactly equal to "fire".
     */
    private fun starterBall(type: String): PokeBall {
        return create(
            PokeBall(
                name = cobblemonResource(type + "_starter_ball"),
                catchRateModifier = MultiplierModifier(2.0f) { _, pokemon -> pokemon.types.any { it.name == type } },
                waterDragValue = 0.8f,
                model2d = cobblemonResource(type + "_starter_ball"),
                model3d = cobblemonResource("item/" + type + "_starter_ball_model"),
                throwPower = 1.25f,
                ancient = false,
            )
        )
    }

    private fun create(ball: PokeBall): PokeBall {
        pokeBalls.add(ball)
        return ball
    }
}
