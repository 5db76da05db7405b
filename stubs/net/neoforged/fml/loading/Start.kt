// Stand-in start: runs the stand-in game's example, or the static method that the arguments name (class, method), through the mixin-applying loader.
package net.neoforged.fml.loading

fun main(args: Array<String>) {
    val loader = StandInLoader.classLoader
    Thread.currentThread().contextClassLoader = loader
    Class.forName(args.getOrElse(0) { "net.neoforged.fml.ExampleKt" }, true, loader).getMethod(args.getOrElse(1) { "example" }).invoke(null)
}
