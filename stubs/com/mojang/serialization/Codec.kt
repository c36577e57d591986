// Stand-in for DataFixerUpper's codecs, over kotlinx JSON trees: JsonOps is the one format.
package com.mojang.serialization

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

interface Codec<A> {
    fun write(value: A): JsonElement

    fun read(json: JsonElement): A

    @Suppress("UNCHECKED_CAST")
    fun <T> encodeStart(ops: DynamicOps<T>, value: A): DataResult<T> = runCatching { write(value) as T }

    fun <T> parse(ops: DynamicOps<T>, input: T): DataResult<A> = runCatching { read(input as JsonElement) }

    /** Writes the value's type under "type", beside the fields that the type's own codec writes. */
    fun <E> dispatch(type: (E) -> A, codec: (A) -> Codec<out E>): Codec<E> = object : Codec<E> {
        @Suppress("UNCHECKED_CAST")
        override fun write(value: E) = type(value).let {
            JsonObject(mapOf("type" to this@Codec.write(it)) + (codec(it) as Codec<E>).write(value).jsonObject)
        }

        override fun read(json: JsonElement) = json.jsonObject.let {
            codec(this@Codec.read(it.getValue("type"))).read(JsonObject(it - "type"))
        }
    }
}

interface DynamicOps<T>

object JsonOps : DynamicOps<JsonElement>

/** A value, or the error that kept it from being made. */
typealias DataResult<R> = Result<R>
