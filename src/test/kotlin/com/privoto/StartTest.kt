/*
 * Tests the mod's start-up: what it registers once the test game is running, and how the config
 * file is first written and then read back.
 */
package com.privoto

import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.api.types.tera.TeraTypes
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.config.CobblemaniaConfig
import com.privoto.util.cobblemaniaResource
import java.io.File
import net.minecraft.core.registries.BuiltInRegistries
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the loaded mod registers its blocks, items, tab, payload and types`() {
        // Touching the server starts the game and runs the mod's registration.
        TestGame.server
        val blocks = listOf("meteorite", "mysterious_meteorite", "roadraptorite_bearing_meteorite", "lagunite_bearing_meteorite",
            "xatunite_bearing_meteorite", "flygonite_bearing_meteorite")
        // The block registry holds exactly these six blocks, in this order.
        assertEquals(blocks.map { cobblemaniaResource(it) }, BuiltInRegistries.BLOCK.keySet().toList())
        val tabOrder = listOf("cobblemon:grass_starter_ball", "cobblemon:fire_starter_ball", "cobblemon:water_starter_ball",
            "cobblemania:bracelet", "cobblemania:key_stone", "cobblemania:mega_bracelet", "cobblemon:roadraptorite", "cobblemon:lagunite",
            "cobblemon:xatunite", "cobblemon:flygonite", "cobblemania:luster_fossil", "cobblemania:tusk_fossil") + blocks.map { "cobblemania:$it" }
        // The item registry is expected to hold exactly the tab's entries, each block's item
        // included.
        assertEquals(tabOrder.toSet(), BuiltInRegistries.ITEM.keySet().map { it.toString() }.toSet())
        val tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(cobblemaniaResource("cobblemania"))!!
        // The tab lists starter balls and bracelets first, then stones and fossils, and the blocks
        // last.
        assertEquals(tabOrder, tab.getDisplayItems().map { BuiltInRegistries.ITEM.getKey(it).toString() })
        assertEquals(CobblemaniaItems.FIRE_STARTER_BALL, tab.getIconItem().item)
        // The mega_evolving payload is registered to travel to clients.
        assertTrue(PayloadRegistrar.payloads.getValue(cobblemaniaResource("mega_evolving")).toClient)
        listOf("ilight", "iair", "isound", "munknown").forEach {
            assertNotNull(ElementalTypes.get(it))
            // Each new type is registered both as an elemental type and as a tera type under the
            // cobblemon namespace.
            assertNotNull(TeraTypes.get(cobblemonResource(it)))
        }
    }

    @Test
    fun `a first start writes the default config and a later start reads the edited file`() {
        val file = File("config/cobblemania.json")
        // Deleting the file makes load take the first-start path and write the defaults.
        file.delete()
        assertEquals(false, CobblemaniaConfig.load().logInvalidSpawnDetailMessages)
        // Pretty printing puts a space after each colon, and this text match depends on it.
        assertTrue(file.readText().contains("\"useBuiltInMegaSystem\": true"))
        // Editing the written file in place shows that a later load reads the file rather than the
        // defaults.
        file.writeText(file.readText().replace("\"bannedLabels\": []", "\"bannedLabels\": [\"legendary\"]"))
        assertEquals(listOf("legendary"), CobblemaniaConfig.load().bannedLabels)
    }
}
