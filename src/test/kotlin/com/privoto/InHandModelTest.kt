/*
 * Checks that the bracelets' in-hand models are registered as standalone models and that the
 * bracelet's model switches with the display context.
 */
package com.privoto

import com.privoto.util.cobblemaniaResource
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraft.client.resources.model.SimpleBakedModel
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class InHandModelTest {
    @Test
    fun `the bracelets' in-hand models are loaded and used in hand only`() {
        // Touching the server runs the game's setup before the models are loaded.
        TestGame.server
        val (additional, itemModel) = ModLoader.loadModels()
        assertEquals(listOf("bracelet_model", "mega_bracelet_model").map { ModelResourceLocation.standalone(cobblemaniaResource(it)) }, additional)
        // Only the third-person hand context is expected to use the standalone model, while the
        // GUI and item-frame contexts keep the inventory model.
        val shown = listOf(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, ItemDisplayContext.GUI, ItemDisplayContext.FIXED).map { itemModel(ItemStack(CobblemaniaItems.BRACELET), it) }
        assertEquals(listOf("standalone" to "bracelet_model", "inventory" to "bracelet", "inventory" to "bracelet"), shown.map { (it as SimpleBakedModel).location.let { l -> l.variant to l.id.path } })
    }
}
