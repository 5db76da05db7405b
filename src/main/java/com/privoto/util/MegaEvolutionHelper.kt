/*
 * Runs mega evolution on live Pokémon entities and reverts it, with the mega state held only as
 * the MEGA_KEY aspect. The battle entry point runs the timed entity sequence, then records Pokédex
 * sightings for opponents and spectators. init hooks battle start, fainting and held-item changes
 * to refresh key-item flags and strip the aspect. getStatForMega computes stats from a mega form's
 * base stats.
 */
package com.privoto.util

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.privoto.item.KeyItem
import com.privoto.item.MegaStone
import net.minecraft.server.level.ServerPlayer
import kotlin.math.truncate

object MegaEvolutionHelper {
    const val MEGA_KEY = "mega_form"


    /**
     * Does nothing when the battler has no spawned entity. The Pokédex update runs at 3.2 s, so it
     * follows the 3.0 s aspect change made by the entity overload.
     */
    fun megaEvolve(battlePokemon: BattlePokemon) {
        val pokemon = battlePokemon.entity ?: return
        megaEvolve(pokemon)
        val battle = battlePokemon.actor.battle
        pokemon.after(3.2f) {
            battle.playerUUIDs.forEach {
                // The owner is skipped here, because the entity overload already credits the owner
                // with a caught Mega form record.
                if (pokemon.pokemon.ownerUUID != it) {
                    val species = pokemon.pokemon.species
                    Cobblemon.playerDataManager.getPokedexData(it).encounter(
                        PokedexEntityData(
                            pokemon.pokemon,
                            PokedexEntityData.DisguiseData(
                                species,
                                species.getFormByName("Mega")
                            )
                        )
                    )
                }
            }
            // Spectators get no owner check, so each spectator gets an encounter record.
            battle.spectators.forEach {
                val species = pokemon.pokemon.species
                Cobblemon.playerDataManager.getPokedexData(it).encounter(
                    PokedexEntityData(
                        pokemon.pokemon,
                        PokedexEntityData.DisguiseData(
                            species,
                            species.getFormByName("Mega")
                        )
                    )
                )
            }
        }
    }

    /**
     * Runs a timeline on the entity: the animation plays at once, the aspect changes at 3 s, and
     * at 5 s the flag is cleared and the cry plays. Navigation is stopped so the entity stays in
     * place while animating.
     */
    fun megaEvolve(pokemon: PokemonEntity) {
        // Captured up front so the delayed steps can tell whether a battle began during the wait.
        val wasBattling = pokemon.isBattling
        pokemon.entityData.set(PokemonEntity.EVOLUTION_STARTED, true)
        pokemon.navigation.stop()

        pokemon.after(seconds = 0.0f) {
            PlayPosableAnimationPacket(pokemon.id, setOf("q.bedrock_stateful('mega_evolution', 'mega_evolution', 'endures_primary_animations');"), emptyList())
                .sendToPlayersAround(pokemon.x, pokemon.y, pokemon.z, 128.0, pokemon.level().dimension())
        }

        pokemon.after(seconds = 3.0f) {
            // An entity that entered a battle mid-animation keeps its normal form, while one that
            // was already battling goes on.
            if (!wasBattling && pokemon.isBattling) {
                return@after
            }
            // Adding the key is what makes isMega true; a Pokémon with no owner player gets no
            // Pokédex credit.
            pokemon.pokemon.forcedAspects = pokemon.pokemon.forcedAspects + MEGA_KEY
            pokemon.pokemon.ownerPlayer?.let {
                val species = pokemon.pokemon.species
                Cobblemon.playerDataManager.getPokedexData(it)
                    .getOrCreateSpeciesRecord(species.resourceIdentifier)
                    .getOrCreateFormRecord("Mega")
                    .caught(
                        PokedexEntityData(
                            pokemon.pokemon,
                            PokedexEntityData.DisguiseData(
                                species,
                                species.getFormByName("Mega")
                            )
                        )
                    )
            }
        }

        pokemon.after(seconds = 5.0f) {
            // Cleared before the battle check, so the evolving flag is reset even when the cry is
            // skipped.
            pokemon.entityData.set(PokemonEntity.EVOLUTION_STARTED, false)
            if (!wasBattling && pokemon.isBattling) {
                return@after
            }
            PlayPosableAnimationPacket(pokemon.id, setOf("cry"), emptyList())
                .sendToPlayersAround(pokemon.x, pokemon.y, pokemon.z, 128.0, pokemon.level().dimension())
        }
    }

