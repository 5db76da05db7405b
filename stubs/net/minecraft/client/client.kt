// Stand-in for Minecraft's client: one local client, playing as one of the server's players; its connection, when set, keeps what it sends.
package net.minecraft.client

import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.world.entity.player.Player

class Minecraft {
    var connection: ClientPacketListener? = null
    var player: Player? = null

    companion object {
        private val instance = Minecraft()
        @JvmStatic fun getInstance() = instance
    }
}
