// Stand-in for Cobblemon's utilities: its resource ids, the running server, buffer strings and internal file copies.
package com.cobblemon.mod.common.util

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer

fun cobblemonResource(path: String) = ResourceLocation.fromNamespaceAndPath("cobblemon", path)

fun server(): MinecraftServer? = MinecraftServer.current

fun RegistryFriendlyByteBuf.writeString(value: String) = writeUtf(value)

fun RegistryFriendlyByteBuf.readString() = readUtf()

object FileUtils {
    fun copyInternalToExternal(internalPath: String, externalPath: Path) {
        val stream = FileUtils::class.java.getResourceAsStream(internalPath) ?: throw IllegalStateException("Missing $internalPath")
        stream.use { Files.copy(it, externalPath, StandardCopyOption.REPLACE_EXISTING) }
    }
}
