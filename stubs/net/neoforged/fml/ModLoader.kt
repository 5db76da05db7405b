// Stand-in for NeoForge's mod construction and the host's part of a game: the events it posts and a server.
package net.neoforged.fml

import com.cobblemon.mod.common.platform.events.PlatformEvents
import com.cobblemon.mod.common.platform.events.ServerEvent
import com.cobblemon.mod.common.platform.events.ServerPlayerEvent
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraft.client.resources.model.SimpleBakedModel
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.client.event.ModelEvent
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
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
            // Only a no-argument constructor is used here, while NeoForge can also pass the mod's
            // event bus and container to the constructor.
            if (isMod) mods += Class.forName(reader.className.replace('/', '.'), true, javaClass.classLoader).getConstructor().newInstance()
        }
        val bus = KotlinModLoadingContext.get().kEventBus
        // RegisterEvent is posted for this stub's three registries only, while NeoForge posts one
        // for every registry.
        BuiltInRegistries.REGISTRIES.forEach { bus.post(RegisterEvent(it)) }
        bus.post(RegisterPayloadHandlersEvent())
        mods
    }

    fun startServer(gameFolder: Path) = MinecraftServer(gameFolder.resolve("world")).also {
        MinecraftServer.current = it
        PlatformEvents.SERVER_STARTING.post(ServerEvent.Starting(it))
    }

    fun join(server: MinecraftServer) = ServerPlayer(server, server.overworld).also { server.playerList.players += it }

    fun logout(player: ServerPlayer) {
        PlatformEvents.SERVER_PLAYER_LOGOUT.post(ServerPlayerEvent.Logout(player))
        player.server.playerList.players -= player
    }

    /** The client's model loading: each item's inventory model and the additional ones, baked, then handed to the mod; gives the models an item is drawn with. */
    fun loadModels(): Pair<List<ModelResourceLocation>, (ItemStack, ItemDisplayContext) -> BakedModel> {
        val bus = KotlinModLoadingContext.get().kEventBus
        val additional = ModelEvent.RegisterAdditional().also { bus.post(it) }.models
        val models = (BuiltInRegistries.ITEM.keySet().map { ModelResourceLocation.inventory(it) } + additional).associateWith<ModelResourceLocation, BakedModel> { SimpleBakedModel(it) }.toMutableMap()
        bus.post(ModelEvent.ModifyBakingResult(models))
        return additional to { stack, context -> models.getValue(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(stack.item!!)!!)).applyTransform(context, PoseStack(), false) }
    }
}
