/*
 * Registers the four texture modifier types in the texture modifier registry the first time this
 * object loads. Each type goes under its class name in snake case, so CopyRect becomes
 * dynamic_textures:copy_rect.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.DynamicTextures
import kotlin.reflect.typeOf
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.core.Registry
import net.pearx.kasechange.toSnakeCase

@Environment(EnvType.CLIENT)
object TextureModifierTypes {
    /**
     * Registered when this object first initializes.
     */
    @JvmStatic
    val COPY_RECT = register<CopyRect>()
    @JvmStatic
    val OVERLAY = register<Overlay>()
    @JvmStatic
    val EXPAND_CANVAS = register<ExpandCanvas>()
    @JvmStatic
    val REMOVE_RECT = register<RemoveRect>()

    /**
     * Each type's codec is built at registration, from T's serializer through the shared codec
     * factory.
     */
    private inline fun <reified T : TextureModifier> register() = Registry.m_122965_(
        Registries.TEXTURE_MODIFIERS,
        DynamicTextures.identifier(T::class.simpleName!!.toSnakeCase()),
        TextureModifierType<T>(typeOf<T>())
    )
}
