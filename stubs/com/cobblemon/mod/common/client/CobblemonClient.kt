// Stand-in for Cobblemon's client state: the battle open on the client.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.client.battle.ClientBattle

object CobblemonClient {
    var battle: ClientBattle? = null
}
