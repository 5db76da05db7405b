/*
 * Checks, against TestGame's shared server, that the mod's four starter categories come after
 * Cobblemon's own with their Pokémon at level 10 in type-matched starter balls, that choosing one
 * gives that Pokémon in its ball, and that a starter ball doubles the catch rate only for its own
 * type.
 */
package com.privoto

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.config.starter.StarterCategory
import com.cobblemon.mod.common.config.starter.StarterHandler
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class StartersTest {
    private val server = TestGame.server

    @Test
    fun `the starter screen lists Cobblemon's categories then the mod's, parsed`() {
        // Sets Cobblemon's own categories to Kanto alone, so the next assertion expects exactly
        // the mod's four categories after it.
        Cobblemon.starterConfig.starters = mutableListOf(StarterCategory("Kanto", "kanto", mutableListOf(PokemonProperties.parse("Bulbasaur level=5"))))
        val starters = Cobblemon.starterConfig.starters
        assertEquals(listOf("Kanto", "Impetia", "Ikaku", "Mazah", "Amber"), starters.map { it.name })
        // Index 3 is Mazah, after Kanto, Impetia and Ikaku.
        val mazah = starters[3].pokemon
        assertEquals(listOf("cobblemon:mollucotta", "cobblemon:quetzalil", "cobblemon:porsite"), mazah.map { it.species })
        assertEquals(listOf(10, 10, 10), mazah.map { it.level })
        assertEquals(listOf("grass", "fire", "water").map { "cobblemon:${it}_starter_ball" }, mazah.map { it.pokeball })
    }

    @Test
    fun `choosing Porsite gives a level 10 Porsite in the water starter ball`() {
        // Index 2 in Mazah's list is Porsite, after Mollucotta and Quetzalil.
        val porsite = StarterHandler.chooseStarter(ModLoader.join(server), "Mazah", 2)
        assertEquals("Porsite", porsite.species.name)
        assertEquals(10, porsite.level)
        assertSame(CobblemaniaPokeBalls.WATER_STARTER_BALL, porsite.caughtBall)
        assertSame(CobblemaniaItems.WATER_STARTER_BALL, porsite.caughtBall.item)
    }

    @Test
    fun `a starter ball doubles the catch rate of its own type only`() {
        val brock = ModLoader.join(server)
        val ball = CobblemaniaPokeBalls.GRASS_STARTER_BALL
        // From a base rate of 45, the grass ball doubles the grass Mollucotta to 90 and leaves the
        // fire Quetzalil at 45.
        assertEquals(90f, ball.catchRate(brock, PokemonProperties.parse("Mollucotta").create()))
        assertEquals(45f, ball.catchRate(brock, PokemonProperties.parse("Quetzalil").create()))
    }
}
