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
 * Scales the source texture to [size] as a nine-patch: the corners outside [center] keep their
 * size, the edges stretch along their length and the center stretches both ways.
 */
@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
public data class NinePatch(
    @Contextual val source: ResourceLocation,
    val center: Rect,
    val size: Size,
) : PredefinedTexture,
    CacheablePredefinedTexture {
    @Transient
    override val cache: CachedPredefinedTexture =
        CachedPredefinedTexture()

    @Transient
    override val type: PredefinedTextureType<NinePatch> =
        PredefinedTextureTypes.NINE_PATCH

    override fun generateTexture(manager: ResourceManager): TextureImage {
        val sourceImage = TextureImage.open(manager, source)
        val result = TextureImage.createNew(size.width, size.height, null)
        val builder = ImageTransformer.builder(sourceImage.imageWidth(), sourceImage.imageHeight(), size.width, size.height)
        for ((x, width, targetX, targetWidth) in parts(center.x, center.width, sourceImage.imageWidth(), size.width)) {
            for ((y, height, targetY, targetHeight) in parts(center.y, center.height, sourceImage.imageHeight(), size.height)) {
                builder.copyRect(x, y, width, height, targetX, targetY, targetWidth, targetHeight)
            }
        }
        builder.build().apply(sourceImage, result)
        sourceImage.close()
        return result
    }

    // Start and length of the three columns (or rows), in the source and then in the result.
    private fun parts(start: Int, length: Int, sourceLength: Int, targetLength: Int): List<List<Int>> {
        val end = sourceLength - start - length
        return listOf(
            listOf(0, start, 0, start),
            listOf(start, length, start, targetLength - start - end),
            listOf(start + length, end, targetLength - end, end)
        )
    }
}
