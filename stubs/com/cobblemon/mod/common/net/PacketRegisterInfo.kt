// Stand-in for Cobblemon's packet registration info.
package com.cobblemon.mod.common.net

import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.api.net.PacketHandler
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.resources.ResourceLocation

class PacketRegisterInfo<T : NetworkPacket<T>>(val id: ResourceLocation, val decoder: (RegistryFriendlyByteBuf) -> T, val handler: PacketHandler<T>)
