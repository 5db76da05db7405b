// Stand-in for NeoForge's payload registrar: it keeps each payload's codec, handler, direction and thread.
package net.neoforged.neoforge.network.registration

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.network.protocol.common.custom.StreamCodec
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

enum class HandlerThread { MAIN, NETWORK }

class RegisteredPayload(val toClient: Boolean, val thread: HandlerThread, val codec: StreamCodec<CustomPacketPayload>, val handler: (CustomPacketPayload, ServerPlayer?) -> Unit)

/**
 * The version is kept but never checked here, while NeoForge compares payload versions with the
 * other side when connecting.
 */
class PayloadRegistrar(private val version: String, private val thread: HandlerThread = HandlerThread.MAIN) {
    fun versioned(version: String) = PayloadRegistrar(version, thread)
    fun executesOn(thread: HandlerThread) = PayloadRegistrar(version, thread)
    fun <T : CustomPacketPayload> playToClient(type: CustomPacketPayload.Type<T>, codec: StreamCodec<T>, handler: (T, ServerPlayer?) -> Unit) = register(true, type, codec, handler)
    fun <T : CustomPacketPayload> playToServer(type: CustomPacketPayload.Type<T>, codec: StreamCodec<T>, handler: (T, ServerPlayer?) -> Unit) = register(false, type, codec, handler)

    @Suppress("UNCHECKED_CAST")
    private fun <T : CustomPacketPayload> register(toClient: Boolean, type: CustomPacketPayload.Type<T>, codec: StreamCodec<T>, handler: (T, ServerPlayer?) -> Unit) = apply {
        payloads[type.id] = RegisteredPayload(toClient, thread, codec as StreamCodec<CustomPacketPayload>, handler as (CustomPacketPayload, ServerPlayer?) -> Unit)
    }

    companion object { val payloads = LinkedHashMap<ResourceLocation, RegisteredPayload>() }
}
