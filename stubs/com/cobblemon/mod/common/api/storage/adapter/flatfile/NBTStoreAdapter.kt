// Stand-in for Cobblemon's flat-file store adapter: a store serialized with its Pokémon and their evolution progress, saved to a file per store.
package com.cobblemon.mod.common.api.storage.adapter.flatfile

import com.cobblemon.mod.common.api.storage.PokemonStore
import com.cobblemon.mod.common.api.storage.adapter.conversions.ReforgedConversion
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID
import net.minecraft.core.RegistryAccess

open class NBTStoreAdapter(val rootFolder: String, val useNestedFolders: Boolean, val folderPerClass: Boolean) {
    val conversions = mutableListOf<ReforgedConversion>()

    fun with(conversion: ReforgedConversion): NBTStoreAdapter = apply { conversions += conversion }

    /**
     * Saves only uuid, species, level and evolution progress as JSON text, while Cobblemon's NBT
     * adapter saves each Pokémon's full NBT in compressed form.
     */
    fun serialize(store: PokemonStore, registryAccess: RegistryAccess) = JsonObject().also { json ->
        json.addProperty("uuid", store.uuid.toString())
        json.add("pokemon", JsonArray().also { list ->
            store.forEach { pokemon ->
                list.add(JsonObject().also {
                    it.addProperty("uuid", pokemon.uuid.toString())
                    it.addProperty("species", pokemon.species.resourceIdentifier.toString())
                    it.addProperty("level", pokemon.level)
                    it.add("evolutionProgress", pokemon.evolutionProxy.current().saveToJson())
                })
            }
        })
    }

    fun getFile(storeClass: Class<out PokemonStore>, uuid: UUID): File {
        var folder = File(rootFolder)
        if (folderPerClass) folder = File(folder, storeClass.simpleName.lowercase())
        if (useNestedFolders) folder = File(folder, uuid.toString().substring(0, 2))
        return File(folder, "$uuid.json")
    }

    fun save(storeClass: Class<out PokemonStore>, uuid: UUID, serialized: JsonObject) = getFile(storeClass, uuid).run {
        parentFile.mkdirs()
        writeText(serialized.toString())
    }
}
