/*
 * Describes the family of textures generated from scratch. Each kind reports its registered type
 * and builds a `TextureImage` from a `ResourceManager`. Serialization dispatches on that type.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager

@Serializable(PredefinedTexture.Serializer::class)
@Environment(EnvType.CLIENT)
sealed interface PredefinedTexture {
    @Transient
    val type: PredefinedTextureType<*>
    fun generate(manager: ResourceManager): TextureImage

    /**
     * Finds types through the PREDEFINED_TEXTURE registry, reads each value's type and encodes it
     * with that type's codec, cast without a check.
     */
    object Serializer: DispatchedCodecSerializer<PredefinedTexture, PredefinedTextureType<*>>(
        Registries.PREDEFINED_TEXTURE.m_194605_(),
        PredefinedTexture::type,
        { it.codec as Codec<PredefinedTexture> },
        PredefinedTexture::class.simpleName!!
    )
}
