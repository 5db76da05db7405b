// Stand-in for Cobblemon's text helpers.
package com.cobblemon.mod.common.api.text

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.MutableComponent

fun bold(component: MutableComponent) = component.withStyle(ChatFormatting.BOLD)
