/*
 * Mega stone bound to one species, stacking to 16. Its tooltip adds the name and description of
 * the first ability of that species' "mega" form, which is looked up once and cached.
 */
package com.privoto.item

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Rarity
import net.minecraft.world.item.TooltipFlag

class MegaStone(val speciesId: ResourceLocation) : Item(Properties().stacksTo(16).rarity(Rarity.UNCOMMON)) {

    /**
     * Lazy, so the species lookup runs on the first tooltip render and its result is reused
     * afterwards.
     */
    private val abilityTooltip: List<MutableComponent> by lazy {
        val template = PokemonSpecies.getByIdentifier(speciesId)
            ?.getForm(setOf("mega"))
            ?.abilities
            ?.first()
            ?.template
        // A missing species, form or ability template in the chain gives null and takes the
        // fallback.
        if (template != null) {
            listOf(
                Component.translatable(template.displayName)
                    .withStyle(ChatFormatting.UNDERLINE),
                Component.translatable(template.description)
                    .withStyle(ChatFormatting.GRAY)
            )
        } else {
            // Fallback adds one empty line instead of ability text.
            listOf(Component.empty())
        }
    }

    override fun appendHoverText(
        itemStack: ItemStack,
        tooltipContext: TooltipContext,
        list: MutableList<Component>,
        tooltipFlag: TooltipFlag
    ) {
        // super runs first, so the ability lines appear after the default tooltip text.
        super.appendHoverText(itemStack, tooltipContext, list, tooltipFlag)
        list.addAll(abilityTooltip)
    }


}
