// Stand-in for Minecraft's blocks.
package net.minecraft.world.level.block

import net.minecraft.world.level.block.state.BlockBehaviour

open class Block(val properties: BlockBehaviour.Properties)

object Blocks {
    @JvmField val DEEPSLATE = Block(BlockBehaviour.Properties(3.0f, 6.0f, "deepslate"))
}
