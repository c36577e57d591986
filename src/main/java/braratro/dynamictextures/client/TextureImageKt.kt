package braratro.dynamictextures.client

import com.mojang.blaze3d.platform.NativeImage
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.ImageTransformer
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage

// A new image of the rect's size with this one drawn at the rect's offset; what falls outside is
// cut and the rest stays transparent.
@Environment(EnvType.CLIENT)
fun TextureImage.expandCanvas(rect: Rect): TextureImage =
    TextureImage.createNew(rect.width, rect.height, null).also {
        ImageTransformer.builder(imageWidth(), imageHeight(), rect.width, rect.height)
            .copyRect(0, 0, imageWidth(), imageHeight(), rect.x, rect.y)
            .build()
            .apply(this, it)
    }

// The fromRect part scaled to size, nearest neighbour; with repeat it is tiled instead.
@Environment(EnvType.CLIENT)
fun NativeImage.resize(fromRect: Rect, size: Size, repeat: Boolean) =
    NativeImage(size.width, size.height).also {
        for (x in 0 until size.width) for (y in 0 until size.height) {
            val fromX = if (repeat) x % fromRect.width else x * fromRect.width / size.width
            val fromY = if (repeat) y % fromRect.height else y * fromRect.height / size.height
            it.setPixelRGBA(x, y, getPixelRGBA(fromRect.x + fromX, fromRect.y + fromY))
        }
    }
