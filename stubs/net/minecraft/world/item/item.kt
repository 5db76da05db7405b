// Stand-in for Minecraft's items, item stacks and creative tabs.
package net.minecraft.world.item

import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.Block

enum class Rarity { COMMON, UNCOMMON, RARE, EPIC }

interface TooltipFlag {
    companion object { @JvmField val NORMAL = object : TooltipFlag {} }
}

open class Item(val properties: Properties) {
    class Properties {
        var maxStackSize = 64
        var rarity = Rarity.COMMON
        fun stacksTo(size: Int) = apply { maxStackSize = size }
        fun rarity(rarity: Rarity) = apply { this.rarity = rarity }
    }

    interface TooltipContext {
        companion object { @JvmField val EMPTY = object : TooltipContext {} }
    }

    open fun appendHoverText(itemStack: ItemStack, tooltipContext: TooltipContext, list: MutableList<Component>, tooltipFlag: TooltipFlag) {}

    open fun interactLivingEntity(itemStack: ItemStack, player: Player, livingEntity: LivingEntity, interactionHand: InteractionHand) =
        InteractionResult.PASS
}

open class BlockItem(val block: Block, properties: Properties) : Item(properties)

class ItemStack(val item: Item?) {
    /**
     * Only the item's hover text is listed here, while Minecraft's tooltip starts with the stack's
     * name and can add more lines.
     */
    fun getTooltipLines(context: Item.TooltipContext, flag: TooltipFlag): List<Component> =
        mutableListOf<Component>().also { item?.appendHoverText(this, context, it, flag) }

    companion object { @JvmField val EMPTY = ItemStack(null) }
}

class CreativeModeTab(val title: Component, private val icon: () -> ItemStack, private val displayItems: (ItemDisplayParameters, Output) -> Unit) {
    class ItemDisplayParameters
    fun interface Output { fun accept(item: Item) }

    /**
     * The icon supplier runs on every call here, while Minecraft's tab keeps the first stack it
     * gives.
     */
    fun getIconItem() = icon()
    fun getDisplayItems() = mutableListOf<Item>().also { items -> displayItems(ItemDisplayParameters()) { items += it } }

    class Builder {
        private var title: Component = Component.empty()
        private var icon: () -> ItemStack = { ItemStack.EMPTY }
        private var displayItems: (ItemDisplayParameters, Output) -> Unit = { _, _ -> }
        fun title(title: Component) = apply { this.title = title }
        fun icon(icon: () -> ItemStack) = apply { this.icon = icon }
        fun displayItems(displayItems: (ItemDisplayParameters, Output) -> Unit) = apply { this.displayItems = displayItems }
        fun build() = CreativeModeTab(title, icon, displayItems)
    }

    companion object { @JvmStatic fun builder() = Builder() }
}

enum class ItemDisplayContext { THIRD_PERSON_LEFT_HAND, GUI, GROUND, FIXED }
