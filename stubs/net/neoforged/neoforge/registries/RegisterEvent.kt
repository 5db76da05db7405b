// Stand-in for NeoForge's registration event: posted once per registry, it runs a block only for its own registry.
package net.neoforged.neoforge.registries

import java.util.function.Consumer
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.Event

class RegisterEvent(val registry: Registry<*>) : Event() {
    class RegisterHelper<T>(private val registry: Registry<T>) {
        fun register(id: ResourceLocation, value: T) = registry.register(id, value)
        fun register(key: ResourceKey<T>, value: T) = registry.register(key.location, value)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> register(key: ResourceKey<out Registry<T>>, consumer: Consumer<RegisterHelper<T>>) {
        if (key == registry.key()) consumer.accept(RegisterHelper(registry as Registry<T>))
    }
}
