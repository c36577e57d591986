/*
 * Integer rectangles (an offset plus a size) and plain sizes for the texture definitions,
 * serialized field by field, so a rect reads as an object with x, y, width and height.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class Rect(val x: Int, val y: Int, val width: Int, val height: Int) {
    companion object {
        @JvmField
        val INVALID = Rect(-1, -1, -1, -1)
    }
}

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class Size(val width: Int, val height: Int)
