/*
 * Lets a registry of any entry type queue entries under a cobblemania-namespaced name or an
 * explicit resource location. Each entry is returned unchanged, so callers can keep it as a typed
 * reference.
 */
package com.privoto.platform

import com.cobblemon.mod.common.platform.PlatformRegistry
import com.privoto.util.cobblemaniaResource

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

abstract class CobblemaniaPlatformRegistry<R : Registry<T>, K : ResourceKey<R>, T> : PlatformRegistry<R, K, T>() {
    fun <E : T> create(name: String, entry: E): E {
        return create(cobblemaniaResource(name), entry)
    }

    fun <E : T> create(resourceLocation: ResourceLocation, entry: E): E {
        queue[resourceLocation] = entry
        return entry
    }
}
