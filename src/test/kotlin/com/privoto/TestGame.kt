package com.privoto

import java.nio.file.Paths
import net.neoforged.fml.ModLoader

/** Test helper: the mod loaded once, as the start loads it, with a server in the tests' game folder. */
object TestGame {
    val server by lazy {
        ModLoader.load()
        ModLoader.startServer(Paths.get("").toAbsolutePath())
    }
}
