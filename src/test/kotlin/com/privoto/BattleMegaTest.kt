/*
 * Tests the mod's handling of a "-mega" battle line and the mega-evolving packet's send helpers on
 * a shared test server. Ash owns a level 50 Flygon, Gary battles him with a Xatu and Oak
 * spectates. megaInBattle drives the line through a live battle. Each test then reads the packets
 * queued on each player's connection and each player's Pokédex knowledge of Flygon's Mega form.
 * Tests change shared client and config state and put it back before they end.
 */
package com.privoto

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.battles.model.actor.PlayerBattleActor
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon
import com.cobblemon.mod.common.client.battle.ClientBattle
import com.cobblemon.mod.common.client.battle.ClientBattleActor
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokedex.Knowledge
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.config.CobblemaniaConfig
import com.privoto.networking.packet.client.MegaEvolvingPacket
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class BattleMegaTest {
    private val server = TestGame.server
    private val ash = ModLoader.join(server)
    private val gary = ModLoader.join(server)
    private val oak = ModLoader.join(server)
    private val flygon = PokemonEntity(server.overworld, PokemonProperties.parse("Flygon level=50").create().apply { ownerUUID = ash.uuid }).pokemon

    private fun megaInBattle() {
        val xatu = PokemonProperties.parse("Xatu").create().apply { ownerUUID = gary.uuid }
        val battle = PokemonBattle(listOf(PlayerBattleActor(ash, "p1", listOf(BattlePokemon(flygon)))), listOf(PlayerBattleActor(gary, "p2", listOf(BattlePokemon(xatu)))))
        battle.spectators += oak.uuid
        battle.start()
        // p1a names the first active slot on side p1, Ash's Flygon, and the line carries its uuid,
        // species and stone.
        battle.handle("|-mega|p1a: ${flygon.uuid}|Flygon|Flygonite")
        // 5.9 seconds stops just short of the packets: the first test sees none here and one each
        // after 0.2 seconds more, so they go out between 5.9 and 6.1 seconds after the line.
        server.runSeconds(5.9f)
    }

    private fun megaPackets(player: ServerPlayer) = player.connection.sent.filterIsInstance<MegaEvolvingPacket>()

    private fun knowledge(player: ServerPlayer) = Cobblemon.playerDataManager.getPokedexData(player).getKnowledge(cobblemonResource("flygon"), "Mega")

    @Test
    fun `a -mega line mega evolves the Pokemon and updates each side's client`() {
        // Gary is the client's player and the client battle holds Flygon's slot, so the test can
        // read what the client shows once its packet arrives.
        Minecraft.getInstance().player = gary
        val slot = ActiveClientBattlePokemon(ClientBattlePokemon(flygon.uuid, Component.literal("Flygon"), PokemonProperties(), 1f, 1f, false))
        CobblemonClient.battle = ClientBattle(listOf(ClientBattleActor("p1", listOf(slot))))
        megaInBattle()
        // No packet has gone out yet while the Pokédex entries below are already written, so the
        // Pokédex update comes before the packet.
        assertEquals(listOf<Any>(), megaPackets(ash))
        assertEquals(Knowledge.CAUGHT, knowledge(ash))
        assertEquals(listOf(Knowledge.ENCOUNTERED, Knowledge.ENCOUNTERED), listOf(knowledge(gary), knowledge(oak)))
        server.runSeconds(0.2f)
        val ally = megaPackets(ash).single().pokemon
        // The owner's copy carries flat HP equal to max health, while the spectator's carries a
        // ratio of 1.0, so only the owning side sees exact numbers.
        assertEquals(listOf(true, flygon.maxHealth.toFloat()), listOf(ally.isFlatHp, ally.hpValue))
        assertEquals(listOf(false, 1f), megaPackets(oak).single().pokemon.let { listOf(it.isFlatHp, it.hpValue) })
        val shown = slot.battlePokemon!!
        // The client slot is replaced with the mega's name and both aspects, keeping the ratio HP
        // the client received.
        assertEquals(listOf("Flygon Mega", setOf("mega_form", "mega"), 1f, false), listOf(shown.displayName.getString(), shown.aspects, shown.hpValue, shown.hpFlat))
        // Clearing the client player keeps later tests from seeing Gary as the client.
        Minecraft.getInstance().player = null
    }

    @Test
    fun `with the built-in mega system off only Cobblemon's handling runs`() {
        Cobblemania.config = CobblemaniaConfig(useBuiltInMegaSystem = false)
        megaInBattle()
        server.runSeconds(1f)
        // The config goes back to defaults before the checks so a failing check cannot leave the
        // built-in system off. With the system off, Flygon gains no aspects, Gary gets no packet
        // and his Pokédex stays at NONE.
        Cobblemania.config = CobblemaniaConfig()
        assertEquals(listOf(setOf<String>(), listOf<Any>(), Knowledge.NONE), listOf(flygon.aspects, megaPackets(gary), knowledge(gary)))
    }

    @Test
    fun `the send helpers choose the players, and drop packets with no server or connection`() {
        val packet = MegaEvolvingPacket.from("p1a", BattlePokemon(flygon), true)
        // The three players stand 10 blocks apart along x, at 1000, 1010 and 1020.
        val near = listOf(ash, gary, oak).onEachIndexed { index, player -> player.setPos(1000.0 + index * 10, 0.0, 0.0) }
        // The predicate picks players to leave out: Ash matches it and gets nothing, and Gary at
        // 10 blocks gets one. Oak, exactly 20 away, gets nothing, so the radius bound is
        // exclusive.
        packet.sendToPlayersAround(1000.0, 0.0, 0.0, 20.0, Level.OVERWORLD) { it == ash }
        assertEquals(listOf(0, 1, 0), near.map { megaPackets(it).size })
        // This player shares the position but stands in a level keyed as the Nether, so only the
        // dimension check keeps the packet from it.
        val nether = ServerPlayer(server, Level(ResourceKey(Level.OVERWORLD.registryName, ResourceLocation("minecraft", "the_nether")))).apply { setPos(1000.0, 0.0, 0.0); server.playerList.players += this }
        packet.sendToPlayersAround(1000.0, 0.0, 0.0, 20.0, Level.OVERWORLD) { false }
        assertEquals(listOf(2, 0), listOf(megaPackets(gary).size, megaPackets(nether).size))
        // With no current server the radius send returns quietly, while the all-players send is
        // expected to throw a NullPointerException.
        MinecraftServer.current = null
        packet.sendToPlayersAround(1000.0, 0.0, 0.0, 100.0, Level.OVERWORLD) { false }
        assertThrows(NullPointerException::class.java) { packet.sendToAllPlayers() }
        MinecraftServer.current = server
        // With no client connection this send is dropped, so the connection set up next records
        // only the second send.
        packet.sendToServer()
        Minecraft.getInstance().connection = ClientPacketListener()
        packet.sendToServer()
        assertEquals(listOf(packet), Minecraft.getInstance().connection!!.sent)
        Minecraft.getInstance().connection = null
    }
}
