/*
 * Registers four extra elemental types with Cobblemon's type registry when this object is first
 * accessed, in declaration order, each with a translation key built from its name and an icon
 * index into the mod's own types.png strip.
 */
package com.privoto

import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.privoto.util.cobblemaniaResource
import net.minecraft.network.chat.Component

object CobblemaniaTypes {
    /**
     * Each type's icon sits at its index in the mod's type strip, after Cobblemon's 18 types.
     */
    val ILIGHT = create("ilight", 18)
    val IAIR = create("iair", 19)
    val ISOUND = create("isound", 20)
    val MUNKNOWN = create("munknown", 21)

    private fun create(name: String, textureIndex: Int): ElementalType {
        return ElementalTypes.register(
            ElementalType(
                name,
                Component.translatable("cobblemania.type.$name"),
                textureIndex,
                cobblemaniaResource("textures/gui/types.png")
            )
        )
    }
}
