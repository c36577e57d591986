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
        val (sourceXs, targetXs) = bounds(center.x, center.width, sourceImage.imageWidth(), size.width)
        val (sourceYs, targetYs) = bounds(center.y, center.height, sourceImage.imageHeight(), size.height)
        for (i in 0..2) for (j in 0..2) {
            builder.copyRect(
                sourceXs[i], sourceYs[j], sourceXs[i + 1] - sourceXs[i], sourceYs[j + 1] - sourceYs[j],
                targetXs[i], targetYs[j], targetXs[i + 1] - targetXs[i], targetYs[j + 1] - targetYs[j]
            )
        }
        builder.build().apply(sourceImage, result)
        return result
    }

    // The edges of the three columns (or rows) in the source and in the result; the far corner
    // ends where the result ends.
    private fun bounds(start: Int, length: Int, sourceLength: Int, targetLength: Int) =
        listOf(0, start, start + length, sourceLength) to
            listOf(0, start, targetLength - (sourceLength - start - length), targetLength)
}
