package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager

/**
 * A predefined texture that is generated once, then handed out from its [cache].
 */
@Environment(EnvType.CLIENT)
interface CacheablePredefinedTexture : PredefinedTexture {
    val cache: CachedPredefinedTexture

    fun generateTexture(manager: ResourceManager): TextureImage

    override fun generate(manager: ResourceManager) = cache.get { generateTexture(manager) }
}

/**
 * Holds the first generated image and hands out copies, which callers may draw on.
 */
@Environment(EnvType.CLIENT)
class CachedPredefinedTexture {
    private var image: TextureImage? = null

    fun get(generate: () -> TextureImage) = (image ?: generate().also { image = it }).makeCopy()
}
