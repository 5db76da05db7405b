// Stand-in for Minecraft's built-in registries and their keys.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

object Registries {
    @JvmField val BLOCK = ResourceKey.createRegistryKey<Block>(ResourceLocation("minecraft", "block"))
    @JvmField val ITEM = ResourceKey.createRegistryKey<Item>(ResourceLocation("minecraft", "item"))
    @JvmField val CREATIVE_MODE_TAB = ResourceKey.createRegistryKey<CreativeModeTab>(ResourceLocation("minecraft", "creative_mode_tab"))
}

object BuiltInRegistries {
    @JvmField val BLOCK = Registry(Registries.BLOCK)
    @JvmField val ITEM = Registry(Registries.ITEM)
    @JvmField val CREATIVE_MODE_TAB = Registry(Registries.CREATIVE_MODE_TAB)
    /**
     * Only these three registries are listed, while Minecraft keeps every built-in registry in a
     * registry of registries.
     */
    val REGISTRIES = listOf(BLOCK, ITEM, CREATIVE_MODE_TAB)
}
