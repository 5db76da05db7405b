/*
 * When the battle engine reports a mega evolution and the built-in mega system is enabled in the
 * config, schedules the mod's own mega evolution and tells clients about it. The hook runs after
 * the original instruction. One dispatch performs the evolution and holds the queue until the
 * entity's evolution animation ends, and a waiting dispatch then sends the two sides a
 * mega-evolving packet.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.dispatch.UntilDispatch;
import com.cobblemon.mod.common.battles.interpreter.instructions.MegaInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.privoto.Cobblemania;
import com.privoto.networking.packet.client.MegaEvolvingPacket;
import com.privoto.util.MegaEvolutionHelper;

import kotlin.Pair;
import kotlin.Unit;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MegaInstruction.class)
public abstract class MegaInstructionMixin {
    @Final
    @Shadow(remap = false)
    private BattleMessage message;


    @Inject(method = "invoke", at = @At("TAIL"), remap = false)
    private void injectInvoke(PokemonBattle battle, CallbackInfo ci) {
        if (!Cobblemania.INSTANCE.getConfig().getUseBuiltInMegaSystem()) return;

        // The first message argument gives the PNX string and UUID. Without it the Pokémon can't
        // be found, so nothing is scheduled.
        Pair<String, String> pnxAndUuid = message.pnxAndUuid(0);
        if (pnxAndUuid == null) return;
        final String pnx = pnxAndUuid.getFirst();
        // The actor owning the slot named by the PNX is captured here so the later sided update
        // can tell its side apart from the others.
        BattleActor actor = battle.getActorAndActiveSlotFromPNX(pnx).getFirst();
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        if (pokemon == null) return;

        battle.dispatch( () -> {
            MegaEvolutionHelper.INSTANCE.megaEvolve(pokemon);
            return new UntilDispatch(() -> {
                // The wait ends at once if the Pokémon has no entity. Otherwise it lasts until the
                // entity's evolution-started flag clears.
                var entity = pokemon.getEntity();
                if (entity == null) return true;
                return !entity.getEntityData().get(PokemonEntity.getEVOLUTION_STARTED());
            });
        });

        battle.dispatchWaiting(1F, () -> {
            // If megaEvolve did not leave the Pokémon in a mega state, no packet is sent.
            if (!MegaEvolutionHelper.INSTANCE.isMega(pokemon.getEffectedPokemon())) return Unit.INSTANCE;
            // Two variants of the packet are built, one with the flag true and one with it false,
            // so the actor's side and the other side receive different versions.
            battle.sendSidedUpdate(actor, MegaEvolvingPacket.Companion.from(pnx, pokemon, true), MegaEvolvingPacket.Companion.from(pnx, pokemon, false), false);
            return Unit.INSTANCE;
        });
    }
}
