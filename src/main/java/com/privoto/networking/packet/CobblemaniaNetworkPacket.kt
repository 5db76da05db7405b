/*
 * Adds send helpers to network packets, each of which hands the packet to the mod implementation's
 * network manager. Multi-player sends call sendToPlayer once per recipient. The all-players and
 * nearby-players variants take their recipients from the running server's player list.
 */
package com.privoto.networking.packet

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.util.server
import com.privoto.Cobblemania
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level

/**
 * Extension interface for [NetworkPacket]s. Provides useful tools for the [Cobblemania] networking system, such
 * as sending to players around.
 */
interface CobblemaniaNetworkPacket<T : NetworkPacket<T>> : NetworkPacket<T> {
    fun sendToServer() {
        Cobblemania.implementation.networkManager.sendToServer(this)
    }

    fun sendToPlayer(player: ServerPlayer) {
        Cobblemania.implementation.networkManager.sendPacketToPlayer(player, this)
    }

    fun sendToPlayers(players: Iterable<ServerPlayer>) {
        if (players.any()) {
            players.forEach { player -> sendToPlayer(player) }
        }
    }

    fun sendToAllPlayers() {
        // Throws when no server is running, whereas sendToPlayersAround just returns.
        val server = server()!!
        sendToPlayers(server.playerList.players)
    }

    fun sendToPlayersAround(
        x: Double,
        y: Double,
        z: Double,
        distance: Double,
        worldKey: ResourceKey<Level>,
        exclusionCondition: (player: ServerPlayer) -> Boolean
    ) {
        val server = server() ?: return
        server.playerList.players
            .filter { player ->
                if (exclusionCondition(player) || player.level().dimension() != worldKey) {
                    return@filter false
                }
                val xDiff = x - player.x
                val yDiff = y - player.y
                val zDiff = z - player.z
                // Squared distances are compared so no square root is needed. The bound is strict,
                // so with distance 10 a player exactly 10 blocks away is left out.
                return@filter xDiff * xDiff + yDiff * yDiff + zDiff * zDiff < distance * distance
            }
            .forEach { player -> sendToPlayer(player) }
    }

    override fun type(): CustomPacketPayload.Type<T> = super.type()
}
