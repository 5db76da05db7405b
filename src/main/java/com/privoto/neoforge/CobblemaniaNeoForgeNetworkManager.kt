/*
 * NeoForge implementation of Cobblemon's NetworkManager. registerMessages registers every payload
 * listed in CobblemaniaNetwork under the "cobblemania" namespace. Server-to-client packets whose
 * handler is a DataRegistrySyncPacketHandler are handled on the network thread, and all others on
 * the registrar's default thread. The send methods cast each NetworkPacket to CustomPacketPayload
 * and pass it to the player's or the client's connection.
 */
package com.privoto.neoforge

import com.cobblemon.mod.common.NetworkManager
import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.client.net.data.DataRegistrySyncPacketHandler
import com.cobblemon.mod.neoforge.net.NeoForgePacketInfo
import com.privoto.networking.CobblemaniaNetwork
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.registration.HandlerThread

object CobblemaniaNeoForgeNetworkManager : NetworkManager {
    const val PROTOCOL_VERSION = "1.0.0"

    fun registerMessages(event: RegisterPayloadHandlersEvent) {
        val registrar = event.registrar("cobblemania").versioned(PROTOCOL_VERSION)
        // Same namespace and version as registrar, but handlers registered through it run on the
        // network thread instead of the default one.
        val netRegistrar = event.registrar("cobblemania").versioned(PROTOCOL_VERSION).executesOn(HandlerThread.NETWORK)
        val syncPackets = HashSet<ResourceLocation>()
        val asyncPackets = HashSet<ResourceLocation>()
        CobblemaniaNetwork.s2cPayloads.map { NeoForgePacketInfo(it) }.forEach {
            // The type of each packet's handler decides which registrar it goes to.
            val handleAsync = it.info.handler is DataRegistrySyncPacketHandler<*, *>
            if (handleAsync) asyncPackets.add(it.info.id) else syncPackets.add(it.info.id)
            it.registerToClient(if (handleAsync) netRegistrar else registrar)
        }
        // All client-to-server packets use the default-thread registrar; generateC2SPacketInfoList
        // returns an empty list, so nothing is registered here.
        CobblemaniaNetwork.c2sPayloads.map { NeoForgePacketInfo(it) }.forEach { it.registerToServer(registrar) }
    }

    override fun sendPacketToPlayer(player: ServerPlayer, packet: NetworkPacket<*>) {
        // Throws ClassCastException if the packet does not also implement CustomPacketPayload.
        player.connection.send(packet as CustomPacketPayload)
    }

    override fun sendToServer(packet: NetworkPacket<*>) {
        // When the client has no connection, the safe call skips the send and the packet is
        // dropped.
        Minecraft.getInstance().connection?.send(packet as CustomPacketPayload)
    }
}
