/*
 * Sets up the mod at startup: it stores the platform implementation, loads the config, forces the
 * type objects to initialize, registers items and blocks, optionally starts the built-in mega
 * system and initializes evolutions. When player backups are enabled, it also copies each player's
 * PCs and party on logout into a "pokemon-backup" folder under the world root. That copy uses an
 * NBT adapter that is built when the server starts, so SERVER_STARTING must fire before any logout
 * is handled.
 */
package com.privoto

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.storage.adapter.SerializedStore
import com.cobblemon.mod.common.api.storage.adapter.conversions.ReforgedConversion
import com.cobblemon.mod.common.api.storage.adapter.flatfile.NBTStoreAdapter
import com.cobblemon.mod.common.platform.events.PlatformEvents
import com.cobblemon.mod.common.platform.events.ServerEvent
import com.cobblemon.mod.common.platform.events.ServerPlayerEvent
import com.privoto.config.CobblemaniaConfig
import com.privoto.evolution.CobblemaniaEvolutions
import com.privoto.platform.ModImplementation
import com.privoto.util.MegaEvolutionHelper
import net.minecraft.world.level.storage.LevelResource
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Cobblemania {
    const val ID = "cobblemania"
    val LOGGER: Logger = LoggerFactory.getLogger(ID)
    /**
     * This is assigned in init, and because it is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var implementation: ModImplementation
    lateinit var config: CobblemaniaConfig
    /**
     * This is set in onServerStarting and read by onServerPlayerLogout, so a logout handled before
     * the server starts would throw.
     */
    private lateinit var storeAdapter: NBTStoreAdapter

    fun init(implementation: ModImplementation) {
        LOGGER.info("Initializing Cobblemania...")
        Cobblemania.implementation = implementation
        // The config must load here, before the checks of useBuiltInMegaSystem and
        // backupPlayerPokemon below.
        config = CobblemaniaConfig.load()
        // Touch the objects so their types get registered
        CobblemaniaTypes
        CobblemaniaTeraTypes
        implementation.registerItems()
        implementation.registerBlocks()
        if (config.useBuiltInMegaSystem) MegaEvolutionHelper.init()
        CobblemaniaEvolutions.init()
        PlatformEvents.SERVER_STARTING.subscribe { this.onServerStarting(it) }
        // The flag is read only once, at init, so a later config change neither adds nor removes
        // the logout subscription.
        if (config.backupPlayerPokemon) {
            PlatformEvents.SERVER_PLAYER_LOGOUT.subscribe { this.onServerPlayerLogout(it) }
        }
    }

    private fun onServerStarting(event: ServerEvent.Starting) {
        val pokemonStoreRoot = event.server.getWorldPath(LevelResource.ROOT).resolve("pokemon-backup").toFile()
        // The result of with is cast back to NBTStoreAdapter so it fits the field's type; any
        // other returned class would throw ClassCastException.
        storeAdapter = NBTStoreAdapter(pokemonStoreRoot.absolutePath, true, true)
            .with(ReforgedConversion(event.server.getWorldPath(LevelResource.ROOT))) as NBTStoreAdapter
    }

    // Writes a backup of the player's PCs and party when they log out
    private fun onServerPlayerLogout(event: ServerPlayerEvent.Logout) {
        val player = event.player
        val registryAccess = player.registryAccess()
        // The PC and party stores are joined into one list so that each one is serialized and
        // saved the same way.
        val stores = Cobblemon.storage.getPCs(player.uuid, registryAccess) + Cobblemon.storage.getParties(
            player.uuid, registryAccess
        )
        // Each store is serialized first and then saved under its own class and UUID, giving one
        // backup entry per store.
        stores.map { SerializedStore(it.javaClass, it.uuid, storeAdapter.serialize(it, registryAccess)) }
            .forEach { storeAdapter.save(it.storeClass, it.uuid, it.serializedForm) }
    }
}
