// Stand-in for DataFixerUpper's codecs, on Gson's JSON tree: a codec encodes a value and decodes it, refusing what it does not accept.
package com.mojang.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mojang.serialization.codecs.RecordCodecBuilder

interface Codec<A> {
    /**
     * Both methods work on values directly and throw on refused input, where DataFixerUpper's
     * codecs return a DataResult instead of throwing.
     */
    fun encode(value: A): JsonElement
    fun decode(json: JsonElement): A

    fun fieldOf(name: String): MapCodec<A> = object : MapCodec<A>() {
        override fun encode(value: A, into: JsonObject) = into.add(name, this@Codec.encode(value))
        override fun decode(from: JsonObject) = this@Codec.decode(from.get(name) ?: throw IllegalArgumentException("No key $name in $from"))
    }

    companion object {
        @JvmStatic fun intRange(min: Int, max: Int) = object : Codec<Int> {
            override fun encode(value: Int) = JsonPrimitive(value)
            override fun decode(json: JsonElement) = json.asInt.also { require(it in min..max) { "Value $it outside of range [$min:$max]" } }
        }
    }
}

abstract class MapCodec<A> {
    abstract fun encode(value: A, into: JsonObject)
    abstract fun decode(from: JsonObject): A
    fun <O> forGetter(getter: (O) -> A) = RecordCodecBuilder(this, getter)
}
