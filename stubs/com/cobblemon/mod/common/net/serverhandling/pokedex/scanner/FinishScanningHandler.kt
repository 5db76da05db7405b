// Stand-in for Cobblemon's scan handler: it resolves the scanned entity and records the scan in the player's Pokédex.
package com.cobblemon.mod.common.net.serverhandling.pokedex.scanner

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.net.ServerNetworkPacketHandler
import com.cobblemon.mod.common.net.messages.server.pokedex.scanner.FinishScanningPacket
import com.cobblemon.mod.common.pokedex.scanner.ScannableEntity
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

object FinishScanningHandler : ServerNetworkPacketHandler<FinishScanningPacket> {
    override fun handle(packet: FinishScanningPacket, server: MinecraftServer, player: ServerPlayer) {
        val target = player.level().getEntity(packet.targetedId) as? ScannableEntity ?: return
        val data = target.resolvePokemonScan() ?: return
        Cobblemon.playerDataManager.getPokedexData(player).encounter(data)
    }
}
