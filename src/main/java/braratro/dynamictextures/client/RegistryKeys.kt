/*
 * Keys of the two type registries, one for predefined textures and one for texture modifiers, with
 * the ids dynamic_textures:predefined_texture and dynamic_textures:texture_modifiers.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.DynamicTextures
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.resources.ResourceKey

@Environment(EnvType.CLIENT)
object RegistryKeys {
    @JvmStatic
    val PREDEFINED_TEXTURE = ResourceKey.m_135788_<PredefinedTextureType<*>>(DynamicTextures.identifier("predefined_texture"))
    @JvmStatic
    val TEXTURE_MODIFIERS = ResourceKey.m_135788_<TextureModifierType<*>>(DynamicTextures.identifier("texture_modifiers"))
}
