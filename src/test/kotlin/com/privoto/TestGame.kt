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

    /** What the block logs (the stand-in's logger writes to standard error). */
    fun logged(block: () -> Unit): String {
        val err = System.err
        val out = java.io.ByteArrayOutputStream()
        System.setErr(java.io.PrintStream(out, true))
        try { block() } finally { System.setErr(err) }
        return out.toString()
    }
}
