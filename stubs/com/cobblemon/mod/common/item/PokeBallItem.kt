// Stand-in for Cobblemon's Poké Ball item.
package com.cobblemon.mod.common.item

import com.cobblemon.mod.common.pokeball.PokeBall
import net.minecraft.world.item.Item

class PokeBallItem(val pokeBall: PokeBall) : Item(Properties())
