// Stand-in for Cobblemon's summary info page: the Pokémon's types, ability name and ability description.
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.info

import com.cobblemon.mod.common.client.gui.summary.widgets.type.TypeWidget
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.client.gui.AbstractWidget
import net.minecraft.client.gui.GuiGraphics

class InfoWidget(pX: Int, pY: Int, private val pokemon: Pokemon) : AbstractWidget(pX, pY, 134, 148) {
    /**
     * Only types and ability are drawn; Cobblemon's info page also shows nature.
     */
    override fun renderWidget(context: GuiGraphics, pMouseX: Int, pMouseY: Int, pPartialTicks: Float) {
        TypeWidget(x, y, 34, 10, pokemon.types).render(context, pMouseX, pMouseY, pPartialTicks)
        val ability = pokemon.abilityOrFirst()
        context.drawString(ability.displayName)
        context.drawString(ability.description)
    }
}
