/*
 * Small helpers for the cobblemania namespace, tera type creation and starter lists.
 */
package com.privoto.util

import com.cobblemon.mod.common.api.types.tera.TeraType
import com.cobblemon.mod.common.api.types.tera.TeraTypes
import com.cobblemon.mod.common.config.starter.StarterCategory
import com.privoto.CobblemaniaStarters
import com.privoto.mixin.TeraTypesMixin

import net.minecraft.resources.ResourceLocation

/**
 * Builds locations under the fixed cobblemania namespace, for example "mega" becomes
 * cobblemania:mega.
 */
fun cobblemaniaResource(name: String): ResourceLocation {
    return ResourceLocation.fromNamespaceAndPath("cobblemania", name)
}

/**
 * Reaches the create method of TeraTypes by casting to the TeraTypesMixin accessor.
 */
fun TeraTypes.createCobblemania(id: ResourceLocation, type: TeraType): TeraType {
    return (this as TeraTypesMixin).invokeCreate(id, type)
}

/**
 * Adds the mod's starter categories after the given ones, so the input order comes first.
 */
fun mergeStarters(starters: List<StarterCategory>): List<StarterCategory> {
    return starters + CobblemaniaStarters.starters
}
