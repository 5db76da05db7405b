// Stand-in start: runs the stand-in game's example through the mixin-applying loader.
package net.neoforged.fml.loading

fun main() {
    val loader = StandInLoader.classLoader
    Thread.currentThread().contextClassLoader = loader
    Class.forName("net.neoforged.fml.ExampleKt", true, loader).getMethod("example").invoke(null)
}
