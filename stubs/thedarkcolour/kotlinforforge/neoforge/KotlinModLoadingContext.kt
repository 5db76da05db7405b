// Stand-in for Kotlin for Forge's mod loading context: the mod event bus of the mod being constructed.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.EventBus
import net.neoforged.bus.api.IEventBus

class KotlinModLoadingContext(val kEventBus: IEventBus = EventBus()) {
    companion object {
        var current = KotlinModLoadingContext()
        @JvmStatic fun get() = current
    }
}
