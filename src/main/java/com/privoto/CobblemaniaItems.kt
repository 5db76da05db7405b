/*
 * Declares the mod's items as fields of one registry object, each built by a small helper that
 * passes the item and its id to the inherited create call. Kotlin runs these initializers top to
 * bottom the first time the object is touched, so every helper call happens then. The dual-model
 * helper also records each in-hand model in a list that loadInHandModels later replays.
 * addToGeneral lists the items for a creative tab.
 */
package com.privoto

import com.cobblemon.mod.common.api.pokeball.PokeBalls
import com.cobblemon.mod.common.item.PokeBallItem
import com.cobblemon.mod.common.pokeball.PokeBall
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.item.DualModelItem
import com.privoto.item.KeyStone
import com.privoto.item.MegaStone
import com.privoto.platform.CobblemaniaPlatformRegistry
import com.privoto.util.PokeBallItemSetter
import com.privoto.util.cobblemaniaResource
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.Rarity
import net.minecraft.world.level.block.Block

/**
 * The type arguments tie this registry to items; the two overrides below point create at the
 * built-in item registry and its key.
 */
object CobblemaniaItems : CobblemaniaPlatformRegistry<Registry<Item>, ResourceKey<Registry<Item>>, Item>() {
    override val registry: Registry<Item> = BuiltInRegistries.ITEM
    override val resourceKey: ResourceKey<Registry<Item>> = Registries.ITEM

    /**
     * This must stay declared above every dualModelItem call, because initializers run in source
     * order; declared later, it would still be null when BRACELET and MEGA_BRACELET add to it.
     */
    private val inHandModels = mutableListOf<ResourceLocation>()

    /**
     * Mega stones take their id from cobblemonResource, unlike the string-named helpers below; the
     * second argument is the species id passed to MegaStone.
     */
    val ROADRAPTORITE = megaStone("roadraptorite", cobblemonResource("roadraptor"))
    val LAGUNITE = megaStone("lagunite", cobblemonResource("laguna"))
    val XATUNITE = megaStone("xatunite", cobblemonResource("xatu"))
    val FLYGONITE = megaStone("flygonite", cobblemonResource("flygon"))

    val LUSTER_FOSSIL = simpleItem("luster_fossil")
    val TUSK_FOSSIL = simpleItem("tusk_fossil")

    /**
     * PokeBalls.getPokeBall must already return a ball for each of these ids, or the !! in
     * pokeBallItem throws while this object initializes.
     */
    val GRASS_STARTER_BALL = pokeBallItem(cobblemonResource("grass_starter_ball"))
    val FIRE_STARTER_BALL = pokeBallItem(cobblemonResource("fire_starter_ball"))
    val WATER_STARTER_BALL = pokeBallItem(cobblemonResource("water_starter_ball"))

    /**
     * Reading the CobblemaniaBlocks fields here also forces that object to initialize first if it
     * has not yet.
     */
    val METEORITE = blockItem("meteorite", CobblemaniaBlocks.METEORITE)
    val MYSTERIOUS_METEORITE = blockItem("mysterious_meteorite", CobblemaniaBlocks.MYSTERIOUS_METEORITE)
    val ROADRAPTORITE_BEARING_METEORITE =
        blockItem("roadraptorite_bearing_meteorite", CobblemaniaBlocks.ROADRAPTORITE_BEARING_METEORITE)
    val LAGUNITE_BEARING_METEORITE =
        blockItem("lagunite_bearing_meteorite", CobblemaniaBlocks.LAGUNITE_BEARING_METEORITE)
    val XATUNITE_BEARING_METEORITE =
        blockItem("xatunite_bearing_meteorite", CobblemaniaBlocks.XATUNITE_BEARING_METEORITE)
    val FLYGONITE_BEARING_METEORITE =
        blockItem("flygonite_bearing_meteorite", CobblemaniaBlocks.FLYGONITE_BEARING_METEORITE)

    /**
     * This goes through dualModelItem so its inHandResource is queued for loadInHandModels; stacks
     * are capped at 1.
     */
    val BRACELET = dualModelItem("bracelet", DualModelItem(
        cobblemaniaResource("bracelet_model"),
        cobblemaniaResource("bracelet"),
        Item.Properties().stacksTo(1)))
    /**
     * A plain item that stacks to 16 and has rare rarity.
     */
    val KEY_STONE = simpleItem("key_stone", Item.Properties().stacksTo(16).rarity(Rarity.RARE))
    /**
     * The generic helper returns KeyStone unchanged, so MEGA_BRACELET keeps its concrete type.
     */
    val MEGA_BRACELET = dualModelItem("mega_bracelet", KeyStone("mega_bracelet"))

    /**
     * Looks up an existing ball, wraps it in a PokeBallItem, and links the two both ways. It then
     * registers the item under the ball's own id, for example cobblemon:fire_starter_ball.
     */
    private fun pokeBallItem(resourceLocation: ResourceLocation): PokeBallItem {
        val pokeBall = PokeBalls.getPokeBall(resourceLocation)!!
        val item = PokeBallItem(pokeBall)
        // Links the ball back to its item through the mixin-added setter
        (pokeBall as PokeBallItemSetter).`cobblemania$setItem`(item)
        return create(pokeBall.name, item)
    }

    private fun blockItem(name: String, block: Block): BlockItem {
        return create(name, BlockItem(block, Item.Properties()))
    }

    /**
     * The default is a fresh Item.Properties with no stack size or rarity changes.
     */
    private fun simpleItem(name: String, properties: Item.Properties = Item.Properties()): Item {
        return create(name, Item(properties))
    }

    private fun megaStone(name: String, speciesId: ResourceLocation): MegaStone {
        val location = cobblemonResource(name)
        return create(location, MegaStone(speciesId))
    }

    private fun <I : DualModelItem> dualModelItem(name: String, item: I): I {
        inHandModels.add(item.inHandResource)
        return create(name, item)
    }

    /**
     * Entries are accepted in this order: starter balls, the bracelets and key stone, mega stones,
     * fossils, then meteorite blocks.
     */
    fun addToGeneral(
        displayContext: CreativeModeTab.ItemDisplayParameters,
        entries: CreativeModeTab.Output
    ) {
        entries.accept(GRASS_STARTER_BALL)
        entries.accept(FIRE_STARTER_BALL)
        entries.accept(WATER_STARTER_BALL)

        entries.accept(BRACELET)
        entries.accept(KEY_STONE)
        entries.accept(MEGA_BRACELET)

        entries.accept(ROADRAPTORITE)
        entries.accept(LAGUNITE)
        entries.accept(XATUNITE)
        entries.accept(FLYGONITE)

        entries.accept(LUSTER_FOSSIL)
        entries.accept(TUSK_FOSSIL)

        entries.accept(METEORITE)
        entries.accept(MYSTERIOUS_METEORITE)
        entries.accept(ROADRAPTORITE_BEARING_METEORITE)
        entries.accept(LAGUNITE_BEARING_METEORITE)
        entries.accept(XATUNITE_BEARING_METEORITE)
        entries.accept(FLYGONITE_BEARING_METEORITE)
    }

    /**
     * Replays the recorded models in registration order: BRACELET's in-hand resource first, then
     * MEGA_BRACELET's. Calling this method forces the object to initialize, so the list is already
     * filled.
     */
    fun loadInHandModels(consumer: (ResourceLocation) -> Unit) {
        for (item in inHandModels) {
            consumer(item)
        }
    }
}
