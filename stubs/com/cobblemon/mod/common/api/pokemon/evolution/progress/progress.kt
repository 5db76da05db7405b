// Stand-in for Cobblemon's evolution progress and its registry of types, each saved as its type id plus the type's own codec.
package com.cobblemon.mod.common.api.pokemon.evolution.progress

import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.JsonObject
import com.mojang.serialization.MapCodec
import net.minecraft.resources.ResourceLocation

interface EvolutionProgress<T> {
    fun currentProgress(): T
    fun id(): ResourceLocation
    fun reset()
    fun shouldKeep(pokemon: Pokemon): Boolean
    fun type(): EvolutionProgressType<*>
    fun updateProgress(progress: T)
}

class EvolutionProgressType<T : EvolutionProgress<*>>(val id: ResourceLocation, val codec: MapCodec<T>)

object EvolutionProgressTypes {
    private val types = HashMap<ResourceLocation, EvolutionProgressType<*>>()

    fun <T : EvolutionProgress<*>> register(id: ResourceLocation, codec: MapCodec<T>) = EvolutionProgressType(id, codec).also { types[id] = it }

    @Suppress("UNCHECKED_CAST")
    fun save(progress: EvolutionProgress<*>) = JsonObject().also {
        it.addProperty("type", progress.type().id.toString())
        (progress.type().codec as MapCodec<EvolutionProgress<*>>).encode(progress, it)
    }

    fun load(json: JsonObject): EvolutionProgress<*> =
        types.getValue(ResourceLocation.parse(json.get("type").asString)).codec.decode(json)
}
