// Stand-in for Cobblemon's Pokémon storage: each player's party and PCs.
package com.cobblemon.mod.common.api.storage

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.core.RegistryAccess
import net.minecraft.server.level.ServerPlayer

abstract class PokemonStore(val uuid: UUID) : ArrayList<Pokemon>()

class PartyStore(uuid: UUID) : PokemonStore(uuid)

class PCStore(uuid: UUID) : PokemonStore(uuid)

/**
 * Keeps stores in memory only; Cobblemon's manager loads saved stores on first access.
 */
class PokemonStoreManager {
    private val parties = HashMap<UUID, PartyStore>()
    private val pcs = HashMap<UUID, PCStore>()

    fun getParty(player: ServerPlayer) = parties.getOrPut(player.uuid) { PartyStore(player.uuid) }
    fun getPC(player: ServerPlayer) = pcs.getOrPut(player.uuid) { PCStore(player.uuid) }
    fun getParties(uuid: UUID, registryAccess: RegistryAccess) = listOfNotNull(parties[uuid])
    fun getPCs(uuid: UUID, registryAccess: RegistryAccess) = listOfNotNull(pcs[uuid])
}
