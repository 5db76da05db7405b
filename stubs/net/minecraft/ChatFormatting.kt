// Stand-in for Minecraft's formatting codes.
package net.minecraft

enum class ChatFormatting { BOLD, UNDERLINE, GRAY }
