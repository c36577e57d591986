/*
 * Clears a rectangle of a texture image to pixel value 0 and returns the same image, so later
 * modifiers see the change. For example, a rect with x 2, y 3, width 2 and height 1 writes frame 0
 * at (2,3) and (3,3).
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.client.TextureModifierTypes.REMOVE_RECT
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager

import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class RemoveRect(val rect: Rect) : TextureModifier {
    /**
     * Marked transient so it is not written out; the dispatching serializer reads it to choose
     * this class's codec.
     */
    @Transient
    override val type = REMOVE_RECT

    // Clears every pixel inside the rect on the first frame
    override fun apply(manager: ResourceManager, baseTexture: TextureImage) =
        baseTexture.apply { for (x in 0 until rect.width) for (y in 0 until rect.height) setFramePixel(0, x + rect.x, y + rect.y, 0) }
}
