/*
 * Tests the heal evolution requirement and its progress counter through Happiny, whose single
 * evolution has one HealRequirement, with Xatu as a Pokemon that has none. JUnit makes a new
 * instance for each test method, so both Pokemon start each test with no progress.
 */
package com.privoto

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.battles.model.actor.PlayerBattleActor
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgressTypes
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import com.google.gson.JsonParser
import com.privoto.evolution.requirement.HealRequirement
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class HealEvolutionTest {
    private val server = TestGame.server
    private val happiny = PokemonProperties.parse("Happiny").create()
    private val xatu = PokemonProperties.parse("Xatu").create()
    private val requirement = happiny.form.evolutions.single().requirements.single() as HealRequirement

    @Test
    fun `each -heal counts toward the heal requirement of a Pokemon that has one`() {
        // Happiny's data sets the amount to 2, while a bare heal variant falls back to 1.
        assertEquals(listOf(2, 1), listOf(requirement.amount, (PokemonSpecies.gson.fromJson("""{"variant":"heal"}""", EvolutionRequirement::class.java) as HealRequirement).amount))
        val battle = PokemonBattle(listOf(PlayerBattleActor(ModLoader.join(server), "p1", listOf(BattlePokemon(happiny)))),
            listOf(PlayerBattleActor(ModLoader.join(server), "p2", listOf(BattlePokemon(xatu)))))
        battle.start()
        // Each round heals one Pokemon on each side, and only Happiny's heals count, so the
        // requirement is unmet after one round and met after two.
        val met = (1..2).map {
            battle.handle("|-heal|p1a: ${happiny.uuid}|Happiny|30/40")
            battle.handle("|-heal|p2a: ${xatu.uuid}|Xatu|30/40")
            requirement.check(happiny)
        }
        assertEquals(listOf(false, true), met)
        // Xatu has no heal requirement and gets no progress entry at all.
        assertEquals(0, xatu.evolutionProxy.current().progress().size)
    }

    @Test
    fun `the heal count is saved and loaded with its codec, refused when negative and dropped without a heal requirement`() {
        // Two direct updates give the same count of 2 as two battle heals.
        repeat(2) { com.privoto.evolution.progress.HealEvolutionProgress.update(happiny) }
        val saved = happiny.evolutionProxy.current().saveToJson()
        assertEquals("""[{"type":"cobblemon:heal","amount":2}]""", saved.toString())
        val loaded = PokemonProperties.parse("Happiny").create().apply { evolutionProxy.current().loadFromJson(saved, this) }
        assertEquals(true, requirement.check(loaded))
        // Loading the saved heal progress into Xatu drops it, since Xatu has no heal requirement.
        xatu.evolutionProxy.current().loadFromJson(saved, xatu)
        assertEquals(0, xatu.evolutionProxy.current().progress().size)
        // The codec refuses a negative amount with an IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { EvolutionProgressTypes.load(JsonParser.parseString("""{"type":"cobblemon:heal","amount":-1}""").asJsonObject) }
    }
}
