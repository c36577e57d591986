// Stand-in for Moonlight's TextureImage: one frame of pixels, opened from a texture id.
package net.mehvahdjukaar.moonlight.api.resources.textures

import com.mojang.blaze3d.platform.NativeImage
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager

class TextureImage private constructor(val image: NativeImage) {
    fun imageWidth() = image.width

    fun imageHeight() = image.height

    /**
     * The frame is ignored, as this stub holds one frame; Moonlight's TextureImage reads the given
     * frame of an animated texture. createNew and of likewise drop their metadata.
     */
    fun getFramePixel(frame: Int, x: Int, y: Int) = image.getPixelRGBA(x, y)

    fun setFramePixel(frame: Int, x: Int, y: Int, color: Int) = image.setPixelRGBA(x, y, color)

    fun close() = image.close()

    fun makeCopy() = createNew(imageWidth(), imageHeight(), null).also { copy ->
        forEachPixel(copy) { x, y, color -> copy.image.setPixelRGBA(x, y, color) }
    }

    /** Alpha-blends the overlay over this image. */
    fun applyOverlay(overlay: TextureImage) = overlay.forEachPixel(this) { x, y, color -> blend(x, y, color) }

    /** Like [applyOverlay], but only over pixels that are not transparent. */
    fun applyOverlayOnExisting(overlay: TextureImage) = overlay.forEachPixel(this) { x, y, color ->
        if (image.getPixelRGBA(x, y) ushr 24 != 0) blend(x, y, color)
    }

    private fun forEachPixel(other: TextureImage, action: (Int, Int, Int) -> Unit) {
        for (x in 0 until minOf(imageWidth(), other.imageWidth())) {
            for (y in 0 until minOf(imageHeight(), other.imageHeight())) action(x, y, image.getPixelRGBA(x, y))
        }
    }

    private fun blend(x: Int, y: Int, top: Int) {
        val bottom = image.getPixelRGBA(x, y)
        val topAlpha = top ushr 24
        val bottomAlpha = (bottom ushr 24) * (255 - topAlpha) / 255
        val alpha = topAlpha + bottomAlpha
        image.setPixelRGBA(x, y, if (alpha == 0) 0 else (0..16 step 8).fold(alpha shl 24) { color, shift ->
            color or (((top shr shift and 255) * topAlpha + (bottom shr shift and 255) * bottomAlpha) / alpha shl shift)
        })
    }

    companion object {
        /** Reads `textures/<path>.png` of the id's namespace. */
        fun open(manager: ResourceManager, id: ResourceLocation) =
            TextureImage(NativeImage.read(manager.open(ResourceLocation(id.namespace, "textures/${id.path}.png"))))

        fun createNew(width: Int, height: Int, metadata: Any?) = TextureImage(NativeImage(width, height))

        fun of(image: NativeImage, metadata: Any?) = TextureImage(image)
    }
}
