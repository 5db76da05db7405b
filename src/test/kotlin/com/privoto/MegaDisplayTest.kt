/*
 * Tests how a mega-evolved Pokemon is shown and recorded. It covers the summary info and stats
 * pages, the mega stat calculation, the Pokédex scanner, Showdown species data, mega stone
 * tooltips and the type widget. The pokemon helper builds a level 50 Pokemon with the mega aspect
 * forced on unless told otherwise, an adamant nature and maxed Attack IVs and EVs, so changed
 * stats stand out. drawn renders a widget into a recording GuiGraphics and returns each draw as a
 * pair: the first element is read as depth and the second is what was drawn.
 */
package com.privoto

import com.cobblemon.mod.common.api.gui.Blit
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.info.InfoWidget
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.Hexagon
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.StatWidget
import com.cobblemon.mod.common.client.gui.summary.widgets.type.TypeWidget
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.net.messages.server.pokedex.scanner.FinishScanningPacket
import com.cobblemon.mod.common.net.serverhandling.pokedex.scanner.FinishScanningHandler
import com.cobblemon.mod.common.pokedex.PokedexManager
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.cobblemon.mod.common.pokedex.scanner.ScannableEntity
import com.cobblemon.mod.common.pokemon.Nature
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.config.CobblemaniaConfig
import com.privoto.util.MegaEvolutionHelper
import net.minecraft.ChatFormatting
import net.minecraft.client.gui.AbstractWidget
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.MutableComponent
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MegaDisplayTest {
    private val server = TestGame.server

    private fun pokemon(properties: String, mega: Boolean = true) = PokemonProperties.parse("$properties level=50").create().apply {
        if (mega) forcedAspects = setOf(MegaEvolutionHelper.MEGA_KEY)
        nature = Nature("adamant", Stats.ATTACK, Stats.SPECIAL_ATTACK)
        ivs[Stats.ATTACK] = 31
        evs[Stats.ATTACK] = 252
    }

    private fun drawn(widget: AbstractWidget) = GuiGraphics().also { widget.render(it, 0, 0, 0f) }.pose().drawn

    @Test
    fun `the info page shows a mega's form types and first ability`() {
        // Type icons are compared by their horizontal texture offset, 34 pixels per icon, and text
        // draws are compared as they are.
        fun shown(properties: String, mega: Boolean = true) = drawn(InfoWidget(0, 0, pokemon(properties, mega))).map { (_, what) -> (what as? Blit)?.uOffset ?: what }
        // The mega keeps its first type icon but changes the second icon and the ability, while
        // the non-mega Flygon keeps its own.
        assertEquals(listOf(8 * 34.0, 17 * 34.0, "cobblemon.ability.sand_force", "cobblemon.ability.sand_force.desc"), shown("Flygon"))
        assertEquals(listOf(8 * 34.0, 14 * 34.0, "cobblemon.ability.levitate", "cobblemon.ability.levitate.desc"), shown("Flygon", false))
        // Xatu's mega changes both type icons and still shows levitate.
        assertEquals(listOf(10 * 34.0, 9 * 34.0, "cobblemon.ability.levitate", "cobblemon.ability.levitate.desc"), shown("Xatu"))
    }

    @Test
    fun `the stats tab draws a mega's hexagon in front and its changed stats in colour`() {
        val mega = drawn(StatWidget(0, 0, pokemon("Flygon"), 0))
        // The hexagon is drawn first, at depth 200, with size 400.
        val hexagon = mega[0].second as Hexagon
        assertEquals(listOf(200f, 400, 140, 222, 94), listOf(mega[0].first, hexagon.size, hexagon.stats[Stats.HP], hexagon.stats[Stats.ATTACK], hexagon.stats[Stats.SPECIAL_ATTACK]))
        val texts = mega.drop(2).map { it.second as MutableComponent }
        // The six stat texts run HP, Attack, Defence, Special Attack, Special Defence, Speed,
        // matching the hexagon's 140, 222 and 94.
        assertEquals(listOf("140", "222", "85", "94", "105", "115"), texts.map { it.getString() })
        // HP and Defence stay plain, while the four stats the mega changes carry a coloured
        // sibling.
        assertEquals(listOf(false, true, false, true, true, true), texts.map { (it.siblings.firstOrNull() as? MutableComponent)?.color != null })
        // Every other draw, and every draw of the tab with index 1, sits at depth 0, so only the
        // mega hexagon is lifted in front.
        assertEquals(listOf(0f, 0f), mega.map { it.first }.drop(1).distinct() + drawn(StatWidget(0, 0, pokemon("Flygon"), 1)).map { it.first }.distinct())
    }

    @Test
    fun `getStatForMega follows the stat formulas, Shedinja's HP and the nature`() {
        val megaForm = PokemonSpecies.getByName("Flygon")!!.getFormByName("Mega")
        val flygon = pokemon("Flygon").apply { ivs[Stats.HP] = 31; evs[Stats.HP] = 252 }
        // With HP IVs and EVs now set, HP reads 187, which is 47 above the stats tab's 140: (31 +
        // 252 / 4) is 94, and at level 50 that gives 47.
        assertEquals(listOf(187, 222, 94), listOf(Stats.HP, Stats.ATTACK, Stats.SPECIAL_ATTACK).map { MegaEvolutionHelper.getStatForMega(flygon, megaForm, it) })
        flygon.species = Species("Shedinja", 292, listOf(), mapOf(), listOf())
        // With the species swapped to Shedinja, HP is 1 whatever the mega form's stats.
        assertEquals(1, MegaEvolutionHelper.getStatForMega(flygon, megaForm, Stats.HP))
    }

    @Test
    fun `the scanner shows and records a mega's form, and leaves a disguise or nothing alone`() {
        fun frames(properties: String, mega: Boolean) = GuiGraphics().also {
            // Each frame keeps only what was drawn, and the focused data carries the Pokemon with
            // no disguise.
            PokedexScannerRenderer().renderInfoFrames(it, it.pose(), PokedexUsageContext().apply { focusedData = PokedexEntityData(pokemon(properties, mega), null) }, 0, 0, 1f)
        }.pose().drawn.map { it.second }
        assertEquals(listOf("Flygon Mega", "ground/fairy"), frames("Flygon", true))
        assertEquals(listOf("Flygon Normal", "ground/dragon"), frames("Flygon", false))
        val player = ModLoader.join(server)
        val xatu = pokemon("Xatu", false)
        // There are three scans: a real mega Flygon entity, an entity that disguises a mega Flygon
        // as Xatu, and one whose scan resolves to nothing.
        val scanned = listOf(PokemonEntity(server.overworld, pokemon("Flygon")), object : Entity(server.overworld), ScannableEntity {
            override fun resolvePokemonScan() = PokedexEntityData(pokemon("Flygon"), PokedexEntityData.DisguiseData(xatu.species, xatu.form))
        }, object : Entity(server.overworld), ScannableEntity { override fun resolvePokemonScan() = null })
        scanned.forEach { FinishScanningHandler.handle(FinishScanningPacket(it.id), server, player) }
        val dex = com.cobblemon.mod.common.Cobblemon.playerDataManager.getPokedexData(player)
        // The Pokédex records Flygon's Mega form from the real entity and Xatu's Normal form from
        // the disguise, and nothing from the empty scan.
        assertEquals(mapOf(cobblemonResource("flygon") to setOf("Mega"), cobblemonResource("xatu") to setOf("Normal")), dex.speciesRecords.mapValues { it.value.formRecords.keys })
    }

    @Test
    fun `Showdown data of a mega form carries its abilities in the slots that exist`() {
        fun megaAbilities() = PokemonSpecies.showdownSpecies().single { it.name == "Flygon-Mega" }.abilities()
        // With the built-in system on, the mega form's own abilities fill the "0" and "h" slots.
        // With it off, the base form's abilities return.
        assertEquals(mapOf("0" to "sand_force", "h" to "sand_rush"), megaAbilities())
        Cobblemania.config = CobblemaniaConfig(useBuiltInMegaSystem = false)
        assertEquals(mapOf("0" to "levitate", "h" to "sand_veil"), megaAbilities())
        // Resetting the config keeps later tests on the built-in system.
        Cobblemania.config = CobblemaniaConfig()
    }

    @Test
    fun `a mega stone's tooltip adds its mega form's first ability`() {
        val lines = ItemStack(CobblemaniaItems.FLYGONITE).getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).map { it as MutableComponent }
        // Flygonite's tooltip adds the Mega ability's name, underlined, and its description, in
        // grey.
        assertEquals(listOf("cobblemon.ability.sand_force" to ChatFormatting.UNDERLINE, "cobblemon.ability.sand_force.desc" to ChatFormatting.GRAY), lines.map { it.getString() to it.styles.single() })
        // Roadraptorite is expected to add no ability lines, leaving a single empty line.
        assertEquals(listOf(""), ItemStack(CobblemaniaItems.ROADRAPTORITE).getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).map { it.getString() })
    }

    @Test
    fun `a cobblemania type is drawn from its own strip, others as the widget draws them`() {
        val blits = drawn(TypeWidget(0, 0, 34, 10, listOf(CobblemaniaTypes.ISOUND, ElementalTypes.FIRE))).map { it.second as Blit }
        // The cobblemania type is drawn from its own texture at x 0.5, 34 pixels wide, out of a
        // 748-pixel strip, which is 22 icons of 34. The offset is rounded to one decimal before
        // comparing.
        assertEquals(Blit(CobblemaniaTypes.ISOUND.resourceLocation, 0.5, 0.0, 10.0, 34.0, 680.1, 0.0, 748.0, 10.0), blits[0].copy(uOffset = Math.round(blits[0].uOffset * 10) / 10.0))
        // Fire comes from Cobblemon's 612-pixel strip, which is 18 icons of 34, one icon width
        // further right at x 34.5.
        assertEquals(Blit(cobblemonResource("textures/gui/types.png"), 34.5, 0.0, 10.0, 34.0, 34.0, 0.0, 612.0, 10.0), blits[1])
    }
}
