/*
 * Tests mega evolution through the Mega Bracelet on a shared test server. Ash holds the bracelet
 * in his main hand. The pokemon helper spawns an entity owned by Ash and holding Flygonite unless
 * told otherwise. The tests follow interaction results, the entity's evolution flag, the animation
 * packets queued on each connection, aspects, Pokédex knowledge and the key items kept for each
 * player.
 */
package com.privoto

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.battles.model.actor.PlayerBattleActor
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket
import com.cobblemon.mod.common.pokedex.Knowledge
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.util.MegaEvolutionHelper.MEGA_KEY
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand.MAIN_HAND
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class KeyStoneTest {
    private val server = TestGame.server
    private val ash = ModLoader.join(server).apply { mainHandItem = ItemStack(CobblemaniaItems.MEGA_BRACELET) }

    private fun pokemon(properties: String, owner: ServerPlayer = ash, stone: Item? = CobblemaniaItems.FLYGONITE) =
        PokemonEntity(server.overworld, PokemonProperties.parse(properties).create().apply { ownerUUID = owner.uuid; swapHeldItem(ItemStack(stone)) })

    /**
     * Each animation packet is reduced to the name of its first animation.
     */
    private fun animations(player: ServerPlayer) = player.connection.sent.filterIsInstance<PlayPosableAnimationPacket>().map { it.animation.first() }

    @Test
    fun `the Mega Bracelet mega evolves a Pokemon holding its stone, and reverts it when used again`() {
        // Standing 129 blocks away on x, this player is expected to receive none of the animations
        // Ash receives.
        val far = ModLoader.join(server).apply { setPos(129.0, 0.0, 0.0) }
        // Flygon is given a path so the test can check that starting the mega stops its movement.
        val flygon = pokemon("Flygon").apply { navigation.moveTo(5.0, 0.0, 0.0) }
        assertEquals(InteractionResult.SUCCESS, ash.interactOn(flygon, MAIN_HAND))
        assertEquals(true, flygon.entityData.get(PokemonEntity.EVOLUTION_STARTED))
        assertEquals(true, flygon.navigation.isDone())
        // One tick lets the first animation packet go out.
        server.runTicks(1)
        assertEquals(1, animations(ash).size)
        assertEquals(listOf<String>(), animations(far))
        // After 3 seconds the mega form and Pokédex entry are in place, but the evolution flag
        // stays set until the 5-second mark, when the cry plays.
        server.runSeconds(3f)
        assertEquals(setOf(MEGA_KEY), flygon.pokemon.aspects)
        assertEquals(Knowledge.CAUGHT, Cobblemon.playerDataManager.getPokedexData(ash).getKnowledge(cobblemonResource("flygon"), "Mega"))
        assertEquals(true, flygon.entityData.get(PokemonEntity.EVOLUTION_STARTED))
        server.runSeconds(2f)
        assertEquals(false, flygon.entityData.get(PokemonEntity.EVOLUTION_STARTED))
        assertEquals("cry", animations(ash)[1])
        // A second use reverts the mega and sends a mega_revert animation, yet returns PASS rather
        // than SUCCESS.
        assertEquals(InteractionResult.PASS, ash.interactOn(flygon, MAIN_HAND))
        assertEquals(setOf<String>(), flygon.pokemon.aspects)
        assertEquals(true, animations(ash)[2].contains("mega_revert"))
    }

    @Test
    fun `the Mega Bracelet passes on another player's Pokemon and without the species' own stone`() {
        // Each case must pass without starting an evolution: a Flygon owned by another player, a
        // Flygon holding nothing, and a Xatu holding Flygonite, which is not its own stone.
        listOf(pokemon("Flygon", ModLoader.join(server)), pokemon("Flygon", stone = null), pokemon("Xatu")).forEach {
            assertEquals(InteractionResult.PASS, ash.interactOn(it, MAIN_HAND))
            assertEquals(false, it.entityData.get(PokemonEntity.EVOLUTION_STARTED))
        }
    }

    @Test
    fun `a battle start, a faint and a removed stone revert megas, and the key item follows the inventory`() {
        val gary = ModLoader.join(server)
        // Gary starts with the key stone as a key item while carrying no bracelet, so the sync can
        // be seen taking it away.
        Cobblemon.playerDataManager.getGenericData(gary).keyItems += cobblemonResource("key_stone")
        ash.offhandItem = ItemStack(CobblemaniaItems.MEGA_BRACELET)
        val flygon = pokemon("Flygon").pokemon.apply { forcedAspects += MEGA_KEY }
        // Gary's side has no Pokemon, and starting the battle alone triggers the key item sync and
        // the revert checked below.
        PokemonBattle(listOf(PlayerBattleActor(ash, "p1", listOf(BattlePokemon(flygon)))), listOf(PlayerBattleActor(gary, "p2", listOf()))).start()
        assertEquals(setOf(cobblemonResource("key_stone")), Cobblemon.playerDataManager.getGenericData(ash).keyItems)
        assertEquals(setOf<Any>(), Cobblemon.playerDataManager.getGenericData(gary).keyItems)
        assertEquals(setOf<String>(), flygon.aspects)
        flygon.forcedAspects += MEGA_KEY
        // Zero health counts as fainting and clears the mega aspect.
        flygon.currentHealth = 0
        assertEquals(setOf<String>(), flygon.aspects)
        flygon.forcedAspects += MEGA_KEY
        // Swapping Flygonite out for the key stone takes away the mega stone, which reverts the
        // mega.
        flygon.swapHeldItem(ItemStack(CobblemaniaItems.KEY_STONE))
        assertEquals(setOf<String>(), flygon.aspects)
        flygon.forcedAspects += MEGA_KEY
        // Here the item taken away is the key stone, not Flygonite, so the mega aspect stays.
        flygon.swapHeldItem(ItemStack.EMPTY)
        assertEquals(setOf(MEGA_KEY), flygon.aspects)
    }
}
