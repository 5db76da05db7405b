// Stand-in for Minecraft's client: one local client whose connection, when joined, sends payloads to the server.
package net.minecraft.client

import net.minecraft.client.multiplayer.ClientPacketListener

class Minecraft {
    var connection: ClientPacketListener? = null

    companion object {
        private val instance = Minecraft()
        @JvmStatic fun getInstance() = instance
    }
}
