/*
 * Defines the common shape of a texture edit, which has a type and a transform of a base image.
 * Serialization dispatches on that type to reach each concrete modifier's codec.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.client.Registries.TEXTURE_MODIFIERS
import com.mojang.serialization.Codec

import kotlinx.serialization.Serializable

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager

@Serializable(with = TextureModifier.Serializer::class)
@Environment(EnvType.CLIENT)
interface TextureModifier {
    val type: TextureModifierType<*>

    /**
     * May modify baseTexture in place, as RemoveRect does, instead of building a new image.
     */
    fun apply(manager: ResourceManager, baseTexture: TextureImage): TextureImage

    /**
     * Types come from the TEXTURE_MODIFIERS registry, and each type's codec is cast unchecked to a
     * TextureModifier codec.
     */
    @Environment(EnvType.CLIENT)
    object Serializer : DispatchedCodecSerializer<TextureModifier, TextureModifierType<*>>(
        TEXTURE_MODIFIERS.m_194605_(),
        { it.type },
        { it.codec as Codec<TextureModifier> },
        TextureModifier::class.simpleName!!
    )
}