    fun revertMega(pokemon: Pokemon) {
        // This guard stops the revert animation from playing on a Pokémon that is not mega.
        if (!pokemon.isMega()) return
        pokemon.forcedAspects = pokemon.forcedAspects - MEGA_KEY
        // The aspect is removed even with no entity; only the animation needs one.
        val entity = pokemon.entity ?: return
        PlayPosableAnimationPacket(
            entity.id,
            setOf("q.bedrock_stateful('mega_revert', 'mega_revert', 'endures_primary_animations');"),
            emptyList()
        ).sendToPlayersAround(entity.x, entity.y, entity.z, 128.0, entity.level().dimension())
    }

    /**
     * Counts the key in either the forced aspects or the general aspects.
     */
    fun Pokemon.isMega(): Boolean {
        return MEGA_KEY in forcedAspects || MEGA_KEY in aspects
    }

    /**
     * Works on originalPokemon, the Pokémon behind each battle copy.
     */
    fun revertAllMega(actors: Iterable<BattleActor>) {
        actors.forEach { actor ->
            actor.pokemonList.forEach { battlePokemon ->
                revertMega(battlePokemon.originalPokemon)
            }
        }
    }

    /**
     * Applies the stat formula to the mega form's base stats and the Pokémon's own IVs, EVs, level
     * and nature. A stat missing from the form's base stats throws at the !! call.
     */
    fun getStatForMega(
        pokemon: Pokemon,
        megaForm: FormData,
        stat: Stat
    ): Int {
        val iv = pokemon.ivs.getOrDefault(stat)
        val baseStat = megaForm.baseStats[stat]!!.toInt()
        val ev = pokemon.evs.getOrDefault(stat)
        val level = pokemon.level

        return if (stat == Stats.HP) {
            // Shedinja's HP is fixed at 1 whatever the form.
            if (pokemon.species.resourceIdentifier.path == "shedinja") 1
            else {
                // Example: base 100, IV 31, EV 252 and level 50 give 200+31+63+100 = 394, then
                // 394*50/100 = 197, and 197+10 = 207.
                truncate(
                    truncate((2.0 * baseStat + iv + truncate(ev / 4.0)) + 100) *
                    level / 100.0 + 10
                ).toInt()
            }
        } else {
            // Integer arithmetic truncates each step. Base 100, IV 31, EV 252 and level 50 give
            // 294*50/100+5 = 152 before the nature modifier.
            val value = (((2 * baseStat + iv + ev / 4) * level) / 100 + 5)
            pokemon.effectiveNature.modifyStat(stat, value)
        }
    }


    /**
     * Registers the event hooks; none of the reverts below happen until this has run.
     */
    fun init() {
        CobblemonEvents.BATTLE_STARTED_PRE.subscribe {
            for (player in it.battle.players) {
                checkKeyItem(player)
            }
            // Clears mega forms left from earlier battles so that battles start unevolved.
            revertAllMega(it.battle.actors)
        }
        CobblemonEvents.POKEMON_FAINTED.subscribe {
            revertMega(it.pokemon)
        }
        CobblemonEvents.HELD_ITEM_POST.subscribe {
            // Taking a mega stone off reverts the holder.
            if (it.returned.item is MegaStone) {
                revertMega(it.pokemon)
            }
        }
    }

    /**
     * Syncs the player's key-item flags with the inventory. Only the first key item found in the
     * main inventory or offhand is added. With none found, every key whose path is listed in
     * KeyItem.KEYS is removed. Keys granted earlier stay while any key item is held.
     */
    fun checkKeyItem(player: ServerPlayer) {
        val keyItem = (player.inventory.items + player.offhandItem)
            .firstOrNull { it.item is KeyItem }?.item as? KeyItem
        val data = Cobblemon.playerDataManager.getGenericData(player)
        if (keyItem != null) {
            data.keyItems.add(keyItem.key)
        } else {
            data.keyItems.removeIf { it.path in KeyItem.KEYS }
        }
    }
}
