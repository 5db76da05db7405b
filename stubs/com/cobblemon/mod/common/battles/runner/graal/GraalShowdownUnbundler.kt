// Stand-in for Cobblemon's Showdown unbundler: it reads the bundled metadata and copies the bundle and metadata into the showdown folder.
package com.cobblemon.mod.common.battles.runner.graal

import com.cobblemon.mod.common.util.FileUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path

class GraalShowdownUnbundler {
    var metadata: JsonObject? = null

    private fun loadShowdownMetadata() {
        metadata = javaClass.getResourceAsStream("/data/cobblemon/showdown.json")?.reader()?.use { JsonParser.parseReader(it).asJsonObject }
    }

    fun attemptUnbundle(showdownFolder: Path) {
        loadShowdownMetadata()
        Files.createDirectories(showdownFolder)
        FileUtils.copyInternalToExternal("/data/cobblemon/showdown.zip", showdownFolder.resolve("showdown.zip"))
        FileUtils.copyInternalToExternal("/data/cobblemon/showdown.json", showdownFolder.resolve("showdown.json"))
    }
}
