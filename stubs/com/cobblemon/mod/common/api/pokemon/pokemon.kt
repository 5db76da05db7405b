// Stand-in for Cobblemon's species registry (read from species JSON), its Showdown species data, and Pokémon properties.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.abilities.AbilityTemplate
import com.cobblemon.mod.common.api.pokeball.PokeBalls
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirementAdapter
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.pokemon.abilities.CommonAbility
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility
import com.google.common.collect.HashBasedTable
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.minecraft.resources.ResourceLocation

object PokemonSpecies {
    private val speciesByIdentifier = HashMap<ResourceLocation, Species>()
    private val speciesByDex = HashBasedTable.create<String, Int, Species>()
    val implemented = mutableListOf<Species>()
    val gson = GsonBuilder().registerTypeAdapter(EvolutionRequirement::class.java, EvolutionRequirementAdapter).create()

    fun getByIdentifier(id: ResourceLocation) = speciesByIdentifier[id]
    fun getByPokedexNumber(number: Int, namespace: String = "cobblemon") = speciesByDex.get(namespace, number)
    fun getByName(name: String) = speciesByIdentifier.values.firstOrNull { it.resourceIdentifier.path == name.lowercase() }

    fun reload(data: Map<ResourceLocation, Species>) {
        speciesByIdentifier.clear(); speciesByDex.clear(); implemented.clear()
        data.forEach { (id, species) ->
            species.resourceIdentifier = id
            speciesByIdentifier[id] = species
            speciesByDex.put(id.namespace, species.nationalPokedexNumber, species)
            implemented += species
        }
    }

    /** Reads a species as a datapack's species JSON gives it; abilities are names, "h:" marking the hidden one. */
    fun read(json: String) = read(JsonParser.parseString(json).asJsonObject, null) as Species

    /**
     * Types come from a "types" array here, while Cobblemon's species JSON gives primaryType and
     * secondaryType.
     */
    private fun read(json: JsonObject, formName: String?): Any {
        val types = json.get("types")?.asJsonArray?.map { ElementalTypes.get(it.asString)!! }
        val stats = json.getAsJsonObject("baseStats")?.entrySet()?.associate { Stats.valueOf(it.key.uppercase()) as com.cobblemon.mod.common.api.pokemon.stats.Stat to it.value.asInt }
        val abilities = json.get("abilities")?.asJsonArray?.map { it.asString }?.map {
            if (it.startsWith("h:")) HiddenAbility(AbilityTemplate(it.removePrefix("h:"))) else CommonAbility(AbilityTemplate(it))
        }
        val evolutions = json.get("evolutions")?.asJsonArray?.map { gson.fromJson(it, Evolution::class.java) }
        if (formName != null) return FormData(formName, json.get("aspects")?.asJsonArray?.map { it.asString } ?: emptyList(), types, stats, abilities, evolutions)
        return Species(
            json.get("name").asString, json.get("nationalPokedexNumber").asInt, types!!, stats!!, abilities!!,
            json.get("labels")?.asJsonArray?.map { it.asString }?.toSet() ?: emptySet(),
            json.get("forms")?.asJsonArray?.map { read(it.asJsonObject, it.asJsonObject.get("name").asString) as FormData } ?: emptyList(),
            evolutions ?: emptyList(), json.get("catchRate")?.asInt ?: 45
        )
    }

    fun showdownSpecies() = implemented.flatMap { species -> (listOf(null) + species.forms).map { ShowdownSpecies(species, it) } }

    class ShowdownSpecies(species: Species, form: FormData?) {
        val name = species.name + (form?.let { "-" + it.name } ?: "")
        private val abilities: Map<String, String> = HashMap<String, String>().also { slots ->
            species.abilities.filterIsInstance<CommonAbility>().take(3).forEachIndexed { index, ability ->
                slots[if (index < 2) "$index" else "s"] = ability.template.name
            }
            species.abilities.filterIsInstance<HiddenAbility>().firstOrNull()?.let { slots["h"] = it.template.name }
        }

        fun abilities() = abilities
    }
}

enum class PokemonPropertyExtractor { SPECIES, GENDER, FORM, SHINY }

class PokemonProperties {
    var species: String? = null
    var level: Int? = null
    var pokeball: String? = null
    var form: String? = null

    /**
     * Form is stored but never applied to the Pokémon here, unlike Cobblemon's create, which sets
     * it.
     */
    fun create() = Pokemon().also { pokemon ->
        pokemon.species = PokemonSpecies.getByIdentifier(ResourceLocation.parse(species!!))!!
        level?.let { pokemon.level = it }
        pokeball?.let { pokemon.caughtBall = PokeBalls.getPokeBall(ResourceLocation.parse(it))!! }
        pokemon.initialize()
    }

    fun asString() = listOfNotNull(species, level?.let { "level=$it" }, pokeball?.let { "pokeball=$it" }, form?.let { "form=$it" }).joinToString(" ")

    override fun toString() = asString()

    companion object {
        @JvmStatic fun parse(text: String) = PokemonProperties().also { properties ->
            text.split(" ").filter { it.isNotBlank() }.forEach { token ->
                val value = token.substringAfter('=')
                // Only a bare species token and the keys level, pokeball and form are read, and
                // others are silently dropped; Cobblemon's parser also reads shiny, gender and
                // more.
                when (token.substringBefore('=', "").lowercase()) {
                    "" -> properties.species = (PokemonSpecies.getByIdentifier(ResourceLocation.parse(token.lowercase())) ?: PokemonSpecies.getByName(token))?.resourceIdentifier?.toString()
                    "level" -> properties.level = value.toInt()
                    "pokeball" -> properties.pokeball = value
                    "form" -> properties.form = value
                }
            }
        }
    }
}
