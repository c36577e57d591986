/*
 * Produces a texture by compositing one or more generated source textures with a base image. Each
 * source is first built from its own target texture and modifier chain, then merged with the
 * running result in the iteration order of `sourceTextures`. `onExisting` chooses
 * `applyOverlayOnExisting` over `applyOverlay`. `invert` swaps which image is drawn onto which.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@Serializable
@CodecSerializable
@Environment(EnvType.CLIENT)
data class Overlay(
    val sourceTextures: Set<DynamicTexture>,
    val onExisting: Boolean = false,
    val invert: Boolean = false
) : TextureModifier {
    /**
     * Wraps a single texture in a one-element set so callers can overlay just one source.
     */
    constructor(
        sourceTexture: DynamicTexture,
        onExisting: Boolean = false,
        invert: Boolean = false
    ) : this(
        setOf(sourceTexture), onExisting, invert
    )

    /**
     * Transient, so it is left out of the serialized form and is the same for every Overlay.
     */
    @Transient
    override val type = TextureModifierTypes.OVERLAY

    override fun apply(manager: ResourceManager, baseTexture: TextureImage): TextureImage {
        var finalTexture = baseTexture
        // Every source is rendered before any compositing, each running its modifiers in list
        // order on the image returned by `targetTexture`.
        val sourceImages = sourceTextures.map { texture ->
            var textureImage = texture.targetTexture(manager)
            for (modifier in texture.modifiers) {
                textureImage = modifier.apply(manager, textureImage)
            }
            textureImage
        }
        // Example: with sources A then B, invert false gives base, then A, then B drawn on top;
        // invert true draws base onto A, then that result onto B, and returns B's image.
        for (sourceTexture in sourceImages) {
            if (!invert) {
                if (onExisting) {
                    finalTexture.applyOverlayOnExisting(sourceTexture)
                } else {
                    finalTexture.applyOverlay(sourceTexture)
                }
                // The source has been drawn into `finalTexture` and is not returned, so it is
                // closed here.
                sourceTexture.close()
            } else {
                // Inverted: the current result is laid over the source, which becomes the new result
                if (onExisting) {
                    sourceTexture.applyOverlayOnExisting(finalTexture)
                } else {
                    sourceTexture.applyOverlay(finalTexture)
                }
                // The source now holds the result, so it is kept open and returned or drawn onto
                // the next source.
                finalTexture = sourceTexture
            }
        }
        return finalTexture
    }

}
