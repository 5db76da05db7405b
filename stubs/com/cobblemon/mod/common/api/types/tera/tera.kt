// Stand-in for Cobblemon's tera types, kept by id in creation order.
package com.cobblemon.mod.common.api.types.tera

import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.api.types.tera.elemental.ElementalTypeTeraType
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.resources.ResourceLocation

interface TeraType

object TeraTypes : Iterable<Map.Entry<ResourceLocation, TeraType>> {
    private val types = LinkedHashMap<ResourceLocation, TeraType>()

    /**
     * Creates only elemental tera types; Cobblemon's TeraTypes also holds Stellar.
     */
    init {
        ElementalTypes.all().forEach { create(cobblemonResource(it.name), ElementalTypeTeraType(it)) }
    }

    private fun create(id: ResourceLocation, teraType: TeraType): TeraType = teraType.also { types[id] = it }

    fun get(id: ResourceLocation) = types[id]
    override fun iterator() = types.entries.iterator()
}
