// Stand-in for NeoForge's mod loader: boots the real Mixin and loads the mod's and the stand-ins' classes through its transformer.
package net.neoforged.fml.loading

import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformer
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import java.net.URL

private val parent: ClassLoader = StandInLoader::class.java.classLoader
private fun classUrl(name: String): URL? = parent.getResource(name.replace('.', '/') + ".class")

object StandInLoader {
    /** The loader of the mod, the stand-ins and the tests, with the mixins applied; started once per JVM. */
    val classLoader: ClassLoader by lazy {
        val toml = parent.getResourceAsStream("META-INF/neoforge.mods.toml")!!.bufferedReader().use { it.readLines() }
        MixinBootstrap.init()
        var table = ""
        for (line in toml.map(String::trim)) {
            if (line.startsWith("[")) table = line
            else if (table == "[[mixins]]") Regex("""^config\s*=\s*"([^"]+)"""").find(line)?.let { Mixins.addConfiguration(it.groupValues[1]) }
        }
        val goto = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java).apply { isAccessible = true }
        goto(null, MixinEnvironment.Phase.INIT)
        goto(null, MixinEnvironment.Phase.DEFAULT)
        TransformingClassLoader(StandInMixinService.transformer)
    }
}

/** Child-first for classes compiled into directories (mod, stand-ins, tests), except this loader package; the rest is the parent's. */
class TransformingClassLoader(private val transformer: IMixinTransformer) : ClassLoader("mixin", parent) {
    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
        findLoadedClass(name) ?: classUrl(name)?.takeIf { it.protocol == "file" && !name.startsWith("net.neoforged.fml.loading.") }
            ?.let { val b = transformer.transformClassBytes(name, name, it.readBytes()); defineClass(name, b, 0, b.size) }
            ?: super.loadClass(name, resolve)
    }
}

class StandInMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
    companion object { lateinit var transformer: IMixinTransformer }
    override fun getName() = "NeoForge stand-in"
    override fun isValid() = true
    override fun getInitialPhase() = MixinEnvironment.Phase.DEFAULT
    override fun offer(internal: IMixinInternal) {
        super.offer(internal)
        if (internal is IMixinTransformerFactory) transformer = internal.createTransformer()
    }
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider(): ITransformerProvider? = null
    override fun getClassTracker(): IClassTracker? = null
    override fun getAuditTrail(): IMixinAuditTrail? = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = parent.getResourceAsStream(name)
    override fun getClassPath() = emptyArray<URL>()
    override fun findClass(name: String): Class<*> = Class.forName(name, true, parent)
    override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, parent)
    override fun findAgentClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, parent)
    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) = ClassNode().also {
        ClassReader((classUrl(name) ?: throw ClassNotFoundException(name)).readBytes()).accept(it, readerFlags)
    }
}

class StandInGlobalProperties : IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey
    private val map = HashMap<IPropertyKey, Any?>()
    override fun resolveKey(name: String): IPropertyKey = Key(name)
    @Suppress("UNCHECKED_CAST") override fun <T> getProperty(key: IPropertyKey) = map[key] as T
    override fun setProperty(key: IPropertyKey, value: Any?) { map[key] = value }
    @Suppress("UNCHECKED_CAST") override fun <T> getProperty(key: IPropertyKey, default: T) = (map[key] ?: default) as T
    override fun getPropertyString(key: IPropertyKey, default: String?) = map[key]?.toString() ?: default
}
