/*
 * Item that carries separate model locations for the hand and the inventory.
 */
package com.privoto.item

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item

open class DualModelItem(
    val inHandResource: ResourceLocation,
    val inventoryResource: ResourceLocation,
    properties: Properties
) : Item(properties)
