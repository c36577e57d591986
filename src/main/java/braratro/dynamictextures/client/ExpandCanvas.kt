/*
 * Defines a texture modifier that enlarges a base texture's canvas to the area given by a
 * serialized Rect, handing the work to expandCanvas.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.server.packs.resources.ResourceManager
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
public data class ExpandCanvas(val rect: Rect) : TextureModifier {
    /**
     * Marked transient so only rect is serialized; the type is the same for every instance.
     */
    @Transient
    override val type: TextureModifierType<ExpandCanvas> =
        TextureModifierTypes.EXPAND_CANVAS

    override fun apply(manager: ResourceManager, baseTexture: TextureImage): TextureImage {
        return baseTexture.expandCanvas(rect)
    }
}
