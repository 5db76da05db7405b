// Stand-in for Cobblemon's player data: each player's Pokédex records and generic data with its key items.
package com.cobblemon.mod.common.pokedex

import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import java.util.UUID
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

enum class Knowledge { NONE, ENCOUNTERED, CAUGHT }

class FormDexRecord {
    var knowledge = Knowledge.NONE
    /**
     * The data argument is ignored here; Cobblemon's form record also stores seen aspects and
     * genders from it.
     */
    fun encountered(data: PokedexEntityData) { if (knowledge == Knowledge.NONE) knowledge = Knowledge.ENCOUNTERED }
    fun caught(data: PokedexEntityData) { knowledge = Knowledge.CAUGHT }
}

class SpeciesDexRecord {
    val formRecords = HashMap<String, FormDexRecord>()
    fun getOrCreateFormRecord(formName: String) = formRecords.getOrPut(formName) { FormDexRecord() }
}

class PokedexManager {
    val speciesRecords = HashMap<ResourceLocation, SpeciesDexRecord>()
    fun getOrCreateSpeciesRecord(id: ResourceLocation) = speciesRecords.getOrPut(id) { SpeciesDexRecord() }
    fun getKnowledge(id: ResourceLocation, formName: String) = speciesRecords[id]?.formRecords?.get(formName)?.knowledge ?: Knowledge.NONE

    fun encounter(data: PokedexEntityData) =
        getOrCreateSpeciesRecord(data.getApparentSpecies().resourceIdentifier).getOrCreateFormRecord(data.getApparentForm().name).encountered(data)
}

class GeneralPlayerData {
    val keyItems = mutableSetOf<ResourceLocation>()
}

class PlayerDataManager {
    /**
     * Held only in memory here; Cobblemon saves each player's data.
     */
    private val pokedex = HashMap<UUID, PokedexManager>()
    private val generic = HashMap<UUID, GeneralPlayerData>()
    fun getPokedexData(uuid: UUID) = pokedex.getOrPut(uuid) { PokedexManager() }
    fun getPokedexData(player: ServerPlayer) = getPokedexData(player.uuid)
    fun getGenericData(player: ServerPlayer) = generic.getOrPut(player.uuid) { GeneralPlayerData() }
}
