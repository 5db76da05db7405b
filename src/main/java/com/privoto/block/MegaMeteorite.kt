package com.privoto.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockBehaviour

/**
 * A meteorite bearing the named mega stone, with deepslate's properties.
 */
class MegaMeteorite(val megaStone: String) : Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE))
