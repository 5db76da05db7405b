// Stand-in for Cobblemon's battle: two sides of actors, spectators, and a dispatch queue run by the server tick.
package com.cobblemon.mod.common.api.battles.model

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.events.BattleStartedPreEvent
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.net.NetworkPacket
import com.cobblemon.mod.common.battles.ActiveBattlePokemon
import com.cobblemon.mod.common.battles.dispatch.DispatchResult
import com.cobblemon.mod.common.battles.dispatch.WaitDispatch
import com.cobblemon.mod.common.battles.interpreter.instructions.HealInstruction
import com.cobblemon.mod.common.battles.interpreter.instructions.MegaInstruction
import com.cobblemon.mod.common.util.server
import java.util.UUID

class PokemonBattle(val side1: List<BattleActor>, val side2: List<BattleActor>) {
    val battleId: UUID = UUID.randomUUID()
    val actors get() = side1 + side2
    val players get() = actors.flatMap { it.players }
    val playerUUIDs get() = players.map { it.uuid }
    val spectators = mutableSetOf<UUID>()
    val log = mutableListOf<String>()
    private val dispatches = ArrayDeque<() -> DispatchResult>()
    private var current: DispatchResult? = null

    init { actors.forEach { it.battle = this } }

    fun start() {
        CobblemonEvents.BATTLE_STARTED_PRE.post(BattleStartedPreEvent(this))
        actors.flatMap { it.pokemonList }.forEach { it.entity?.battleId = battleId }
        server()!!.tickers += ::tick
    }

    fun getActorAndActiveSlotFromPNX(pnx: String): Pair<BattleActor, ActiveBattlePokemon> {
        val actor = actors.first { it.showdownId == pnx.substring(0, 2) }
        return actor to actor.activePokemon[pnx.getOrElse(2) { 'a' } - 'a']
    }

    fun dispatch(dispatcher: () -> DispatchResult) { dispatches.addLast(dispatcher) }

    fun dispatchWaiting(delaySeconds: Float = 1f, dispatcher: () -> Unit) {
        dispatch { WaitDispatch(delaySeconds) }
        dispatch { dispatcher(); WaitDispatch(0f) }
    }

    /** Runs queued dispatches until one asks the battle to wait. */
    fun tick() {
        while (current?.canProceed() != false) {
            current = dispatches.removeFirstOrNull()?.invoke() ?: return
        }
    }

    /** Passes one protocol line from Showdown to its instruction. */
    fun handle(line: String) {
        val message = BattleMessage(line)
        // Only -mega and -heal lines reach an instruction here, and every other id is ignored;
        // Cobblemon's ShowdownInterpreter maps many more message ids.
        when (message.id) {
            "-mega" -> MegaInstruction(message).invoke(this)
            "-heal" -> HealInstruction(message, message).invoke(this)
        }
    }

    fun sendSidedUpdate(source: BattleActor, allyPacket: NetworkPacket<*>, opponentPacket: NetworkPacket<*>, spectatorsAsAlly: Boolean = false) {
        val allies = if (source in side1) side1 else side2
        actors.forEach { actor -> actor.players.forEach { it.connection.send(if (actor in allies) allyPacket else opponentPacket) } }
        server()!!.playerList.players.filter { it.uuid in spectators }.forEach { it.connection.send(if (spectatorsAsAlly) allyPacket else opponentPacket) }
    }
}
