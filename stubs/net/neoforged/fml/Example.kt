// The start's example (stand-in host side): loads the mod, starts a server in the game folder and shows each job of the mod.
package net.neoforged.fml

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.api.types.tera.TeraTypes
import com.cobblemon.mod.common.config.starter.StarterCategory
import com.cobblemon.mod.common.config.starter.StarterHandler
import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.battles.model.actor.PlayerBattleActor
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon
import com.cobblemon.mod.common.client.battle.ClientBattle
import com.cobblemon.mod.common.client.battle.ClientBattleActor
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.info.InfoWidget
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.StatWidget
import com.cobblemon.mod.common.client.gui.summary.widgets.type.TypeWidget
import com.cobblemon.mod.common.client.pokedex.PokedexScannerRenderer
import com.cobblemon.mod.common.net.messages.server.pokedex.scanner.FinishScanningPacket
import com.cobblemon.mod.common.net.serverhandling.pokedex.scanner.FinishScanningHandler
import com.cobblemon.mod.common.pokedex.scanner.PokedexEntityData
import com.cobblemon.mod.common.pokedex.scanner.PokedexUsageContext
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail
import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownUnbundler
import com.privoto.Cobblemania
import com.privoto.CobblemaniaItems
import com.privoto.config.CobblemaniaConfig
import java.nio.file.Files
import com.privoto.evolution.requirement.HealRequirement
import com.privoto.CobblemaniaTypes
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.MutableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.TooltipFlag
import com.privoto.networking.packet.client.MegaEvolvingPacket
import net.minecraft.client.Minecraft
import com.privoto.CobblemaniaPokeBalls
import com.privoto.util.MegaEvolutionHelper
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import java.nio.file.Paths
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.locale.Language
import net.minecraft.world.level.storage.LevelResource
import net.neoforged.neoforge.network.registration.PayloadRegistrar

private const val STATS = """"baseStats":{"hp":80,"attack":100,"defence":80,"special_attack":80,"special_defence":80,"speed":100}"""

private fun species(name: String, dex: Int, types: String, extra: String = "") =
    PokemonSpecies.read("""{"name":"$name","nationalPokedexNumber":$dex,"types":[$types],"abilities":["levitate","h:sand_veil"],$STATS$extra}""")

