/*
 * Sets the codec factory options so that unknown input keys are ignored and error stack traces are
 * printed, and delegates the polymorphism and codec lists to the other two builder objects.
 */
package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.options.CodecOptionsBuilder

@Environment(EnvType.CLIENT)
internal object CodecFactoryOptions : Function1<CodecOptionsBuilder, Unit> {
    override fun invoke(codecFactory: CodecOptionsBuilder) {
        codecFactory.ignoreUnknownKeys = true
        codecFactory.printErrorStackTraces = true
        codecFactory.polymorphism(CodecFactoryPolymorphism)
        codecFactory.codecs(CodecFactoryCodecs)
    }
}
