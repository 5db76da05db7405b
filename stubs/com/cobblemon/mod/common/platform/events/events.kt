// Stand-in for Cobblemon's platform events: the server starting and a player logging out.
package com.cobblemon.mod.common.platform.events

import com.cobblemon.mod.common.api.events.EventObservable
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

class ServerEvent {
    class Starting(val server: MinecraftServer)
}

class ServerPlayerEvent {
    class Logout(val player: ServerPlayer)
}

object PlatformEvents {
    val SERVER_STARTING = EventObservable<ServerEvent.Starting>()
    val SERVER_PLAYER_LOGOUT = EventObservable<ServerPlayerEvent.Logout>()
}
