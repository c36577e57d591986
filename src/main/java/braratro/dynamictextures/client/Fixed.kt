/*
 * Builds a predefined texture by opening a source image and copying one rectangle of it into a new
 * image of that rectangle's size. Only source and sourceRect are serialized; type and cache are
 * transient and set per instance.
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

/**
 * A type of texture that simply crops the source texture into the size of [Fixed.sourceRect]
 */
@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
public data class Fixed(
    @Contextual val source: ResourceLocation,
    val sourceRect: Rect,
) : PredefinedTexture,
    CacheablePredefinedTexture {
    @Transient
    override val cache: CachedPredefinedTexture =
        CachedPredefinedTexture()

    @Transient
    override val type: PredefinedTextureType<Fixed> =
        PredefinedTextureTypes.FIXED

    override fun generateTexture(manager: ResourceManager): TextureImage {
        val sourceImage = TextureImage.open(manager, source)
        // The result matches sourceRect exactly, so a rect at x=16, y=0 of size 16x16 on a 64x16
        // source yields a 16x16 image holding source columns 16 to 31.
        val result = TextureImage.createNew(sourceRect.width, sourceRect.height, null)
        val builder = ImageTransformer.builder(sourceImage.imageWidth(), sourceImage.imageHeight(), sourceRect.width, sourceRect.height)
        builder.copyRect(sourceRect.x, sourceRect.y, sourceRect.width, sourceRect.height, 0, 0)
        builder.build().apply(sourceImage, result)
        // The source image is closed after the copy, while the returned result stays open for the
        // caller.
        sourceImage.close()
        return result
    }
}
