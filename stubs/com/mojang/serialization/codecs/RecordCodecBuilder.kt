// Stand-in for DataFixerUpper's record codec builder: a record of one field.
package com.mojang.serialization.codecs

import com.google.gson.JsonObject
import com.mojang.serialization.MapCodec

class RecordCodecBuilder<O, F>(val codec: MapCodec<F>, val getter: (O) -> F) {
    class Instance<O> {
        fun <T1> group(f1: RecordCodecBuilder<O, T1>) = P1(f1)
    }

    class P1<O, T1>(private val f1: RecordCodecBuilder<O, T1>) {
        fun apply(instance: Instance<O>, function: (T1) -> O): MapCodec<O> = object : MapCodec<O>() {
            override fun encode(value: O, into: JsonObject) = f1.codec.encode(f1.getter(value), into)
            // Returns the value itself, unlike DataFixerUpper's map codecs, which return a
            // DataResult.
            override fun decode(from: JsonObject) = function(f1.codec.decode(from))
        }
    }

    companion object {
        @JvmStatic fun <O> mapCodec(builder: (Instance<O>) -> MapCodec<O>) = builder(Instance())
    }
}
