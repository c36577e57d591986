// Stand-in for Minecraft's NativeImage: the pixels of one image as ARGB ints, read from and written as PNG.
package com.mojang.blaze3d.platform

import java.awt.image.BufferedImage
import java.io.InputStream
import java.io.OutputStream
import javax.imageio.ImageIO

class NativeImage(val width: Int, val height: Int) {
    private var pixels = IntArray(width * height)

    fun close() {
        pixels = IntArray(0)
    }

    /**
     * Values here are ARGB, as in Java's image APIs; Minecraft's NativeImage returns this pixel in
     * ABGR order.
     */
    fun getPixelRGBA(x: Int, y: Int) = pixels[index(x, y)]

    fun setPixelRGBA(x: Int, y: Int, color: Int) {
        pixels[index(x, y)] = color
    }

    private fun index(x: Int, y: Int): Int {
        require(x in 0 until width && y in 0 until height)
        return x + y * width
    }

    fun writeTo(stream: OutputStream) {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        image.setRGB(0, 0, width, height, pixels, 0, width)
        ImageIO.write(image, "png", stream)
    }

    companion object {
        fun read(stream: InputStream): NativeImage {
            val image = stream.use { ImageIO.read(it) }
            return NativeImage(image.width, image.height).also { image.getRGB(0, 0, it.width, it.height, it.pixels, 0, it.width) }
        }
    }
}
