// Stand-in for Moonlight's ImageTransformer: copies rects between images, scaled nearest neighbour, clipped
// to both; the sizes given to the builder are taken to be the images' own.
package net.mehvahdjukaar.moonlight.api.resources.textures

class ImageTransformer private constructor(private val copies: List<(TextureImage, TextureImage) -> Unit>) {
    fun apply(original: TextureImage, target: TextureImage) = copies.forEach { it(original, target) }

    class Builder internal constructor() {
        private val copies = mutableListOf<(TextureImage, TextureImage) -> Unit>()

        fun copyRect(x: Int, y: Int, width: Int, height: Int, targetX: Int, targetY: Int) =
            copyRect(x, y, width, height, targetX, targetY, width, height)

        fun copyRect(x: Int, y: Int, width: Int, height: Int, targetX: Int, targetY: Int, targetWidth: Int, targetHeight: Int) = apply {
            copies += { original, target ->
                for (i in 0 until targetWidth) for (j in 0 until targetHeight) {
                    val sourceX = x + i * width / targetWidth
                    val sourceY = y + j * height / targetHeight
                    if (sourceX in 0 until original.imageWidth() && sourceY in 0 until original.imageHeight() &&
                        targetX + i in 0 until target.imageWidth() && targetY + j in 0 until target.imageHeight()
                    ) target.setFramePixel(0, targetX + i, targetY + j, original.getFramePixel(0, sourceX, sourceY))
                }
            }
        }

        fun build() = ImageTransformer(copies)
    }

    companion object {
        fun builder(originalWidth: Int, originalHeight: Int, targetWidth: Int, targetHeight: Int) = Builder()
    }
}
