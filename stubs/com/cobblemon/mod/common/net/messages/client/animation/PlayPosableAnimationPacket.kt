// Stand-in for Cobblemon's animation packet, sent to the players near a point.
package com.cobblemon.mod.common.net.messages.client.animation

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.server
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level

class PlayPosableAnimationPacket(val entityId: Int, val animation: Set<String>, val expressions: List<String>) : NetworkPacket<PlayPosableAnimationPacket> {
    override val id = cobblemonResource("play_posable_animation")

    override fun encode(buffer: RegistryFriendlyByteBuf) { buffer.write(entityId).write(animation).write(expressions) }

    fun sendToPlayersAround(x: Double, y: Double, z: Double, distance: Double, worldKey: ResourceKey<Level>, exclusionCondition: (ServerPlayer) -> Boolean = { false }) =
        server()?.playerList?.players
            ?.filter { !exclusionCondition(it) && it.level().dimension() == worldKey && it.distanceToSqr(x, y, z) <= distance * distance }
            ?.forEach { it.connection.send(this) }
}
