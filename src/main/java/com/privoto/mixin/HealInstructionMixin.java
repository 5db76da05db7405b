/*
 * Feeds heal events from battles into heal-based evolution progress. Before each heal instruction
 * runs, the Pokémon named first in the instruction's private message is resolved in the battle,
 * and its underlying Pokémon is passed to HealEvolutionProgress.update.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.HealInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.privoto.evolution.progress.HealEvolutionProgress;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HealInstruction.class)
public abstract class HealInstructionMixin {

    @Final
    @Shadow(remap = false)
    private BattleMessage privateMessage;

    /**
     * Running at HEAD means the progress update happens before the original instruction applies
     * the heal.
     */
    @Inject(method = "invoke", at = @At("HEAD"), remap = false)
    protected void injectInvoke(PokemonBattle battle, CallbackInfo ci) {
        BattlePokemon pokemon = privateMessage.battlePokemon(0, battle);
        // A message whose first argument resolves to no battle Pokémon is skipped with no update.
        if (pokemon == null) return;
        HealEvolutionProgress.Companion.update(pokemon.getEffectedPokemon());
    }
}
