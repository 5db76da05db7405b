/*
 * Builds the mod's packet lists once, when the object is first used, for the platform network
 * manager to register. The server-to-client list pairs MegaEvolvingPacket's ID and decoder with
 * MegaEvolvingHandler. The client-to-server list is empty.
 */
package com.privoto.networking

import com.cobblemon.mod.common.net.PacketRegisterInfo
import com.privoto.networking.handler.client.MegaEvolvingHandler
import com.privoto.networking.packet.client.MegaEvolvingPacket

object CobblemaniaNetwork {
    val s2cPayloads: List<PacketRegisterInfo<*>> = generateS2CPacketInfoList()
    val c2sPayloads: List<PacketRegisterInfo<*>> = generateC2SPacketInfoList()

    private fun generateS2CPacketInfoList(): List<PacketRegisterInfo<*>> {
        val packetInfoList = mutableListOf<PacketRegisterInfo<*>>()

        packetInfoList.add(
            PacketRegisterInfo(
                id = MegaEvolvingPacket.ID,
                decoder = MegaEvolvingPacket::decode,
                handler = MegaEvolvingHandler
            )
        )

        return packetInfoList
    }

    private fun generateC2SPacketInfoList(): List<PacketRegisterInfo<*>> {
        val packetInfoList = mutableListOf<PacketRegisterInfo<*>>()

        return packetInfoList
    }
}
