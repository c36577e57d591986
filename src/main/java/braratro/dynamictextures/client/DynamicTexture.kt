/*
 * Holds the data for one generated texture: an optional mod id, an optional target texture, an
 * optional size and a set of modifiers, serializable both through kotlinx and as a codec.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.resources.ResourceLocation
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class DynamicTexture(
    val modId: String? = null,
    @Contextual val targetTexture: ResourceLocation? = null,
    val size: Size? = null,
    val modifiers: Set<TextureModifier> = setOf()
) {
    /**
     * Lets a caller pass one modifier, which is wrapped in a one-element set.
     */
    constructor(
        modId: String? = null,
        targetTexture: ResourceLocation? = null,
        size: Size? = null,
        modifier: TextureModifier
    ) : this(modId, targetTexture, size, setOf(modifier))
}
