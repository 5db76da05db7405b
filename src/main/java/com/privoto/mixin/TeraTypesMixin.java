/*
 * Exposes the TeraTypes create method through a Mixin invoker, so other code can register a tera
 * type under a given id.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(TeraTypes.class)
public interface TeraTypesMixin {
    @Invoker(value = "create", remap = false)
    TeraType invokeCreate(ResourceLocation id, TeraType teraType);
}
