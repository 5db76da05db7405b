// Stand-in for Minecraft's players and their inventory.
package net.minecraft.world.entity.player

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class Inventory {
    val items = mutableListOf<ItemStack>()
}

open class Player(level: Level, val name: String) : LivingEntity(level) {
    val inventory = Inventory()
}
