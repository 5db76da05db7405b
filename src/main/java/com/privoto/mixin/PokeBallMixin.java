/*
 * Lets other code assign a Poké Ball's item after the ball object exists, by exposing a setter
 * through the PokeBallItemSetter interface that writes the shadowed item field.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.privoto.util.PokeBallItemSetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(PokeBall.class)
public abstract class PokeBallMixin implements PokeBallItemSetter {
    @Shadow(remap = false)
    public PokeBallItem item;

    @Override
    public void cobblemania$setItem(PokeBallItem item) {
        this.item = item;
    }
}
