// Stand-in for Minecraft's GUI drawing: it records what is drawn, with its depth, instead of rendering it.
package net.minecraft.client.gui

import com.mojang.blaze3d.vertex.PoseStack

class GuiGraphics {
    private val pose = PoseStack()
    fun pose() = pose
    fun drawString(text: String) = pose.record(text)
}

abstract class AbstractWidget(var x: Int, var y: Int, private val width: Int, private val height: Int) {
    fun getWidth() = width
    fun getHeight() = height
    /**
     * Ignores visibility, unlike Minecraft's widget.
     */
    fun render(context: GuiGraphics, mouseX: Int, mouseY: Int, partialTicks: Float) = renderWidget(context, mouseX, mouseY, partialTicks)
    abstract fun renderWidget(context: GuiGraphics, pMouseX: Int, pMouseY: Int, pPartialTicks: Float)
}
