package com.privoto

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import java.nio.file.Paths
import net.minecraft.locale.Language
import net.neoforged.fml.ModLoader

/**
 * Every test species shares these stats. Only Flygon's Mega form gives its own.
 */
private const val STATS = """"baseStats":{"hp":80,"attack":100,"defence":80,"special_attack":80,"special_defence":80,"speed":100}"""

/**
 * Every species gets levitate and a hidden sand_veil. Extra is pasted raw after the stats, so it
 * must begin with a comma.
 */
private fun species(name: String, dex: Int, types: String, extra: String = "") =
    PokemonSpecies.read("""{"name":"$name","nationalPokedexNumber":$dex,"types":[$types],"abilities":["levitate","h:sand_veil"],$STATS$extra}""")

/** Test helper: the mod loaded once, as the start loads it, with a server in the tests' game folder and the tests' species. */
object TestGame {
    // Lazy, so the mod loads and the server starts once per JVM, in the working directory, on the
    // first test that uses it.
    val server by lazy {
        ModLoader.load()
        // This runs after startServer, and reload clears the registry first, so these species
        // replace whatever it held.
        ModLoader.startServer(Paths.get("").toAbsolutePath()).also { loadSpecies() }
    }

    /** The species that the tests use, as a datapack would supply them, with the one line of Cobblemon's language file they show. */
    fun loadSpecies() = Language.entries.put("cobblemon.ui.pokedex.info.form.mega", "Mega").also { PokemonSpecies.reload(listOf(
        species("Bulbasaur", 1, "\"grass\",\"poison\""),
        species("Liliph", 2001, "\"normal\""), species("Donly", 2002, "\"normal\""), species("Fonkub", 2003, "\"normal\""),
        species("Lizap", 2004, "\"normal\""), species("Mollucotta", 2005, "\"grass\""), species("Quetzalil", 2006, "\"fire\""),
        species("Porsite", 2007, "\"water\""), species("Pachyquag", 2008, "\"normal\""), species("Diplit", 2009, "\"normal\""),
        species("Haiproto", 2010, "\"normal\""), species("Blissey", 242, "\"normal\""),
        species("Happiny", 440, "\"normal\"", ""","evolutions":[{"id":"blissey","result":"blissey","requirements":[{"variant":"heal","amount":2}]}]"""), species("Xatu", 178, "\"psychic\",\"flying\""),
        species("Flygon", 330, "\"ground\",\"dragon\"", ""","forms":[{"name":"Mega","aspects":["mega"],"types":["ground","fairy"],"abilities":["sand_force","tinted_lens","h:sand_rush"],
            "baseStats":{"hp":80,"attack":150,"defence":80,"special_attack":100,"special_defence":100,"speed":110}}]"""),
    ).associateBy { it.resourceIdentifier }) }

    /** What the block logs (the stand-in's logger writes to standard error). */
    fun logged(block: () -> Unit): String {
        val err = System.err
        val out = java.io.ByteArrayOutputStream()
        System.setErr(java.io.PrintStream(out, true))
        // The finally restores standard error even if the block throws. What it wrote is then lost
        // along with the return value.
        try { block() } finally { System.setErr(err) }
        return out.toString()
    }

    /** Run in a JVM of its own through the start, as the mod reads its config once per load: a player with a Pokémon logs out. */
    @JvmStatic fun logoutInNewGame() {
        val red = ModLoader.join(server)
        Cobblemon.storage.getParty(red).add(PokemonProperties.parse("Porsite").create())
        ModLoader.logout(red)
    }
}

