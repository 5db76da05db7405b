// Stand-in for NeoForge's event bus: a listener's event type is read from its accept method, as NeoForge's bus finds it.
package net.neoforged.bus.api

import java.util.function.Consumer

open class Event

interface IEventBus {
    fun <T : Event> addListener(listener: Consumer<T>)
    fun post(event: Event)
}

class EventBus : IEventBus {
    private val listeners = mutableListOf<Pair<Class<*>, Consumer<Event>>>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : Event> addListener(listener: Consumer<T>) {
        val type = listener.javaClass.methods.first { it.name == "accept" && it.parameterTypes.single() != Any::class.java }.parameterTypes.single()
        listeners += type to (listener as Consumer<Event>)
    }

    /**
     * No priorities or cancellation, unlike NeoForge's bus.
     */
    override fun post(event: Event) = listeners.filter { it.first.isInstance(event) }.forEach { it.second.accept(event) }
}
