// Stand-in for Cobblemon's main object and its network manager contract.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.api.storage.PokemonStoreManager
import com.cobblemon.mod.common.config.starter.StarterConfig
import com.cobblemon.mod.common.pokedex.PlayerDataManager
import net.minecraft.server.level.ServerPlayer
import org.slf4j.LoggerFactory

object Cobblemon {
    val LOGGER = LoggerFactory.getLogger("cobblemon")
    val playerDataManager = PlayerDataManager()
    val storage = PokemonStoreManager()
    var starterConfig = StarterConfig()
}

interface NetworkManager {
    fun sendPacketToPlayer(player: ServerPlayer, packet: NetworkPacket<*>)
    fun sendToServer(packet: NetworkPacket<*>)
}
