/*
 * Key stone that toggles Mega Evolution when used on a Pokémon its player owns. Its name gives the
 * inventory model, and the name plus "_model" gives the in-hand model. A Pokémon that is not Mega
 * and has not started evolving mega-evolves only if it holds the MegaStone for its own species.
 * Otherwise the stone reverts it through MegaEvolutionHelper.
 */
package com.privoto.item

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.util.MegaEvolutionHelper
import com.privoto.util.cobblemaniaResource
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Rarity

class KeyStone(name: String) : DualModelItem(
    cobblemaniaResource("${name}_model"),
    cobblemaniaResource(name),
    Properties().stacksTo(1).rarity(Rarity.RARE)
),
    KeyItem {

    override fun interactLivingEntity(
        itemStack: ItemStack,
        player: Player,
        livingEntity: LivingEntity,
        interactionHand: InteractionHand
    ): InteractionResult {
        // PASS lets other handlers deal with non-Pokémon entities and with Pokémon that belong to
        // someone else.
        if (livingEntity !is PokemonEntity) return InteractionResult.PASS
        if (!livingEntity.isOwnedBy(player)) return InteractionResult.PASS
        if (!MegaEvolutionHelper.run { livingEntity.pokemon.isMega() } &&
            !livingEntity.entityData.get(PokemonEntity.EVOLUTION_STARTED)
        ) {
            // A stone made for a different species fails the identifier check and passes.
            val item = livingEntity.pokemon.heldItem().item
            if (item !is MegaStone ||
                item.speciesId != livingEntity.pokemon.species.resourceIdentifier
            ) return InteractionResult.PASS
            MegaEvolutionHelper.megaEvolve(livingEntity)
            return InteractionResult.SUCCESS
        } else {
            MegaEvolutionHelper.revertMega(livingEntity.pokemon)
            return InteractionResult.PASS
        }
    }

    /**
     * Uses the cobblemon namespace with "key_stone", the name listed in KeyItem.KEYS.
     */
    override val key: ResourceLocation = cobblemonResource("key_stone")
}
