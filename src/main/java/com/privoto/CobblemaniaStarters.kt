/*
 * Defines four starter categories as a fixed list. Each category has an internal name, a
 * translation key for its label, and the Pokémon it offers. Every Pokémon is parsed from a
 * property string that sets level 10.
 */
package com.privoto

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.config.starter.StarterCategory

object CobblemaniaStarters {
    /**
     * Parsing runs once, when the object first initializes. Ikaku offers a single choice. The
     * three Mazah starters set pokeball to the ids built in CobblemaniaPokeBalls, so each starts
     * in its matching grass, fire or water starter ball.
     */
    val starters = listOf(
        StarterCategory(
            "Impetia",
            "cobblemon.starterselection.category.impetia",
            mutableListOf(
                PokemonProperties.parse("Liliph level=10"),
                PokemonProperties.parse("Donly level=10"),
                PokemonProperties.parse("Fonkub level=10")
            )
        ),
        StarterCategory(
            "Ikaku",
            "cobblemon.starterselection.category.ikaku",
            mutableListOf(PokemonProperties.parse("Lizap level=10"))
        ),
        StarterCategory(
            "Mazah",
            "cobblemon.starterselection.category.mazah",
            mutableListOf(
                PokemonProperties.parse("Mollucotta level=10 pokeball=cobblemon:grass_starter_ball"),
                PokemonProperties.parse("Quetzalil level=10 pokeball=cobblemon:fire_starter_ball"),
                PokemonProperties.parse("Porsite level=10 pokeball=cobblemon:water_starter_ball"),
            )
        ),
        StarterCategory(
            "Amber",
            "cobblemon.starterselection.category.amber",
            mutableListOf(
                PokemonProperties.parse("Pachyquag level=10"),
                PokemonProperties.parse("Diplit level=10"),
                PokemonProperties.parse("Haiproto level=10"),
            )
        ),
    )
}
