// Stand-in for Minecraft's text components and formatting codes.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting
import net.minecraft.locale.Language

interface Component {
    fun getString(): String

    companion object {
        @JvmStatic fun translatable(key: String) = MutableComponent { Language.get(key) }
        @JvmStatic fun literal(text: String) = MutableComponent { text }
        @JvmStatic fun empty() = MutableComponent { "" }
    }
}

class MutableComponent(private val contents: () -> String) : Component {
    val siblings = mutableListOf<Component>()
    val styles = mutableListOf<ChatFormatting>()
    var color: Int? = null
    fun append(component: Component) = apply { siblings += component }
    fun append(text: String) = append(Component.literal(text))
    fun withStyle(formatting: ChatFormatting) = apply { styles += formatting }
    fun withColor(rgb: Int) = apply { color = rgb }
    fun copy() = MutableComponent(contents).also { it.siblings += siblings; it.styles += styles; it.color = color }
    override fun getString() = contents() + siblings.joinToString("") { it.getString() }
    override fun toString() = getString()
}
