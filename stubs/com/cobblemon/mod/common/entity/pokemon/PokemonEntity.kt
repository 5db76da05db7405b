// Stand-in for Cobblemon's Pokémon entity: its owner, synched data, navigation, battle state and tasks run by the server tick.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokedex.scanner.ScannableEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.server
import java.util.UUID
import net.minecraft.world.entity.EntityDataAccessor
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.PathNavigation
import net.minecraft.world.level.Level

class PokemonEntity(level: Level, val pokemon: Pokemon) : LivingEntity(level), ScannableEntity {
    val navigation = PathNavigation()
    /**
     * A plain field in this stub; Cobblemon keeps the battle id in synched entity data, visible to
     * clients.
     */
    var battleId: UUID? = null
    val isBattling get() = battleId != null

    init { pokemon.entity = this }

    fun isOwnedBy(entity: LivingEntity) = pokemon.ownerUUID == entity.uuid

    fun after(seconds: Float, action: () -> Unit) = server()!!.schedule((seconds * 20).toInt(), action)

    override fun resolvePokemonScan() = PokedexEntityData(pokemon, null)

    companion object {
        @JvmStatic val EVOLUTION_STARTED = EntityDataAccessor(false)
    }
}
