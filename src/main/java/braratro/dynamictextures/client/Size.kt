package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class Size(val width: Int, val height: Int)
