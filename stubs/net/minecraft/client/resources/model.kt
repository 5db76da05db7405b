// Stand-in for Minecraft's baked models: a model is its location, and an item's model may swap itself for a display context.
package net.minecraft.client.resources.model

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemDisplayContext

data class ModelResourceLocation(val id: ResourceLocation, val variant: String) {
    companion object {
        @JvmStatic fun standalone(id: ResourceLocation) = ModelResourceLocation(id, "standalone")
        @JvmStatic fun inventory(id: ResourceLocation) = ModelResourceLocation(id, "inventory")
    }
}

interface BakedModel {
    /**
     * Skips NeoForge's default transform of the pose stack.
     */
    fun applyTransform(context: ItemDisplayContext, poseStack: PoseStack, applyLeftHandTransform: Boolean): BakedModel = this
}

data class SimpleBakedModel(val location: ModelResourceLocation) : BakedModel
