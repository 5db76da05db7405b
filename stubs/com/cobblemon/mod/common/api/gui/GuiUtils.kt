// Stand-in for Cobblemon's GUI blit helper: it records the texture and offsets drawn.
package com.cobblemon.mod.common.api.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.resources.ResourceLocation

data class Blit(val texture: ResourceLocation, val x: Double, val y: Double, val height: Double, val width: Double,
    val uOffset: Double, val vOffset: Double, val textureWidth: Double, val textureHeight: Double)

/**
 * Only records the blit, ignoring offset, colour, alpha, blend and scale, which Cobblemon's blitk
 * applies.
 */
fun blitk(
    matrixStack: PoseStack, texture: ResourceLocation, x: Number, y: Number, height: Number, width: Number,
    uOffset: Number = 0, vOffset: Number = 0, textureWidth: Number = width, textureHeight: Number = height,
    blitOffset: Number = 0, red: Number = 1, green: Number = 1, blue: Number = 1, alpha: Number = 1, blend: Boolean = true, scale: Float = 1F
) = matrixStack.record(Blit(texture, x.toDouble(), y.toDouble(), height.toDouble(), width.toDouble(),
    uOffset.toDouble(), vOffset.toDouble(), textureWidth.toDouble(), textureHeight.toDouble()))
