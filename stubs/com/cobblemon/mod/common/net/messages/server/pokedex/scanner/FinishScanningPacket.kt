// Stand-in for Cobblemon's packet that ends a Pokédex scan of an entity.
package com.cobblemon.mod.common.net.messages.server.pokedex.scanner

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.network.RegistryFriendlyByteBuf

class FinishScanningPacket(val targetedId: Int) : NetworkPacket<FinishScanningPacket> {
    override val id = cobblemonResource("finish_scanning")
    override fun encode(buffer: RegistryFriendlyByteBuf) { buffer.write(targetedId) }
}
