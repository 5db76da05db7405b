// Stand-in for Minecraft's server-side player and its connection, which keeps every payload it was sent and delivers it to the local client.
package net.minecraft.server.level

import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.neoforged.neoforge.network.registration.PayloadRegistrar

class ServerGamePacketListenerImpl(val player: ServerPlayer) {
    val sent = mutableListOf<CustomPacketPayload>()

    /** Keeps the payload; when this is the local client's player, the payload crosses to the client through its registered codec and handler. */
    fun send(payload: CustomPacketPayload) {
        sent += payload
        val registered = PayloadRegistrar.payloads[payload.type().id]?.takeIf { Minecraft.getInstance().player === player } ?: return
        val buffer = RegistryFriendlyByteBuf()
        registered.codec.encoder(buffer, payload)
        // Handled at once with a null context; NeoForge always passes one.
        registered.handler(registered.codec.decoder(buffer), null)
    }
}

class ServerPlayer(val server: MinecraftServer, level: Level) : Player(level) {
    val connection = ServerGamePacketListenerImpl(this)
}
