package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.options.PolymorphismOptionsBuilder

@Environment(EnvType.CLIENT)
internal object CodecFactoryPolymorphism : Function1<PolymorphismOptionsBuilder, Unit> {
    override fun invoke(polymorphism: PolymorphismOptionsBuilder) {
        // The same key the dispatched codecs write a value's type under.
        polymorphism.classDiscriminator = "type"
    }
}
