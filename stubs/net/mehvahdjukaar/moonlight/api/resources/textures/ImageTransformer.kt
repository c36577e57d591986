// Stand-in for Moonlight's ImageTransformer: copies rects of one image into another, scaled nearest neighbour,
// clipped to both images; the sizes given to the builder are taken to be the images' own.
package net.mehvahdjukaar.moonlight.api.resources.textures

class ImageTransformer private constructor(private val copies: List<Copy>) {
    private data class Copy(
        val x: Int, val y: Int, val width: Int, val height: Int,
        val targetX: Int, val targetY: Int, val targetWidth: Int, val targetHeight: Int
    )

    fun apply(original: TextureImage, target: TextureImage) = copies.forEach { (x, y, width, height, targetX, targetY, targetWidth, targetHeight) ->
        for (i in 0 until targetWidth) for (j in 0 until targetHeight) {
            val sourceX = x + i * width / targetWidth
            val sourceY = y + j * height / targetHeight
            if (sourceX in 0 until original.imageWidth() && sourceY in 0 until original.imageHeight() &&
                targetX + i in 0 until target.imageWidth() && targetY + j in 0 until target.imageHeight()
            ) target.setFramePixel(0, targetX + i, targetY + j, original.getFramePixel(0, sourceX, sourceY))
        }
    }

    class Builder internal constructor() {
        private val copies = mutableListOf<Copy>()

        fun copyRect(x: Int, y: Int, width: Int, height: Int, targetX: Int, targetY: Int) =
            copyRect(x, y, width, height, targetX, targetY, width, height)

        fun copyRect(x: Int, y: Int, width: Int, height: Int, targetX: Int, targetY: Int, targetWidth: Int, targetHeight: Int) =
            apply { copies += Copy(x, y, width, height, targetX, targetY, targetWidth, targetHeight) }

        fun build() = ImageTransformer(copies)
    }

    companion object {
        @JvmStatic
        fun builder(originalWidth: Int, originalHeight: Int, targetWidth: Int, targetHeight: Int) = Builder()
    }
}
