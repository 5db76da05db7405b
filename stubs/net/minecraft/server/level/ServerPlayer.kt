// Stand-in for Minecraft's server-side player and its connection, which keeps every payload it was sent.
package net.minecraft.server.level

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class ServerGamePacketListenerImpl(val player: ServerPlayer) {
    val sent = mutableListOf<CustomPacketPayload>()
    var receiver: ((CustomPacketPayload) -> Unit)? = null
    fun send(payload: CustomPacketPayload) { sent += payload; receiver?.invoke(payload) }
}

class ServerPlayer(val server: MinecraftServer, level: Level, name: String) : Player(level, name) {
    val connection = ServerGamePacketListenerImpl(this)
}
