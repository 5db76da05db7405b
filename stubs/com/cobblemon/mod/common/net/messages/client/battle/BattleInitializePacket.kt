// Stand-in for Cobblemon's battle start packet: the data of an active battle Pokémon, as written to and read from a buffer.
package com.cobblemon.mod.common.net.messages.client.battle

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import java.util.UUID
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.MutableComponent

class BattleInitializePacket {
    class ActiveBattlePokemonDTO(
        val uuid: UUID,
        val displayName: MutableComponent,
        val properties: PokemonProperties,
        val aspects: Set<String>,
        val status: String?,
        val hpValue: Float,
        val maxHp: Float,
        val isFlatHp: Boolean,
        val statChanges: MutableMap<Stat, Int>
    ) {
        fun saveToBuffer(buffer: RegistryFriendlyByteBuf) {
            buffer.write(uuid).write(displayName.copy()).writeUtf(properties.asString())
            buffer.write(aspects.toSet()).write(status).write(hpValue).write(maxHp).write(isFlatHp).write(statChanges.toMutableMap())
        }

        companion object {
            fun loadFromBuffer(buffer: RegistryFriendlyByteBuf) = ActiveBattlePokemonDTO(
                buffer.read(), buffer.read(), PokemonProperties.parse(buffer.readUtf()), buffer.read(), buffer.read(),
                buffer.read(), buffer.read(), buffer.read(), buffer.read()
            )
        }
    }
}
