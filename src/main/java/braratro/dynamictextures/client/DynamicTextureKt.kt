@file:JvmName("DynamicTextureKt")

package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager

// With a size, the target texture is fitted into it; if it can't be opened, a blank image of that size is used.
@Environment(EnvType.CLIENT)
fun DynamicTexture.targetTexture(manager: ResourceManager): TextureImage =
    size?.let {
        // Any failure here, including a null from open tripping the !!, falls back to a blank
        // image of the requested size.
        targetTexture?.runCatching {
            // The rect is clamped to the image's own bounds. For example, size 32x32 on a 16x16
            // texture gives Rect(0, 0, 16, 16).
            TextureImage.open(manager, this)!!.let { image ->
                image.expandCanvas(
                    Rect(
                        0,
                        0,
                        it.width.coerceAtMost(image.imageWidth()),
                        it.height.coerceAtMost(image.imageHeight())
                    )
                ).also { image.close() }
            }
        }?.getOrNull() ?: TextureImage.createNew(it.width, it.height, null)
    } ?: targetTexture?.let { TextureImage.open(manager, it) } ?: error("Either 'size' and 'targetTexture' are null")
