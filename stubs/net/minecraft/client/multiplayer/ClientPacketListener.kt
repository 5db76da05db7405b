// Stand-in for Minecraft's client connection: it keeps every payload it sent to the server.
package net.minecraft.client.multiplayer

import net.minecraft.network.protocol.common.custom.CustomPacketPayload

class ClientPacketListener {
    val sent = mutableListOf<CustomPacketPayload>()
    fun send(payload: CustomPacketPayload) { sent += payload }
}
