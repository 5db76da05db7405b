/*
 * Tests server-side jobs that the config controls: removing species by banned label on reload, the
 * spawn-detail validity log, per-player Pokemon backups written at logout, and the Showdown
 * unbundler. logged runs a block and returns what it logged, which the tests search for expected
 * messages. Each test that changes Cobblemania.config puts the defaults back.
 */
package com.privoto

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail
import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownUnbundler
import com.privoto.TestGame.logged
import com.privoto.config.CobblemaniaConfig
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ServerJobsTest {
    private val server = TestGame.server

    @Test
    fun `species with a banned label are removed from every lookup after a reload`() {
        // Mewtwo is built from JSON with the legendary label and added to the implemented species
        // on each reload.
        val mewtwo = PokemonSpecies.read("""{"name":"Mewtwo","nationalPokedexNumber":150,"types":["psychic"],"abilities":["pressure"],"baseStats":{},"labels":["legendary"]}""")
        fun reload(bannedLabels: List<String>) = logged {
            Cobblemania.config = CobblemaniaConfig(bannedLabels = bannedLabels)
            PokemonSpecies.reload(PokemonSpecies.implemented.associateBy { it.resourceIdentifier } + (mewtwo.resourceIdentifier to mewtwo))
        }
        assertTrue(reload(listOf()).contains("0 Species were removed"))
        assertEquals(listOf(true, true, true), listOf(PokemonSpecies.getByIdentifier(mewtwo.resourceIdentifier) != null, PokemonSpecies.getByPokedexNumber(150) != null, mewtwo in PokemonSpecies.implemented))
        // With no bans, the log counts none removed and Mewtwo is found by identifier, by Pokédex
        // number and in the implemented list. Banning legendary removes it from all three lookups.
        assertTrue(reload(listOf("legendary")).contains("1 Species were removed"))
        assertEquals(listOf(false, false, false), listOf(PokemonSpecies.getByIdentifier(mewtwo.resourceIdentifier) != null, PokemonSpecies.getByPokedexNumber(150) != null, mewtwo in PokemonSpecies.implemented))
        Cobblemania.config = CobblemaniaConfig()
        // Reloading the species with the defaults restores the registry for later tests.
        TestGame.loadSpecies()
    }

    @Test
    fun `a spawn detail of an unknown species is refused quietly unless its messages are on`() {
        fun valid(species: String, log: Boolean): Pair<Boolean, Boolean> {
            Cobblemania.config = CobblemaniaConfig(logInvalidSpawnDetailMessages = log)
            var valid = false
            val message = logged { valid = PokemonSpawnDetail(PokemonProperties.parse(species), species).isValid() }
            Cobblemania.config = CobblemaniaConfig()
            return valid to message.contains("Invalid species")
        }
        // Missingno is refused and Porsite accepted, and the invalid-species message appears only
        // for Missingno with its messages turned on.
        assertEquals(listOf(false to false, false to true, true to false, true to false), listOf(valid("Missingno", false), valid("Missingno", true), valid("Porsite", false), valid("Porsite", true)))
    }

    @Test
    fun `a logout writes the player's PCs and party under the world, unless backups are off`() {
        val red = ModLoader.join(server)
        Cobblemon.storage.getParty(red).add(PokemonProperties.parse("Porsite level=7").create())
        Cobblemon.storage.getPC(red).add(PokemonProperties.parse("Xatu").create())
        ModLoader.logout(red)
        val folder = Paths.get("world/pokemon-backup")
        // Backup files are grouped in folders named by the first two characters of the player's
        // uuid.
        val party = folder.resolve("partystore/${red.uuid.toString().take(2)}/${red.uuid}.json")
        assertTrue(Files.readString(party).contains("\"species\":\"cobblemon:porsite\",\"level\":7"))
        assertTrue(Files.exists(folder.resolve("pcstore/${red.uuid.toString().take(2)}/${red.uuid}.json")))
        // CobblemaniaConfig.load reads config/cobblemania.json relative to the working directory,
        // so a fresh process started in this folder reads this file. The file sets only
        // backupPlayerPokemon, so the other settings keep their defaults.
        val game = File("backups-off").apply { File(this, "config").mkdirs() }
        File(game, "config/cobblemania.json").writeText("""{"backupPlayerPokemon": false}""")
        // The new process runs TestGame's logoutInNewGame entry on the same class path and must
        // exit with 0.
        val start = ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.neoforged.fml.loading.StartKt", "com.privoto.TestGame", "logoutInNewGame").directory(game).inheritIO().start()
        assertEquals(0, start.waitFor())
        assertTrue(!File(game, "world/pokemon-backup").exists())
    }

    @Test
    fun `unbundling copies the mod's Showdown and metadata, logging a failed copy and going on`() {
        // Starting from a deleted folder makes the first unbundle write fresh files.
        val folder = Paths.get("showdown-test").also { it.toFile().deleteRecursively() }
        val unbundler = GraalShowdownUnbundler()
        assertTrue(logged { unbundler.attemptUnbundle(folder) }.contains("Your showdown has been substituted"))
        // The copied archive is expected to be 22 bytes, and the metadata's version to match the
        // mod's bundle.
        assertEquals(listOf(22L, "cobblemania-1.0.0"), listOf(Files.size(folder.resolve("showdown.zip")), unbundler.metadata!!.get("version").asString))
        Files.delete(folder.resolve("showdown.zip"))
        Files.delete(folder.resolve("showdown.json"))
        // A non-empty directory named showdown.zip blocks the archive copy, which logs a
        // DirectoryNotEmptyException, yet the metadata file is still written.
        Files.createDirectories(folder.resolve("showdown.zip/in-the-way"))
        assertTrue(logged { unbundler.attemptUnbundle(folder) }.contains("DirectoryNotEmptyException"))
        assertTrue(Files.exists(folder.resolve("showdown.json")))
    }
}
