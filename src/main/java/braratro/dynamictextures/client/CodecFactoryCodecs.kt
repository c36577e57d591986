/*
 * Builds the custom codec list handed to the codec factory by adding three typed codecs: one for
 * ResourceLocation, and one each for TextureModifierType and PredefinedTextureType, which are
 * backed by their registries.
 */
package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.resources.ResourceLocation
import org.quiltmc.qkl.library.serialization.options.CodecListBuilder
import org.quiltmc.qkl.library.serialization.options.TypedCodec

@Environment(EnvType.CLIENT)
internal object CodecFactoryCodecs : Function1<CodecListBuilder, Unit> {
    override fun invoke(codecs: CodecListBuilder) {
        // The codec's name here is the plain class name, "ResourceLocation".
        codecs.list.add(TypedCodec<ResourceLocation>(ResourceLocation::class, ResourceLocation.f_135803_, ResourceLocation::class.java.simpleName))
        // Within `with`, the unqualified calls resolve on the registry object, so both the codec
        // and its name string come from that registry.
        with(Registries.TEXTURE_MODIFIERS) {
            codecs.list.add(TypedCodec<TextureModifierType<*>>(TextureModifierType::class, m_194605_(), m_123023_().m_135782_().toString()))
        }
        with(Registries.PREDEFINED_TEXTURE) {
            codecs.list.add(TypedCodec<PredefinedTextureType<*>>(PredefinedTextureType::class, m_194605_(), m_123023_().m_135782_().toString()))
        }
    }
}
