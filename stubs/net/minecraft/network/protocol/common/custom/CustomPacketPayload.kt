// Stand-in for Minecraft's custom payloads and their stream codecs.
package net.minecraft.network.protocol.common.custom

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.resources.ResourceLocation

interface CustomPacketPayload {
    fun type(): Type<out CustomPacketPayload>

    data class Type<T : CustomPacketPayload>(val id: ResourceLocation)
}

class StreamCodec<V>(val encoder: (RegistryFriendlyByteBuf, V) -> Unit, val decoder: (RegistryFriendlyByteBuf) -> V)
