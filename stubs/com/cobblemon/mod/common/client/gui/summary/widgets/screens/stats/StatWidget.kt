// Stand-in for Cobblemon's summary stats page: a stat hexagon and each stat's text for the selected tab.
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats

import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.client.gui.AbstractWidget
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import org.joml.Vector3f

data class Hexagon(val stats: Map<Stat, Int>, val color: Vector3f, val size: Int)

class StatWidget(pX: Int, pY: Int, private val pokemon: Pokemon, tabIndex: Int = 0) : AbstractWidget(pX, pY, 134, 148) {
    private var statTabIndex = tabIndex
    private lateinit var context: GuiGraphics

    override fun renderWidget(context: GuiGraphics, pMouseX: Int, pMouseY: Int, pPartialTicks: Float) {
        this.context = context
        drawStatHexagon(Stats.entries.associate<Stats, Stat, Int> { it to tabValue(it) }, Vector3f(1f, 1f, 1f), 0)
        Stats.entries.forEach { context.pose().record(getStatValueAsText(it)) }
    }

    /**
     * Records the hexagon with the pose's depth instead of drawing it; Cobblemon renders the
     * hexagon on screen.
     */
    private fun drawStatHexagon(stats: Map<Stat, Int>, color: Vector3f, size: Int) = context.pose().record(Hexagon(stats, color, size))

    private fun tabValue(stat: Stat) = when (statOptions[statTabIndex]) {
        "iv" -> pokemon.ivs.getOrDefault(stat)
        "ev" -> pokemon.evs.getOrDefault(stat)
        else -> pokemon.getStat(stat)
    }

    private fun getStatValueAsText(stat: Stat): MutableComponent = Component.literal(tabValue(stat).toString())

    companion object {
        private val statOptions = listOf("stats", "iv", "ev")
    }
}
