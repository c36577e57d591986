// Stand-in for Quilt Kotlin Libraries' codec factory options.
package org.quiltmc.qkl.library.serialization.options

import com.mojang.serialization.Codec
import kotlin.reflect.KClass

class CodecOptionsBuilder {
    var ignoreUnknownKeys = false
    var printErrorStackTraces = false
    internal val polymorphismOptions = PolymorphismOptionsBuilder()
    internal val codecList = CodecListBuilder()

    fun polymorphism(options: PolymorphismOptionsBuilder.() -> Unit) = polymorphismOptions.options()

    fun codecs(options: CodecListBuilder.() -> Unit) = codecList.options()
}

class PolymorphismOptionsBuilder {
    var classDiscriminator = "type"
}

class CodecListBuilder {
    val list = mutableListOf<TypedCodec<*>>()
}

/** A codec the factory uses for every value of [type]. */
class TypedCodec<T : Any>(val type: KClass<T>, val codec: Codec<T>, val name: String)
