// Stand-in for Cobblemon's species, forms and Pokémon: a Pokémon's form follows its aspects, its stats the usual formulas.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.abilities.Ability
import com.cobblemon.mod.common.api.abilities.PotentialAbility
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.HeldItemEvent
import com.cobblemon.mod.common.api.events.PokemonFaintedEvent
import com.cobblemon.mod.common.api.pokeball.PokeBalls
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonPropertyExtractor
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionProxy
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.server
import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

class FormData(
    val name: String = "Normal",
    val aspects: List<String> = emptyList(),
    private val formTypes: List<ElementalType>? = null,
    private val formBaseStats: Map<Stat, Int>? = null,
    private val formAbilities: List<PotentialAbility>? = null,
    private val formEvolutions: List<Evolution>? = null
) {
    lateinit var species: Species
    val types: Iterable<ElementalType> get() = formTypes ?: species.types
    val baseStats get() = formBaseStats ?: species.baseStats
    val abilities get() = formAbilities ?: species.abilities
    val evolutions get() = formEvolutions ?: species.evolutions
    fun formOnlyShowdownId() = name.lowercase().replace(Regex("[^a-z0-9]"), "")
}

class Species(
    val name: String,
    val nationalPokedexNumber: Int,
    val types: List<ElementalType>,
    val baseStats: Map<Stat, Int>,
    val abilities: List<PotentialAbility>,
    val labels: Set<String> = emptySet(),
    val forms: List<FormData> = emptyList(),
    val evolutions: List<Evolution> = emptyList(),
    val catchRate: Int = 45,
    namespace: String = "cobblemon"
) {
    @JvmField var resourceIdentifier: ResourceLocation = ResourceLocation.fromNamespaceAndPath(namespace, name.lowercase())
    val standardForm = FormData()

    init { (forms + standardForm).forEach { it.species = this } }

    fun getForm(aspects: Set<String>) = forms.firstOrNull { it.aspects.isNotEmpty() && aspects.containsAll(it.aspects) } ?: standardForm
    fun getFormByName(name: String) = forms.firstOrNull { it.name.equals(name, true) } ?: standardForm
}

class Nature(val name: String, val increasedStat: Stat?, val decreasedStat: Stat?) {
    fun modifyStat(stat: Stat, value: Int) = when (stat) {
        increasedStat -> if (stat == decreasedStat) value else (value * 1.1).toInt()
        decreasedStat -> (value * 0.9).toInt()
        else -> value
    }
}

class PokemonStats : HashMap<Stat, Int>() {
    fun getOrDefault(stat: Stat) = this[stat] ?: 0
}

class PersistentStatusContainer(val status: String)

class Pokemon {
    var uuid: UUID = UUID.randomUUID()
    lateinit var species: Species
    var level = 1
    var nature = Nature("hardy", null, null)
    /**
     * Always the base nature here; Cobblemon returns the minted nature instead when one is set.
     */
    val effectiveNature get() = nature
    val ivs = PokemonStats()
    val evs = PokemonStats()
    var forcedAspects = setOf<String>()
    /**
     * Only forced aspects here; Cobblemon also adds aspects from its registered aspect providers,
     * such as shiny.
     */
    val aspects: Set<String> get() = forcedAspects
    val form get() = species.getForm(aspects)
    val types get() = form.types
    var ability: Ability? = null
    var status: PersistentStatusContainer? = null
    var caughtBall = PokeBalls.POKE_BALL
    var ownerUUID: UUID? = null
    var entity: PokemonEntity? = null
    val evolutionProxy = EvolutionProxy()
    private var heldItem = ItemStack.EMPTY
    val ownerPlayer get() = server()?.playerList?.players?.firstOrNull { it.uuid == ownerUUID }
    val displayName get() = Component.literal(species.name)
    val maxHealth get() = getStat(Stats.HP)
    /**
     * Not clamped here; Cobblemon keeps current health between zero and the maximum health.
     */
    var currentHealth = 1
        set(value) {
            val fainted = field > 0 && value <= 0
            field = value
            if (fainted) CobblemonEvents.POKEMON_FAINTED.post(PokemonFaintedEvent(this))
        }

    fun abilityOrFirst() = ability ?: Ability(form.abilities.first().template)

    fun heldItem() = heldItem

    /**
     * Only the post event fires here; Cobblemon first posts a cancellable pre event that can block
     * the swap.
     */
    fun swapHeldItem(stack: ItemStack): ItemStack {
        val returned = heldItem
        heldItem = stack
        CobblemonEvents.HELD_ITEM_POST.post(HeldItemEvent.Post(this, stack, returned))
        return returned
    }

    fun getStat(stat: Stat): Int {
        val base = form.baseStats[stat] ?: 0
        val value = (2 * base + ivs.getOrDefault(stat) + evs.getOrDefault(stat) / 4) * level / 100
        return if (stat == Stats.HP) value + level + 10 else nature.modifyStat(stat, value + 5)
    }

    fun createPokemonProperties(vararg extractors: PokemonPropertyExtractor) = PokemonProperties().also { properties ->
        extractors.forEach {
            // Only species and form are filled in here; Cobblemon's extractors also copy level,
            // shiny state, gender and more.
            when (it) {
                PokemonPropertyExtractor.SPECIES -> properties.species = species.resourceIdentifier.toString()
                PokemonPropertyExtractor.FORM -> properties.form = form.name
                else -> {}
            }
        }
    }

    fun initialize() = apply { currentHealth = maxHealth }
}
