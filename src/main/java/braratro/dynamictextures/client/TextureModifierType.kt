package braratro.dynamictextures.client

import braratro.dynamictextures.DynamicTextures
import com.mojang.serialization.Codec
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * A registered kind of texture modifier; its codec reads and writes the fields of [T].
 */
@Environment(EnvType.CLIENT)
class TextureModifierType<T : TextureModifier>(type: KType) {
    val codec: Codec<T> = DynamicTextures.codecFactory.create(serializer(type) as KSerializer<T>)
}

/**
 * A registered kind of predefined texture; its codec reads and writes the fields of [T].
 */
@Environment(EnvType.CLIENT)
class PredefinedTextureType<T : PredefinedTexture>(type: KType) {
    val codec: Codec<T> = DynamicTextures.codecFactory.create(serializer(type) as KSerializer<T>)
}
