// Stand-in for Cobblemon's elemental types: each type's icon is at its index in a texture strip.
package com.cobblemon.mod.common.api.types

import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation

class ElementalType(
    val name: String,
    val displayName: MutableComponent,
    val textureXMultiplier: Int,
    val resourceLocation: ResourceLocation
)

object ElementalTypes {
    private val types = mutableListOf<ElementalType>()

    init {
        listOf("normal", "fire", "water", "grass", "electric", "ice", "fighting", "poison", "ground", "flying", "psychic", "bug", "rock",
            "ghost", "dragon", "dark", "steel", "fairy").forEachIndexed { index, name ->
            register(ElementalType(name, Component.translatable("cobblemon.type.$name"), index, cobblemonResource("textures/gui/types.png")))
        }
    }

    val FIRE get() = get("fire")!!

    fun register(type: ElementalType) = type.also { types += it }
    fun get(name: String) = types.firstOrNull { it.name.equals(name, true) }
    fun all(): List<ElementalType> = types
}
