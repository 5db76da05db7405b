// Stand-in for NeoForge's mod construction and the host's part of a game: events it posts, a server, and the start's example.
package net.neoforged.fml

import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.api.types.tera.TeraTypes
import com.cobblemon.mod.common.platform.events.PlatformEvents
import com.cobblemon.mod.common.platform.events.ServerEvent
import com.cobblemon.mod.common.platform.events.ServerPlayerEvent
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import net.neoforged.neoforge.registries.RegisterEvent
import org.objectweb.asm.AnnotationVisitor
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.Opcodes
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

object ModLoader {
    val mods = mutableListOf<Any>()

    /** Constructs each @Mod class beside neoforge.mods.toml once, then posts RegisterEvent per registry and the payload registration. */
    fun load() = mods.ifEmpty {
        val root = Paths.get(javaClass.classLoader.getResource("META-INF/neoforge.mods.toml")!!.toURI()).parent.parent
        Files.walk(root).filter { it.toString().endsWith(".class") }.forEach { file ->
            var isMod = false
            val reader = ClassReader(Files.readAllBytes(file))
            reader.accept(object : ClassVisitor(Opcodes.ASM9) {
                override fun visitAnnotation(descriptor: String, visible: Boolean): AnnotationVisitor? = null.also { isMod = isMod || descriptor == "Lnet/neoforged/fml/common/Mod;" }
            }, ClassReader.SKIP_CODE)
            if (isMod) mods += Class.forName(reader.className.replace('/', '.'), true, javaClass.classLoader).getConstructor().newInstance()
        }
        val bus = KotlinModLoadingContext.get().kEventBus
        BuiltInRegistries.REGISTRIES.forEach { bus.post(RegisterEvent(it)) }
        bus.post(RegisterPayloadHandlersEvent())
        mods
    }

    fun startServer(gameFolder: Path) = MinecraftServer(gameFolder.resolve("world")).also {
        MinecraftServer.current = it
        PlatformEvents.SERVER_STARTING.post(ServerEvent.Starting(it))
    }

    fun join(server: MinecraftServer, name: String) = ServerPlayer(server, Level(Level.OVERWORLD), name).also { server.playerList.players += it }

    fun logout(player: ServerPlayer) {
        PlatformEvents.SERVER_PLAYER_LOGOUT.post(ServerPlayerEvent.Logout(player))
        player.server.playerList.players -= player
    }
}

/** The start: loads the mod as NeoForge would, starts a server in the game folder and prints what the mod registered. */
fun example() {
    val teraTypesBefore = TeraTypes.map { it.key }
    val typesBefore = ElementalTypes.all().toList()
    val registriesBefore = BuiltInRegistries.REGISTRIES.associateWith { it.keySet().toSet() }
    ModLoader.load()
    val server = ModLoader.startServer(Paths.get("").toAbsolutePath())
    println("Server started, world folder ${server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT)}")
    BuiltInRegistries.REGISTRIES.forEach { registry ->
        println("Registered in ${registry.key().location}: ${registry.keySet().filter { it !in registriesBefore.getValue(registry) }}")
    }
    BuiltInRegistries.CREATIVE_MODE_TAB.forEach { tab ->
        println("Creative tab \"${tab.title.getString()}\", icon ${BuiltInRegistries.ITEM.getKey(tab.getIconItem().item!!)}")
        println("  entries: ${tab.getDisplayItems().map { BuiltInRegistries.ITEM.getKey(it) }}")
    }
    println("Elemental types added: ${ElementalTypes.all().filter { it !in typesBefore }.map { "${it.name} (${it.resourceLocation} #${it.textureXMultiplier})" }}")
    println("Tera types added: ${TeraTypes.map { it.key }.filter { it !in teraTypesBefore }}")
    PayloadRegistrar.payloads.filterValues { it.toClient }.forEach { (id, payload) -> println("Payload to the client: $id on the ${payload.thread} thread") }
}
