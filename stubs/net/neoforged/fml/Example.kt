// The start's example (stand-in host side): loads the mod, starts a server in the game folder and prints what the mod registered.
package net.neoforged.fml

import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.api.types.tera.TeraTypes
import java.nio.file.Paths
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.storage.LevelResource
import net.neoforged.neoforge.network.registration.PayloadRegistrar

fun example() {
    val teraTypesBefore = TeraTypes.map { it.key }
    val typesBefore = ElementalTypes.all().toList()
    ModLoader.load()
    val server = ModLoader.startServer(Paths.get("").toAbsolutePath())
    println("Server started, world folder ${server.getWorldPath(LevelResource.ROOT)}")
    BuiltInRegistries.REGISTRIES.forEach { registry ->
        println("Registered in ${registry.key().location}: ${registry.keySet()}")
    }
    BuiltInRegistries.CREATIVE_MODE_TAB.forEach { tab ->
        println("Creative tab \"${tab.title.getString()}\", icon ${BuiltInRegistries.ITEM.getKey(tab.getIconItem().item!!)}")
        println("  entries: ${tab.getDisplayItems().map { BuiltInRegistries.ITEM.getKey(it) }}")
    }
    println("Elemental types added: ${ElementalTypes.all().filter { it !in typesBefore }.map { "${it.name} (${it.resourceLocation} #${it.textureXMultiplier})" }}")
    println("Tera types added: ${TeraTypes.map { it.key }.filter { it !in teraTypesBefore }}")
    PayloadRegistrar.payloads.filterValues { it.toClient }.forEach { (id, payload) -> println("Payload to the client: $id on the ${payload.thread} thread") }
}
