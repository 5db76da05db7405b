// Stand-in for Minecraft's resource locations and keys.
package net.minecraft.resources

import net.minecraft.core.Registry

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        /**
         * No character check is made here, while Minecraft throws on an invalid namespace or path.
         */
        @JvmStatic fun fromNamespaceAndPath(namespace: String, path: String) = ResourceLocation(namespace, path)
        @JvmStatic fun parse(id: String) = if (':' in id) ResourceLocation(id.substringBefore(':'), id.substringAfter(':')) else ResourceLocation("minecraft", id)
    }
}

data class ResourceKey<T>(val registryName: ResourceLocation, val location: ResourceLocation) {
    override fun toString() = "ResourceKey[$registryName / $location]"

    companion object {
        @JvmStatic fun <T> create(registry: ResourceKey<out Registry<T>>, location: ResourceLocation) = ResourceKey<T>(registry.location, location)
        @JvmStatic fun <T> createRegistryKey(location: ResourceLocation) = ResourceKey<Registry<T>>(ResourceLocation("minecraft", "root"), location)
    }
}
