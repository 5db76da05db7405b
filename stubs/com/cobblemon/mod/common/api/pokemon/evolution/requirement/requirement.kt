// Stand-in for Cobblemon's evolution requirements and their Gson adapter, which reads a requirement's class from its variant.
package com.cobblemon.mod.common.api.pokemon.evolution.requirement

import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import kotlin.reflect.KClass

interface EvolutionRequirement {
    fun check(pokemon: Pokemon): Boolean
}

object EvolutionRequirementAdapter : JsonDeserializer<EvolutionRequirement> {
    private val variants = HashMap<String, KClass<out EvolutionRequirement>>()

    fun registerType(variant: String, type: KClass<out EvolutionRequirement>) { variants[variant] = type }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EvolutionRequirement {
        val variant = json.asJsonObject.get("variant").asString
        return context.deserialize(json, (variants[variant] ?: throw IllegalArgumentException("Unknown requirement variant $variant")).java)
    }
}
