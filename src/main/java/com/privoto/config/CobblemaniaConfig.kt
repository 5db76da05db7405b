/*
 * Holds the mod's four settings and reads them from a pretty-printed JSON file, resolved against
 * the working directory.
 */
package com.privoto.config

import com.google.gson.GsonBuilder
import java.io.File

class CobblemaniaConfig(
    val useBuiltInMegaSystem: Boolean = true,
    val backupPlayerPokemon: Boolean = true,
    val bannedLabels: List<String> = emptyList(),
    val logInvalidSpawnDetailMessages: Boolean = false
) {
    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().create()

        /**
         * Reads config/cobblemania.json from the game folder, writing it with the defaults first when
         * it is absent.
         */
        fun load(): CobblemaniaConfig {
            val file = File("config/cobblemania.json")
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.writeText(GSON.toJson(CobblemaniaConfig()))
            }
            // Every parameter has a default, so Kotlin emits a no-argument constructor that Gson
            // builds through, and keys missing from the file keep their defaults.
            return file.reader().use { GSON.fromJson(it, CobblemaniaConfig::class.java) }
        }
    }
}
