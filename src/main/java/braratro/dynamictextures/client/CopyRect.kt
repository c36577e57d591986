/*
 * Pastes a region of a separate texture, scaled to a target size, onto the base texture. apply
 * opens the source, picks the source region, resizes it into a temporary image sized exactly like
 * targetRect, and then copies that whole image to targetRect's position on the base texture.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.ImageTransformer
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class CopyRect(
    @Contextual val sourceTexture: ResourceLocation,
    val fromRect: Rect = Rect.INVALID,
    val targetRect: Rect,
    val repeat: Boolean = false,
) : TextureModifier {
    /**
     * Marked transient, so it is never serialized and is always set to the copy-rect type.
     */
    @Transient
    override val type: TextureModifierType<CopyRect> = TextureModifierTypes.COPY_RECT

    override fun apply(
        manager: ResourceManager,
        baseTexture: TextureImage
    ): TextureImage {
        val sourceImage = TextureImage.open(manager, sourceTexture)
        var sourceRect = fromRect
        // An unset source rect is replaced by the whole source image
        if (sourceRect == Rect.INVALID) {
            // Filled in for this call alone, so each call reads the source's current size.
            sourceRect = Rect(0, 0, sourceImage.imageWidth(), sourceImage.imageHeight())
        }
        // With fromRect of 16x16 and targetRect of 8x8 at (4,4), this yields an 8x8 image.
        val image = sourceImage.image.resize(
            sourceRect,
            Size(targetRect.width, targetRect.height),
            repeat
        ).let { imageResized -> TextureImage.of(imageResized, null) }
        // The sizes given are the resized image's, then the base texture's.
        val builder: ImageTransformer.Builder =
            ImageTransformer.builder(
                targetRect.width,
                targetRect.height,
                baseTexture.imageWidth(),
                baseTexture.imageHeight()
            )

        // Both areas are the same size, so this copy only moves pixels and does not scale them.
        builder.copyRect(
            0,
            0,
            targetRect.width,
            targetRect.height,
            targetRect.x,
            targetRect.y,
            targetRect.width,
            targetRect.height
        )
        // This writes into baseTexture itself, which is why the same object is returned.
        builder.build().apply(image, baseTexture)
        sourceImage.close()
        image.close()
        return baseTexture
    }
}
