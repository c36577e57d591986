// Stand-in for Minecraft's resource ids and keys, and the ops wrapper the mod's mixin reads.
package net.minecraft.resources

import com.mojang.serialization.Codec
import com.mojang.serialization.DynamicOps
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import net.minecraft.core.Registry

/** An id "namespace:path"; a bare path is in the "minecraft" namespace. */
data class ResourceLocation(val namespace: String, val path: String) {
    constructor(id: String) : this(id.substringBefore(':', "minecraft"), id.substringAfter(':'))

    override fun toString() = "$namespace:$path"

    companion object {
        val f_135803_ = object : Codec<ResourceLocation> {
            override fun write(value: ResourceLocation) = JsonPrimitive(value.toString())
            override fun read(json: JsonElement) = ResourceLocation(json.jsonPrimitive.content)
        }
    }
}

class ResourceKey<T> private constructor(private val location: ResourceLocation) {
    fun m_135782_() = location

    companion object {
        fun <T> m_135788_(location: ResourceLocation) = ResourceKey<Registry<T>>(location)
    }
}

abstract class DelegatingOps<T>(@JvmField protected val delegate: DynamicOps<T>)
