/*
 * Registers a `PredefinedTextureType` for `NinePatch` and for `Fixed` in the PREDEFINED_TEXTURE
 * registry when this object is first used.
 */
package braratro.dynamictextures.client

import kotlin.reflect.typeOf
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.core.Registry
import net.pearx.kasechange.toSnakeCase
import braratro.dynamictextures.DynamicTextures

@Environment(EnvType.CLIENT)
object PredefinedTextureTypes {
    @JvmStatic
    val NINE_PATCH =
        register<NinePatch>()
    @JvmStatic
    val FIXED =
        register<Fixed>()

    // Registers a type for T under the snake-cased name of T
    private inline fun <reified T : PredefinedTexture> register(): PredefinedTextureType<T> {
        // Example: `NinePatch` becomes "nine_patch" via `toSnakeCase`, passed to
        // `DynamicTextures.identifier`.
        val location = DynamicTextures.identifier(T::class.simpleName!!.toSnakeCase())
        // Reified `typeOf<T>()` keeps the full type. The `!!` throws if the `m_122965_` result is
        // null.
        return Registry.m_122965_(
            Registries.PREDEFINED_TEXTURE,
            location,
            PredefinedTextureType<T>(typeOf<T>())
        )!!
    }
}
