// Stand-in for NeoForge's mod annotation.
package net.neoforged.fml.common

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Mod(val value: String)
