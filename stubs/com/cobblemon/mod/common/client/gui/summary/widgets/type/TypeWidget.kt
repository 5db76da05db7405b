// Stand-in for Cobblemon's type widget: each type's icon is blitted from the types strip at the type's index.
package com.cobblemon.mod.common.client.gui.summary.widgets.type

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.util.cobblemonResource
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.AbstractWidget
import net.minecraft.client.gui.GuiGraphics

class TypeWidget(pX: Int, pY: Int, pWidth: Int, pHeight: Int, private val types: Iterable<ElementalType>) : AbstractWidget(pX, pY, pWidth, pHeight) {
    override fun renderWidget(context: GuiGraphics, pMouseX: Int, pMouseY: Int, pPartialTicks: Float) =
        types.forEachIndexed { index, type -> renderType(type, context.pose(), x + index * getWidth(), y) }

    fun renderType(type: ElementalType, pPoseStack: PoseStack, pX: Int, pY: Int) {
        blitk(pPoseStack, cobblemonResource("textures/gui/types.png"), pX + OFFSET, pY, getHeight(), getWidth(),
            getWidth() * type.textureXMultiplier, 0, getWidth() * 18, getHeight())
    }

    companion object {
        private val OFFSET = 0.5
    }
}
