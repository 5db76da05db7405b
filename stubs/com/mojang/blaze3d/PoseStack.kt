// Stand-in for Minecraft's pose stack: it keeps the translation in force and records what is drawn under it.
package com.mojang.blaze3d.vertex

class PoseStack {
    private val stack = ArrayDeque(listOf(floatArrayOf(0f, 0f, 0f)))
    val drawn = mutableListOf<Pair<Float, Any>>()
    fun pushPose() = stack.addLast(stack.last().copyOf())
    fun popPose() { stack.removeLast() }
    /**
     * Only the translation is kept; Minecraft's PoseStack keeps a full pose matrix.
     */
    fun translate(x: Float, y: Float, z: Float) = stack.last().let { it[0] += x; it[1] += y; it[2] += z }
    fun z() = stack.last()[2]
    fun record(what: Any) { drawn += z() to what }
}
