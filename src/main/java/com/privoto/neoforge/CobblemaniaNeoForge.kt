/*
 * NeoForge entry point for the mod. The constructor takes the Kotlin mod event bus, hands itself
 * to the shared Cobblemania code as its ModImplementation, and adds the network and model
 * listeners. registerItems and registerBlocks never register anything directly. They only add
 * RegisterEvent listeners, so items, blocks and the creative tab are created later, when NeoForge
 * fires those events.
 */
package com.privoto.neoforge

import com.privoto.Cobblemania
import com.privoto.CobblemaniaBlocks
import com.privoto.CobblemaniaItems
import com.privoto.item.DualModelItem
import com.privoto.platform.ModImplementation
import com.privoto.util.cobblemaniaResource
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.ModelEvent
import net.neoforged.neoforge.registries.RegisterEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@Mod("cobblemania")
class CobblemaniaNeoForge : ModImplementation {
    override val networkManager: CobblemaniaNeoForgeNetworkManager = CobblemaniaNeoForgeNetworkManager

    init {
        // The mod event bus, not the game bus; the registry, payload and model events used below
        // are all posted on it.
        val eventBus: IEventBus = KotlinModLoadingContext.get().kEventBus
        Cobblemania.init(this)
        // The listener's event type comes from the referenced method's parameter,
        // RegisterPayloadHandlersEvent.
        eventBus.addListener(networkManager::registerMessages)
        registerModels(eventBus)
    }

    /**
     * Client side: the in-hand models are loaded beside the items' own, and each dual-model item is
     * drawn with its in-hand model when held and its inventory model in the inventory, on the
     * ground and in item frames.
     */
    private fun registerModels(eventBus: IEventBus) {
        // Extra models are baked only if requested here, so without this the in-hand models would
        // not be in the baked map that the next listener reads.
        eventBus.addListener { event: ModelEvent.RegisterAdditional ->
            CobblemaniaItems.loadInHandModels { event.register(ModelResourceLocation.standalone(it)) }
        }
        eventBus.addListener { event: ModelEvent.ModifyBakingResult ->
            BuiltInRegistries.ITEM.filterIsInstance<DualModelItem>().forEach { item ->
                val inventoryLocation = ModelResourceLocation.inventory(item.inventoryResource)
                // getValue throws NoSuchElementException if no model was baked under that
                // location, which fails the whole listener.
                val inventoryModel = event.models.getValue(inventoryLocation)
                val inHandModel = event.models.getValue(ModelResourceLocation.standalone(item.inHandResource))
                // The wrapper takes over the inventory location, so wherever the game asks for the
                // item's model it gets this object, which picks a real model per display context.
                event.models[inventoryLocation] = object : BakedModel {
                    // For example, GUI, GROUND and FIXED (item frames) return the inventory model,
                    // while a context such as FIRST_PERSON_RIGHT_HAND returns the in-hand model.
                    override fun applyTransform(context: ItemDisplayContext, poseStack: PoseStack, applyLeftHandTransform: Boolean) =
                        if (context == ItemDisplayContext.GUI || context == ItemDisplayContext.GROUND || context == ItemDisplayContext.FIXED) inventoryModel
                        else inHandModel
                }
            }
        }
    }

    override fun registerItems() {
        val eventBus: IEventBus = KotlinModLoadingContext.get().kEventBus
        // RegisterEvent fires once per registry, and event.register(key) runs its block only for
        // the matching one, so this adds items only to the item registry.
        eventBus.addListener { event: RegisterEvent ->
            event.register(CobblemaniaItems.resourceKey) {
                CobblemaniaItems.register(it::register)
            }
        }
        eventBus.addListener { event: RegisterEvent ->
            event.register(Registries.CREATIVE_MODE_TAB) {
                // Registers a tab with the id built by cobblemaniaResource("cobblemania"); the
                // icon lambda builds its stack only when called, and the tab contents come from
                // CobblemaniaItems.addToGeneral.
                it.register(
                    ResourceKey.create(
                        BuiltInRegistries.CREATIVE_MODE_TAB.key(),
                        cobblemaniaResource("cobblemania")
                    ),
                    CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.cobblemania.general"))
                        .icon { ItemStack(CobblemaniaItems.FIRE_STARTER_BALL) }
                        .displayItems { parameters, output -> CobblemaniaItems.addToGeneral(parameters, output) }
                        .build()
                )
            }
        }
    }

    override fun registerBlocks() {
        val eventBus: IEventBus = KotlinModLoadingContext.get().kEventBus
        // Same pattern as for items, limited by key to the block registry.
        eventBus.addListener { event: RegisterEvent ->
            event.register(CobblemaniaBlocks.resourceKey) {
                CobblemaniaBlocks.register(it::register)
            }
        }
    }
}
