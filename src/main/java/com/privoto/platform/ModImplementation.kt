/*
 * Contract for a loader-specific backend that supplies networking and registers blocks and items.
 */
package com.privoto.platform

import com.cobblemon.mod.common.NetworkManager

interface ModImplementation {
    val networkManager: NetworkManager

    fun registerBlocks()

    fun registerItems()
}
