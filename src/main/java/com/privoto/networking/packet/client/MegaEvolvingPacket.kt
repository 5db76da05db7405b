/*
 * Carries a battle position string and a refreshed active-Pokémon snapshot from server to client
 * for mega evolution. The server builds one with from. encode writes pnx before the DTO, and
 * decode must read them back in that same order. MegaEvolvingHandler then copies the snapshot onto
 * the client's battle Pokémon.
 */
package com.privoto.networking.packet.client

import com.cobblemon.mod.common.api.pokemon.PokemonPropertyExtractor
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import com.cobblemon.mod.common.net.messages.client.battle.BattleInitializePacket.ActiveBattlePokemonDTO
import com.cobblemon.mod.common.util.readString
import com.cobblemon.mod.common.util.writeString
import com.privoto.networking.packet.CobblemaniaNetworkPacket
import com.privoto.util.cobblemaniaResource
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component

/**
 * Packet used to update some data about [ActiveClientBattlePokemon]. Is used for Mega Evolution process.
 *
 * @see MegaEvolvingHandler
 */
class MegaEvolvingPacket(
    val pnx: String,
    val pokemon: ActiveBattlePokemonDTO
) : CobblemaniaNetworkPacket<MegaEvolvingPacket> {

    override val id = ID

    override fun encode(buffer: RegistryFriendlyByteBuf) {
        buffer.writeString(pnx)
        pokemon.saveToBuffer(buffer)
    }

    companion object {
        val ID = cobblemaniaResource("mega_evolving")
        /**
         * Reads the fields in the same order that encode writes them.
         */
        fun decode(buffer: RegistryFriendlyByteBuf) =
            MegaEvolvingPacket(
                pnx = buffer.readString(),
                pokemon = ActiveBattlePokemonDTO.loadFromBuffer(buffer)
            )

        /**
         * Builds the post-evolution snapshot: Pokémon data comes from effectedPokemon, while stat
         * changes come from the battle wrapper.
         */
        fun from(
            pnx: String,
            battlePokemon: BattlePokemon,
            isAlly: Boolean
        ): MegaEvolvingPacket {
            val pokemon = battlePokemon.effectedPokemon
            // The name gets a space and a bold translated mega label appended. Properties keep
            // only species, gender, form and shiny, plus the level, and the mega aspect is added.
            // Allies receive absolute health with isFlatHp true; others receive a fraction, so 45
            // of 180 gives 0.25.
            return MegaEvolvingPacket(
                pnx = pnx,
                pokemon = ActiveBattlePokemonDTO(
                    uuid = pokemon.uuid,
                    displayName = pokemon.displayName
                        .append(" ")
                        .append(
                            bold(
                                Component.translatable("cobblemon.ui.pokedex.info.form.mega")
                            )
                        ),
                    properties = pokemon.createPokemonProperties(
                        PokemonPropertyExtractor.SPECIES,
                        PokemonPropertyExtractor.GENDER,
                        PokemonPropertyExtractor.FORM,
                        PokemonPropertyExtractor.SHINY
                    ).apply { level = pokemon.level },
                    aspects = pokemon.aspects + "mega",
                    status = pokemon.status?.status,
                    hpValue = if (isAlly) pokemon.currentHealth.toFloat() else
                        pokemon.currentHealth.toFloat() / pokemon.maxHealth,
                    maxHp = pokemon.maxHealth.toFloat(),
                    isFlatHp = isAlly,
                    statChanges = battlePokemon.statChanges
                )
            )
        }
    }
}
