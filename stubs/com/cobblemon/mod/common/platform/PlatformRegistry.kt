// Stand-in for Cobblemon's platform registry: entries queued by id, handed to the platform's register call.
package com.cobblemon.mod.common.platform

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

abstract class PlatformRegistry<R : Registry<T>, K : ResourceKey<R>, T> {
    abstract val registry: R
    abstract val resourceKey: K
    protected val queue = LinkedHashMap<ResourceLocation, T>()

    fun register(consumer: (ResourceLocation, T) -> Unit) = queue.forEach { (id, entry) -> consumer(id, entry) }
}
