// Stand-in for Minecraft's interaction hands and results.
package net.minecraft.world

enum class InteractionHand { MAIN_HAND, OFF_HAND }

enum class InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
