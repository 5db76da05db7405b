// Stand-in for Minecraft's block properties.
package net.minecraft.world.level.block.state

import net.minecraft.world.level.block.Block

abstract class BlockBehaviour {
    data class Properties(val destroyTime: Float, val explosionResistance: Float, val sound: String) {
        companion object { @JvmStatic fun ofFullCopy(block: Block) = block.properties.copy() }
    }
}
