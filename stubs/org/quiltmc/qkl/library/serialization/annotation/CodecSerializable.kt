// Stand-in for Quilt Kotlin Libraries' @CodecSerializable, a marker for its codec factory.
package org.quiltmc.qkl.library.serialization.annotation

annotation class CodecSerializable
