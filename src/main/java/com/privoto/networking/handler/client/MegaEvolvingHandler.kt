/*
 * Applies a server-sent mega evolution snapshot to the matching active Pokémon in the client's
 * current battle. It overwrites that Pokémon's name, properties, aspects, health, status and stat
 * changes with the packet's values.
 */
package com.privoto.networking.handler.client

import com.cobblemon.mod.common.api.net.ClientNetworkPacketHandler
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon
import com.privoto.networking.packet.client.MegaEvolvingPacket
import net.minecraft.client.Minecraft

object MegaEvolvingHandler : ClientNetworkPacketHandler<MegaEvolvingPacket> {
    override fun handle(packet: MegaEvolvingPacket, client: Minecraft) {
        // Packets that arrive while the client is not in a battle are dropped.
        val battle = CobblemonClient.battle ?: return
        val activeBattlePokemon = battle.getPokemonFromPNX(packet.pnx).second as ActiveClientBattlePokemon
        val update = packet.pokemon
        activeBattlePokemon.battlePokemon?.let {
            it.displayName = update.displayName
            it.properties = update.properties
            it.updateAspects(update.aspects)
            it.hpValue = update.hpValue
            it.maxHp = update.maxHp
            // hpFlat marks whether hpValue is an absolute health count or a fraction of maxHp.
            it.hpFlat = update.isFlatHp
            it.status = update.status
            it.statChanges = update.statChanges
        }
    }
}
