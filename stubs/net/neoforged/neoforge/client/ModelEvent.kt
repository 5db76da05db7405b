// Stand-in for NeoForge's model events: additional models to load, and the baked models before they are used.
package net.neoforged.neoforge.client.event

import net.minecraft.client.resources.model.BakedModel
import net.minecraft.client.resources.model.ModelResourceLocation
import net.neoforged.bus.api.Event

class ModelEvent {
    class RegisterAdditional : Event() {
        val models = mutableListOf<ModelResourceLocation>()
        fun register(model: ModelResourceLocation) { models += model }
    }

    class ModifyBakingResult(val models: MutableMap<ModelResourceLocation, BakedModel>) : Event()
}
