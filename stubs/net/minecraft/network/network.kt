// Stand-in for Minecraft's packet buffer: values written in order and read back in the same order.
package net.minecraft.network


open class RegistryFriendlyByteBuf {
    private val values = ArrayDeque<Any?>()
    fun write(value: Any?) = apply { values.addLast(value) }
    @Suppress("UNCHECKED_CAST")
    fun <T> read(): T = values.removeFirst() as T
    fun writeUtf(value: String) = write(value)
    fun readUtf(): String = read()
}
