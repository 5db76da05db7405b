// Stand-in for Minecraft's language table: keys that no loaded language file names show as themselves.
package net.minecraft.locale

object Language {
    val entries = HashMap<String, String>()
    fun get(key: String) = entries[key] ?: key
}
