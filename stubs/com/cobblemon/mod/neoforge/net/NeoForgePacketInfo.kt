// Stand-in for Cobblemon's NeoForge packet info: it registers a packet's codec and handler with NeoForge's registrar.
package com.cobblemon.mod.neoforge.net

import com.cobblemon.mod.common.api.net.ClientNetworkPacketHandler
import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.api.net.ServerNetworkPacketHandler
import com.cobblemon.mod.common.net.PacketRegisterInfo
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.network.protocol.common.custom.StreamCodec
import net.neoforged.neoforge.network.registration.PayloadRegistrar

@Suppress("UNCHECKED_CAST")
class NeoForgePacketInfo(val info: PacketRegisterInfo<*>) {
    private val type = CustomPacketPayload.Type<NetworkPacket<*>>(info.id)
    private val codec = StreamCodec<NetworkPacket<*>>({ buffer, packet -> packet.encode(buffer) }, { info.decoder(it) })

    fun registerToClient(registrar: PayloadRegistrar) = registrar.playToClient(type, codec) { packet, _ ->
        (info.handler as ClientNetworkPacketHandler<NetworkPacket<*>>).handle(packet, Minecraft.getInstance())
    }

    fun registerToServer(registrar: PayloadRegistrar) = registrar.playToServer(type, codec) { packet, player ->
        (info.handler as ServerNetworkPacketHandler<NetworkPacket<*>>).handle(packet, player!!.server, player)
    }
}
