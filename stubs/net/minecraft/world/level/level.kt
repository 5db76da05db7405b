// Stand-in for Minecraft's levels.
package net.minecraft.world.level

import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity

open class Level(private val dimension: ResourceKey<Level>) {
    val entities = mutableListOf<Entity>()
    fun dimension() = dimension
    fun getEntity(id: Int) = entities.firstOrNull { it.id == id }

    companion object {
        @JvmField val OVERWORLD = ResourceKey<Level>(ResourceLocation("minecraft", "dimension"), ResourceLocation("minecraft", "overworld"))
    }
}
