// The start's example (stand-in host side): loads the mod, starts a server in the game folder and shows each job of the mod.
package net.neoforged.fml

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.api.types.tera.TeraTypes
import com.cobblemon.mod.common.config.starter.StarterCategory
import com.cobblemon.mod.common.config.starter.StarterHandler
import com.privoto.CobblemaniaPokeBalls
import java.nio.file.Paths
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.storage.LevelResource
import net.neoforged.neoforge.network.registration.PayloadRegistrar

private const val STATS = """"baseStats":{"hp":80,"attack":100,"defence":80,"special_attack":80,"special_defence":80,"speed":100}"""

private fun species(name: String, dex: Int, types: String, extra: String = "") =
    PokemonSpecies.read("""{"name":"$name","nationalPokedexNumber":$dex,"types":[$types],"abilities":["levitate","h:sand_veil"],$STATS$extra}""")

/** The species that the start and the tests use, as a datapack would supply them. */
fun loadExampleSpecies() = PokemonSpecies.reload(listOf(
    species("Bulbasaur", 1, "\"grass\",\"poison\""),
    species("Liliph", 2001, "\"normal\""), species("Donly", 2002, "\"normal\""), species("Fonkub", 2003, "\"normal\""),
    species("Lizap", 2004, "\"normal\""), species("Mollucotta", 2005, "\"grass\""), species("Quetzalil", 2006, "\"fire\""),
    species("Porsite", 2007, "\"water\""), species("Pachyquag", 2008, "\"normal\""), species("Diplit", 2009, "\"normal\""),
    species("Haiproto", 2010, "\"normal\""),
).associateBy { it.resourceIdentifier })

fun example() {
    val teraTypesBefore = TeraTypes.map { it.key }
    val typesBefore = ElementalTypes.all().toList()
    val registriesBefore = BuiltInRegistries.REGISTRIES.associateWith { it.keySet().toSet() }
    ModLoader.load()
    val server = ModLoader.startServer(Paths.get("").toAbsolutePath())
    println("Server started, world folder ${server.getWorldPath(LevelResource.ROOT)}")
    BuiltInRegistries.REGISTRIES.forEach { registry ->
        println("Registered in ${registry.key().location}: ${registry.keySet().filter { it !in registriesBefore.getValue(registry) }}")
    }
    BuiltInRegistries.CREATIVE_MODE_TAB.forEach { tab ->
        println("Creative tab \"${tab.title.getString()}\", icon ${BuiltInRegistries.ITEM.getKey(tab.getIconItem().item!!)}")
        println("  entries: ${tab.getDisplayItems().map { BuiltInRegistries.ITEM.getKey(it) }}")
    }
    println("Elemental types added: ${ElementalTypes.all().filter { it !in typesBefore }.map { "${it.name} (${it.resourceLocation} #${it.textureXMultiplier})" }}")
    println("Tera types added: ${TeraTypes.map { it.key }.filter { it !in teraTypesBefore }}")
    PayloadRegistrar.payloads.filterValues { it.toClient }.forEach { (id, payload) -> println("Payload to the client: $id on the ${payload.thread} thread") }

    loadExampleSpecies()
    val ash = ModLoader.join(server, "Ash")
    Cobblemon.starterConfig.starters = mutableListOf(StarterCategory("Kanto", "cobblemon.starterselection.category.kanto", mutableListOf(PokemonProperties.parse("Bulbasaur level=10"))))
    Cobblemon.starterConfig.starters.forEach { println("Starter category ${it.name}: ${it.pokemon}") }
    val porsite = StarterHandler.chooseStarter(ash, "Mazah", 2)
    println("Ash chose ${porsite.species.name}, level ${porsite.level}, in ${porsite.caughtBall.name} (item ${BuiltInRegistries.ITEM.getKey(porsite.caughtBall.item)})")
    val quetzalil = PokemonProperties.parse("Quetzalil").create()
    CobblemaniaPokeBalls.pokeBalls.forEach { ball ->
        println("Catch rate 45 with ${ball.name}: Porsite ${ball.catchRate(ash, porsite)}, Quetzalil ${ball.catchRate(ash, quetzalil)}")
    }
}
