// Stand-in for Minecraft's players and their inventory.
package net.minecraft.world.entity.player

import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class Inventory {
    val items = mutableListOf<ItemStack>()
}

open class Player(level: Level) : LivingEntity(level) {
    val inventory = Inventory()

    /** What the host does when the player uses the item in that hand on an entity. */
    fun interactOn(entity: LivingEntity, hand: InteractionHand): InteractionResult {
        val stack = if (hand == InteractionHand.MAIN_HAND) mainHandItem else offhandItem
        // Asks only the item; Minecraft asks the entity first.
        return stack.item?.interactLivingEntity(stack, this, entity, hand) ?: InteractionResult.PASS
    }
}
