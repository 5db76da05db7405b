// Stand-in for Minecraft's world folder names.
package net.minecraft.world.level.storage

class LevelResource(val id: String) {
    companion object { @JvmField val ROOT = LevelResource(".") }
}
