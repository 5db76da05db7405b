// Stand-in for Cobblemon's battle dispatch results: the battle waits on a condition, or for a time.
package com.cobblemon.mod.common.battles.dispatch

import com.cobblemon.mod.common.util.server

interface DispatchResult {
    fun canProceed(): Boolean
}

class UntilDispatch(val condition: () -> Boolean) : DispatchResult {
    override fun canProceed() = condition()
}

class WaitDispatch(delaySeconds: Float) : DispatchResult {
    private val readyAt = server()!!.tickCount + (delaySeconds * 20).toInt()
    override fun canProceed() = server()!!.tickCount >= readyAt
}
