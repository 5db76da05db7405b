/*
 * Declares the mod's meteorite blocks, each registered through create into the registry and key
 * given by the two overrides. The plain meteorite copies deepslate's properties, and the four
 * stone-bearing variants come from megaMeteorite, which builds each id from the stone name.
 */
package com.privoto

import com.privoto.block.MegaMeteorite
import com.privoto.block.MysteriousMeteorite
import com.privoto.platform.CobblemaniaPlatformRegistry
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockBehaviour

/**
 * The blocks are registered into the vanilla block registry through the shared platform registry
 * helper.
 */
object CobblemaniaBlocks : CobblemaniaPlatformRegistry<Registry<Block>, ResourceKey<Registry<Block>>, Block>() {
    override val registry: Registry<Block> = BuiltInRegistries.BLOCK
    override val resourceKey: ResourceKey<Registry<Block>> = Registries.BLOCK

    /**
     * ofFullCopy takes all of deepslate's block properties, such as hardness and sound.
     */
    val METEORITE = create("meteorite", Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE)))
    val MYSTERIOUS_METEORITE = create("mysterious_meteorite", MysteriousMeteorite())

    val ROADRAPTORITE_BEARING_METEORITE = megaMeteorite("roadraptorite")
    val LAGUNITE_BEARING_METEORITE = megaMeteorite("lagunite")
    val XATUNITE_BEARING_METEORITE = megaMeteorite("xatunite")
    val FLYGONITE_BEARING_METEORITE = megaMeteorite("flygonite")

    /**
     * For example, megaMeteorite("lagunite") registers "lagunite_bearing_meteorite" backed by
     * MegaMeteorite("lagunite").
     */
    private fun megaMeteorite(megaStone: String) =
        create("${megaStone}_bearing_meteorite", MegaMeteorite(megaStone))
}
