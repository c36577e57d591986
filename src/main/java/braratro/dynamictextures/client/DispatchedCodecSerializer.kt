package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.CodecSerializer

/**
 * Writes a value's type id under "type", beside the fields that the type's own codec writes, and
 * reads them back the same way.
 */
@Environment(EnvType.CLIENT)
open class DispatchedCodecSerializer<T, Type>(
    typeCodec: Codec<Type>,
    type: (T) -> Type,
    codec: (Type) -> Codec<T>,
    serialName: String
) : CodecSerializer<T>(typeCodec.dispatch(type, codec), serialName)
