// Stand-in for Quilt Kotlin Libraries' CodecFactory: makes codecs from kotlinx serializers, through kotlinx JSON.
package org.quiltmc.qkl.library.serialization

import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.modules.SerializersModule
import org.quiltmc.qkl.library.serialization.options.CodecOptionsBuilder

@Suppress("UNCHECKED_CAST")
class CodecFactory(options: CodecOptionsBuilder.() -> Unit) {
    private val options = CodecOptionsBuilder().apply(options)
    private val json = Json {
        ignoreUnknownKeys = this@CodecFactory.options.ignoreUnknownKeys
        classDiscriminator = this@CodecFactory.options.polymorphismOptions.classDiscriminator
        serializersModule = SerializersModule {
            for (typed in this@CodecFactory.options.codecList.list) {
                contextual(typed.type as KClass<Any>, CodecSerializer(typed.codec as Codec<Any>, typed.name))
            }
        }
    }

    fun <T> create(serializer: KSerializer<T>): Codec<T> = object : Codec<T> {
        override fun write(value: T) = reported { json.encodeToJsonElement(serializer, value) }
        override fun read(json: JsonElement) = reported { this@CodecFactory.json.decodeFromJsonElement(serializer, json) }
    }

    private fun <R> reported(block: () -> R) =
        runCatching(block).onFailure { if (options.printErrorStackTraces) it.printStackTrace() }.getOrThrow()
}

/** The kotlinx serializer that a codec stands behind; it works in kotlinx JSON only. */
open class CodecSerializer<T>(private val codec: Codec<T>, serialName: String) : KSerializer<T> {
    override val descriptor = buildClassSerialDescriptor(serialName)

    override fun serialize(encoder: Encoder, value: T) =
        (encoder as JsonEncoder).encodeJsonElement(codec.encodeStart(JsonOps, value).getOrThrow())

    override fun deserialize(decoder: Decoder) = codec.parse(JsonOps, (decoder as JsonDecoder).decodeJsonElement()).getOrThrow()
}
