// Stand-in for Minecraft's entities, their synched data and navigation.
package net.minecraft.world.entity

import java.util.UUID
import net.minecraft.core.RegistryAccess
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class EntityDataAccessor<T>(val default: T)

class SynchedEntityData {
    private val values = HashMap<EntityDataAccessor<*>, Any?>()
    @Suppress("UNCHECKED_CAST")
    fun <T> get(accessor: EntityDataAccessor<T>): T = if (accessor in values) values[accessor] as T else accessor.default
    fun <T> set(accessor: EntityDataAccessor<T>, value: T) { values[accessor] = value }
}

class PathNavigation {
    var target: Triple<Double, Double, Double>? = null
    fun moveTo(x: Double, y: Double, z: Double) { target = Triple(x, y, z) }
    fun stop() { target = null }
    fun isDone() = target == null
}

open class Entity(private val level: Level) {
    val id = nextId++
    open val uuid: UUID = UUID.randomUUID()
    var x = 0.0
    var y = 0.0
    var z = 0.0
    val entityData = SynchedEntityData()
    fun level() = level
    fun registryAccess() = RegistryAccess()
    fun setPos(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
    fun distanceToSqr(x: Double, y: Double, z: Double) = (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z)

    /**
     * Joins its level on construction, while Minecraft adds an entity to a level separately.
     */
    init { level.entities += this }

    companion object { private var nextId = 1 }
}

open class LivingEntity(level: Level) : Entity(level) {
    var mainHandItem: ItemStack = ItemStack.EMPTY
    var offhandItem: ItemStack = ItemStack.EMPTY
}
