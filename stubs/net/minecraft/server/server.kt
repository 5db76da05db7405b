// Stand-in for Minecraft's server: its world folder, its players and a tick of 20 a second that runs scheduled tasks.
package net.minecraft.server

import java.nio.file.Path
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.LevelResource

class PlayerList {
    val players = mutableListOf<ServerPlayer>()
}

class MinecraftServer(private val worldFolder: Path) {
    val playerList = PlayerList()
    val overworld = Level(Level.OVERWORLD)
    var tickCount = 0
    private val tasks = mutableListOf<Pair<Int, () -> Unit>>()
    val tickers = mutableListOf<() -> Unit>()

    fun getWorldPath(resource: LevelResource): Path = worldFolder.resolve(resource.id).normalize()

    fun schedule(ticks: Int, task: () -> Unit) { tasks += (tickCount + ticks) to task }

    /**
     * Runs only when called here, while Minecraft's server ticks itself, 20 times a second, on its
     * own thread.
     */
    fun tick() {
        tickCount++
        tasks.filter { it.first <= tickCount }.forEach { tasks -= it; it.second() }
        tickers.toList().forEach { it() }
    }

    fun runTicks(ticks: Int) = repeat(ticks) { tick() }

    fun runSeconds(seconds: Float) = runTicks((seconds * 20).toInt())

    companion object { var current: MinecraftServer? = null }
}
