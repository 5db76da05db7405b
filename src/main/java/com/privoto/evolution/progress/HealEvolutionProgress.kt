/*
 * Keeps a per-Pokémon count of heals for heal-based evolutions and stores it as an evolution
 * progress entry. update adds one to the count, but only when an evolution of the current form has
 * a HealRequirement. It reuses the existing entry from the evolution proxy or creates a new one.
 * HealRequirement reads the count back, and CODEC saves and restores it as a non-negative "amount"
 * field. shouldKeep returns false once no evolution of the form needs heals.
 */
package com.privoto.evolution.progress

import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgress
import com.cobblemon.mod.common.api.pokemon.evolution.progress.EvolutionProgressType
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.evolution.CobblemaniaEvolutions
import com.privoto.evolution.requirement.HealRequirement
import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.resources.ResourceLocation

class HealEvolutionProgress : EvolutionProgress<HealEvolutionProgress.Progress> {
    
    /**
     * Immutable snapshot, so every change replaces the whole value instead of mutating it.
     */
    data class Progress(val amount: Int)
    
    /**
     * Starts at zero, and reset returns it to zero.
     */
    private var progress = Progress(0)
    
    override fun currentProgress(): Progress {
        return progress
    }
    
    override fun id(): ResourceLocation {
        return ID
    }
    
    override fun reset() {
        progress = Progress(0)
    }
    
    /**
     * Tied to supports, so the entry is kept only while some evolution of the current form still
     * lists a HealRequirement.
     */
    override fun shouldKeep(pokemon: Pokemon): Boolean {
        return supports(pokemon)
    }
    
    override fun type(): EvolutionProgressType<*> {
        return CobblemaniaEvolutions.HEAL
    }
    
    override fun updateProgress(progress: Progress) {
        this.progress = progress
    }
    
    companion object {
        
        private const val AMOUNT = "amount"
        
        val ID: ResourceLocation = cobblemonResource("heal")
        
        /**
         * intRange rejects negative amounts when decoding. A decoded value builds a fresh instance
         * and sets its count through updateProgress, so {"amount": 3} gives a progress of 3.
         */
        val CODEC: MapCodec<HealEvolutionProgress> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.intRange(0, Int.MAX_VALUE).fieldOf(AMOUNT).forGetter { it.progress.amount },
            ).apply(instance) { amount ->
                val progress = HealEvolutionProgress()
                progress.updateProgress(Progress(amount))
                progress
            }
        }
        
        /**
         * True only when at least one evolution lists a HealRequirement, so a form with no
         * evolutions gives false.
         */
        fun supports(pokemon: Pokemon): Boolean {
            return pokemon.form.evolutions.any {
                it.requirements.any { requirement -> requirement is HealRequirement }
            }
        }
        
        /**
         * Call once per heal. It does nothing for Pokémon whose form has no heal-based evolution.
         */
        fun update(pokemon: Pokemon) {
            if (supports(pokemon)) {
                val current = pokemon.evolutionProxy.current()
                // Takes the first existing HealEvolutionProgress or creates one, so the predicate
                // guarantees that the cast holds.
                val progress = current.progressFirstOrCreate({ it is HealEvolutionProgress }, { HealEvolutionProgress() }) as HealEvolutionProgress
                // Replaces the snapshot with the count plus one, so 2 becomes 3.
                progress.updateProgress(Progress(progress.currentProgress().amount + 1))
            }
            
        }
    }
}