/** The species that the start and the tests use, as a datapack would supply them, with the one line of Cobblemon's language file they show. */
fun loadExampleSpecies() = Language.entries.put("cobblemon.ui.pokedex.info.form.mega", "Mega").also { PokemonSpecies.reload(listOf(
    species("Bulbasaur", 1, "\"grass\",\"poison\""),
    species("Liliph", 2001, "\"normal\""), species("Donly", 2002, "\"normal\""), species("Fonkub", 2003, "\"normal\""),
    species("Lizap", 2004, "\"normal\""), species("Mollucotta", 2005, "\"grass\""), species("Quetzalil", 2006, "\"fire\""),
    species("Porsite", 2007, "\"water\""), species("Pachyquag", 2008, "\"normal\""), species("Diplit", 2009, "\"normal\""),
    species("Haiproto", 2010, "\"normal\""), species("Blissey", 242, "\"normal\""),
    species("Happiny", 440, "\"normal\"", ""","evolutions":[{"id":"blissey","result":"blissey","requirements":[{"variant":"heal","amount":2}]}]"""), species("Xatu", 178, "\"psychic\",\"flying\""),
    species("Flygon", 330, "\"ground\",\"dragon\"", ""","forms":[{"name":"Mega","aspects":["mega"],"types":["ground","fairy"],"abilities":["sand_force","tinted_lens","h:sand_rush"],
        "baseStats":{"hp":80,"attack":150,"defence":80,"special_attack":100,"special_defence":100,"speed":110}}]"""),
).associateBy { it.resourceIdentifier }) }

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

    val gary = ModLoader.join(server, "Gary").apply { setPos(200.0, 0.0, 0.0) }
    val flygon = PokemonEntity(server.overworld, PokemonProperties.parse("Flygon level=50").create().apply { ownerUUID = ash.uuid })
    flygon.pokemon.swapHeldItem(ItemStack(CobblemaniaItems.FLYGONITE))
    ash.mainHandItem = ItemStack(CobblemaniaItems.MEGA_BRACELET)
    println("Ash uses the Mega Bracelet on Flygon: ${ash.interactOn(flygon, InteractionHand.MAIN_HAND)}, evolving ${flygon.entityData.get(PokemonEntity.EVOLUTION_STARTED)}")
    fun animations(player: ServerPlayer) = player.connection.sent.filterIsInstance<PlayPosableAnimationPacket>().map { it.animation.first().substringBefore("',").substringAfter("('") }
    server.runTicks(1)
    println("  at once: animations to Ash ${animations(ash)}, to Gary (200 blocks away) ${animations(gary)}")
    server.runSeconds(3f)
    println("  after 3 s: aspects ${flygon.pokemon.aspects}, Ash's Pokédex ${Cobblemon.playerDataManager.getPokedexData(ash).getKnowledge(flygon.pokemon.species.resourceIdentifier, "Mega")}")
    server.runSeconds(2f)
    println("  after 5 s: evolving ${flygon.entityData.get(PokemonEntity.EVOLUTION_STARTED)}, animations ${animations(ash)}")
    println("Used again: ${ash.interactOn(flygon, InteractionHand.MAIN_HAND)}, aspects ${flygon.pokemon.aspects}, animations ${animations(ash)}")
    val garyXatu = PokemonEntity(server.overworld, PokemonProperties.parse("Xatu").create().apply { ownerUUID = gary.uuid })
    println("On Gary's Xatu: ${ash.interactOn(garyXatu, InteractionHand.MAIN_HAND)}, evolving ${garyXatu.entityData.get(PokemonEntity.EVOLUTION_STARTED)}")
    flygon.pokemon.forcedAspects += MegaEvolutionHelper.MEGA_KEY
    ash.inventory.items += ItemStack(CobblemaniaItems.MEGA_BRACELET)
    PokemonBattle(listOf(PlayerBattleActor(ash, "p1", listOf(BattlePokemon(flygon.pokemon)))), listOf(PlayerBattleActor(gary, "p2", listOf(BattlePokemon(garyXatu.pokemon))))).start()
    println("Battle started: Ash's key items ${Cobblemon.playerDataManager.getGenericData(ash).keyItems}, Gary's ${Cobblemon.playerDataManager.getGenericData(gary).keyItems}, Flygon's aspects ${flygon.pokemon.aspects}")
    flygon.pokemon.forcedAspects += MegaEvolutionHelper.MEGA_KEY
    flygon.pokemon.currentHealth = 0
    println("Mega Flygon fainted: aspects ${flygon.pokemon.aspects}")
    flygon.pokemon.forcedAspects += MegaEvolutionHelper.MEGA_KEY
    flygon.pokemon.swapHeldItem(ItemStack.EMPTY)
    println("Mega Flygon's stone taken off: aspects ${flygon.pokemon.aspects}")

    val oak = ModLoader.join(server, "Oak")
    flygon.pokemon.currentHealth = 100
    Minecraft.getInstance().player = gary
    val slot = ActiveClientBattlePokemon(ClientBattlePokemon(flygon.pokemon.uuid, flygon.pokemon.displayName, PokemonProperties(), 1f, 1f, false))
    CobblemonClient.battle = ClientBattle(listOf(ClientBattleActor("p1", listOf(slot))))
    val battle = PokemonBattle(listOf(PlayerBattleActor(ash, "p1", listOf(BattlePokemon(flygon.pokemon)))), listOf(PlayerBattleActor(gary, "p2", listOf(BattlePokemon(garyXatu.pokemon)))))
    battle.spectators += oak.uuid
    battle.start()
    battle.handle("|-mega|p1a: ${flygon.pokemon.uuid}|Flygon|Flygonite")
    server.runSeconds(7f)
    println("Battle log after -mega: ${battle.log}")
    listOf(ash, gary, oak).forEach { player ->
        val dto = player.connection.sent.filterIsInstance<MegaEvolvingPacket>().single().pokemon
        val dex = Cobblemon.playerDataManager.getPokedexData(player).getKnowledge(flygon.pokemon.species.resourceIdentifier, "Mega")
        println("  ${player.name} got ${dto.displayName.getString()}, aspects ${dto.aspects}, hp ${dto.hpValue} (flat ${dto.isFlatHp}); Pokédex: Mega Flygon $dex")
    }
    println("  Gary's client shows p1a as ${slot.battlePokemon!!.displayName.getString()}, aspects ${slot.battlePokemon!!.aspects}, hp ${slot.battlePokemon!!.hpValue}")
    val packet = MegaEvolvingPacket.from("p1a", BattlePokemon(flygon.pokemon), true)
    packet.sendToPlayersAround(0.0, 0.0, 0.0, 200.0, server.overworld.dimension()) { it == oak }
    packet.sendToServer()
    fun drawn(draw: (GuiGraphics) -> Unit) = GuiGraphics().also(draw).pose().drawn.map { (z, what) -> if (z == 0f) "$what" else "$what at z $z" }
    for (mega in listOf(true, false)) {
        flygon.pokemon.forcedAspects = if (mega) setOf(MegaEvolutionHelper.MEGA_KEY) else setOf()
        println("Summary of ${if (mega) "Mega " else ""}Flygon, info page: ${drawn { InfoWidget(0, 0, flygon.pokemon).render(it, 0, 0, 0f) }}")
        println("  stats page: ${drawn { StatWidget(0, 0, flygon.pokemon, 0).render(it, 0, 0, 0f) }}")
        println("  scanner frames: ${drawn { PokedexScannerRenderer().renderInfoFrames(it, it.pose(), PokedexUsageContext().apply { focusedData = PokedexEntityData(flygon.pokemon, null) }, 0, 0, 1f) }}")
        FinishScanningHandler.handle(FinishScanningPacket(flygon.id), server, oak)
    }
    println("Oak scanned Flygon: ${Cobblemon.playerDataManager.getPokedexData(oak).speciesRecords[flygon.pokemon.species.resourceIdentifier]!!.formRecords.mapValues { it.value.knowledge }}")
    println("Showdown data: ${PokemonSpecies.showdownSpecies().filter { it.name.startsWith("Flygon") }.associate { it.name to it.abilities() }}")
    println("Flygonite's tooltip: ${ItemStack(CobblemaniaItems.FLYGONITE).getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).map { "${it.getString()} ${(it as MutableComponent).styles}" }}")
    println("Type icons of isound and fire: ${drawn { TypeWidget(0, 0, 34, 10, listOf(CobblemaniaTypes.ISOUND, ElementalTypes.FIRE)).render(it, 0, 0, 0f) }}")
    val happiny = PokemonProperties.parse("Happiny").create()
    val healBattle = PokemonBattle(listOf(PlayerBattleActor(ash, "p1", listOf(BattlePokemon(happiny)))), listOf(PlayerBattleActor(gary, "p2", listOf(BattlePokemon(garyXatu.pokemon)))))
    healBattle.start()
    val healRequirement = happiny.form.evolutions.single().requirements.single()
    println("Happiny evolves into Blissey with a ${healRequirement::class.simpleName} (amount ${(healRequirement as HealRequirement).amount})")
    repeat(2) {
        healBattle.handle("|-heal|p1a: ${happiny.uuid}|Happiny|30/40")
        healBattle.handle("|-heal|p2a: ${garyXatu.pokemon.uuid}|Xatu|30/40")
        println("  -heal ${it + 1}: Happiny's requirement met ${healRequirement.check(happiny)}; Xatu's progress ${garyXatu.pokemon.evolutionProxy.current().progress().size}")
    }
    val saved = happiny.evolutionProxy.current().saveToJson()
    val loaded = PokemonProperties.parse("Happiny").create().apply { evolutionProxy.current().loadFromJson(saved, this) }
    println("Saved progress $saved, loaded: requirement met ${healRequirement.check(loaded)}")
    println("Sent within 200 blocks of (0, 0, 0), Oak excluded, to ${server.playerList.players.filter { packet in it.connection.sent }.map { it.name }}; to the server with no connection: dropped")

    val mewtwo = species("Mewtwo", 150, "\"psychic\"", ""","labels":["legendary"]""")
    val fileConfig = Cobblemania.config
    for (config in listOf(fileConfig, CobblemaniaConfig(bannedLabels = listOf("legendary"), logInvalidSpawnDetailMessages = true))) {
        Cobblemania.config = config
        PokemonSpecies.reload(PokemonSpecies.implemented.associateBy { it.resourceIdentifier } + (mewtwo.resourceIdentifier to mewtwo))
        println("Banned labels ${config.bannedLabels}: Mewtwo by id ${PokemonSpecies.getByIdentifier(mewtwo.resourceIdentifier) != null}, by dex number ${PokemonSpecies.getByPokedexNumber(150) != null}, implemented ${mewtwo in PokemonSpecies.implemented}")
        val valid = listOf("Missingno", "Porsite").map { PokemonSpawnDetail(PokemonProperties.parse(it), it).isValid() }
        println("Spawn details of Missingno and Porsite valid $valid, logInvalidSpawnDetailMessages ${config.logInvalidSpawnDetailMessages}")
    }
    Cobblemania.config = fileConfig
    Cobblemon.storage.getPC(ash).add(happiny)
    ModLoader.logout(ash)
    val backups = server.getWorldPath(LevelResource.ROOT).resolve("pokemon-backup")
    println("Backups written on Ash's logout: ${if (Files.exists(backups)) Files.walk(backups).filter { Files.isRegularFile(it) }.map { backups.relativize(it).toString() }.sorted().toList() else listOf()}")
    val unbundler = GraalShowdownUnbundler().apply { attemptUnbundle(Paths.get("showdown")) }
    println("Showdown unbundled: ${Files.list(Paths.get("showdown")).map { "${it.fileName} (${Files.size(it)} bytes)" }.sorted().toList()}, metadata ${unbundler.metadata}")
    val (inHandModels, itemModel) = ModLoader.loadModels()
    println("In-hand models loaded: $inHandModels")
    for (context in listOf(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, ItemDisplayContext.GUI, ItemDisplayContext.GROUND)) {
        println("  Mega Bracelet drawn in $context with ${itemModel(ItemStack(CobblemaniaItems.MEGA_BRACELET), context)}")
    }
}
