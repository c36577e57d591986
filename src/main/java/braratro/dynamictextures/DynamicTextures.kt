package braratro.dynamictextures

import braratro.dynamictextures.client.CodecFactoryOptions
import braratro.dynamictextures.client.PredefinedTextureTypes
import braratro.dynamictextures.client.TextureModifierTypes
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.resources.ResourceLocation
import org.quiltmc.qkl.library.serialization.CodecFactory

@Environment(EnvType.CLIENT)
object DynamicTextures : ClientModInitializer {
    // Made on first use, as it reaches back here through the registries.
    val codecFactory by lazy { CodecFactory(CodecFactoryOptions) }

    fun identifier(path: String) = ResourceLocation("dynamic_textures", path)

    // Loading the type objects registers every type.
    override fun onInitializeClient() {
        TextureModifierTypes
        PredefinedTextureTypes
    }
}
