/*
 * Items with a key identifier, plus the set of known key names.
 */
package com.privoto.item

import net.minecraft.resources.ResourceLocation

interface KeyItem {
    val key: ResourceLocation

    companion object {
        val KEYS = setOf("key_stone")
    }
}
