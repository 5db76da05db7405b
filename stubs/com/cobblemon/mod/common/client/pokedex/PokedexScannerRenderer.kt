// Stand-in for Cobblemon's Pokédex scanner overlay: two info frames, each showing the focused entity's apparent form.
package com.cobblemon.mod.common.client.pokedex

import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.GuiGraphics

class PokedexScannerRenderer {
    fun renderInfoFrames(graphics: GuiGraphics, matrices: PoseStack, usageContext: PokedexUsageContext, centerX: Int, centerY: Int, opacity: Float) {
        val data = usageContext.focusedData ?: return
        val nameFrame = data.getApparentForm()
        graphics.drawString("${data.getApparentSpecies().name} ${nameFrame.name}")
        val typeFrame = data.getApparentForm()
        graphics.drawString(typeFrame.types.joinToString("/") { it.name })
    }
}
