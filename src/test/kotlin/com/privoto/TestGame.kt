package com.privoto

import java.nio.file.Paths
import net.neoforged.fml.ModLoader
import net.neoforged.fml.loadExampleSpecies

/** Test helper: the mod loaded once, as the start loads it, with a server in the tests' game folder and the start's species. */
object TestGame {
    val server by lazy {
        ModLoader.load()
        ModLoader.startServer(Paths.get("").toAbsolutePath()).also { loadExampleSpecies() }
    }
}
