// Stand-in for Minecraft's registries: a registry keeps its entries in registration order.
package net.minecraft.core

import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

open class Registry<T>(private val key: ResourceKey<out Registry<T>>) : Iterable<T> {
    val entries = LinkedHashMap<ResourceLocation, T>()
    fun key() = key
    /**
     * A duplicate id replaces the old entry here, where Minecraft's registry throws.
     */
    fun register(id: ResourceLocation, value: T) { entries[id] = value }
    fun get(id: ResourceLocation) = entries[id]
    fun keySet() = entries.keys
    fun getKey(value: T) = entries.entries.firstOrNull { it.value === value }?.key
    override fun iterator() = entries.values.iterator()
}

class RegistryAccess
