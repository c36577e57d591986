// Stand-in for Quilt Kotlin Libraries' @CodecSerializable, which marks a class its codec factory can make a codec for.
package org.quiltmc.qkl.library.serialization.annotation

annotation class CodecSerializable
