// Stand-in for Quilt Kotlin Libraries' CodecFactory: makes codecs from kotlinx serializers, through kotlinx JSON.
package org.quiltmc.qkl.library.serialization

import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.*
import kotlinx.serialization.json.*
import kotlinx.serialization.modules.SerializersModule
import org.quiltmc.qkl.library.serialization.options.CodecOptionsBuilder

@Suppress("UNCHECKED_CAST")
class CodecFactory(configure: CodecOptionsBuilder.() -> Unit) {
    private val options = CodecOptionsBuilder().apply(configure)
    private val format = Json {
        ignoreUnknownKeys = options.ignoreUnknownKeys
        classDiscriminator = options.polymorphismOptions.classDiscriminator
        serializersModule = SerializersModule {
            for (typed in options.codecList.list) {
                contextual(typed.type as KClass<Any>, CodecSerializer(typed.codec as Codec<Any>, typed.name))
            }
        }
    }

    fun <T> create(serializer: KSerializer<T>): Codec<T> = object : Codec<T> {
        override fun write(value: T) = reported { format.encodeToJsonElement(serializer, value) }
        override fun read(json: JsonElement) = reported { format.decodeFromJsonElement(serializer, json) }
    }

    private fun <R> reported(block: () -> R) =
        runCatching(block).onFailure { if (options.printErrorStackTraces) it.printStackTrace() }.getOrThrow()
}

/** The kotlinx serializer that a codec stands behind, in kotlinx JSON. */
open class CodecSerializer<T>(private val codec: Codec<T>, serialName: String) : KSerializer<T> {
    override val descriptor = buildClassSerialDescriptor(serialName)

    override fun serialize(encoder: Encoder, value: T) =
        (encoder as JsonEncoder).encodeJsonElement(codec.encodeStart(JsonOps, value).getOrThrow())

    override fun deserialize(decoder: Decoder) = codec.parse(JsonOps, (decoder as JsonDecoder).decodeJsonElement()).getOrThrow()
}
