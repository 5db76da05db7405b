// Stand-in for Cobblemon's events: each observable passes what is posted to its subscribers in order.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.world.item.ItemStack

/**
 * Runs handlers in subscribe order; Cobblemon's version also orders them by a subscribe priority.
 */
class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()
    fun subscribe(handler: (T) -> Unit) { handlers += handler }
    fun post(event: T) = handlers.toList().forEach { it(event) }
}

class BattleStartedPreEvent(val battle: PokemonBattle)

class PokemonFaintedEvent(val pokemon: Pokemon)

class HeldItemEvent {
    class Post(val pokemon: Pokemon, val received: ItemStack, val returned: ItemStack)
}

object CobblemonEvents {
    val BATTLE_STARTED_PRE = EventObservable<BattleStartedPreEvent>()
    val POKEMON_FAINTED = EventObservable<PokemonFaintedEvent>()
    val HELD_ITEM_POST = EventObservable<HeldItemEvent.Post>()
}
