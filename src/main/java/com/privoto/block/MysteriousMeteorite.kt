/*
 * Declares a block with no behaviour of its own, copying every property of deepslate.
 */
package com.privoto.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockBehaviour

class MysteriousMeteorite : Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE))
