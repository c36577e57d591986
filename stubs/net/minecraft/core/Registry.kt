// Stand-in for Minecraft's Registry: values by id, and a codec that writes a value as its id.
package net.minecraft.core

import com.mojang.serialization.Codec
import kotlinx.serialization.json.JsonElement
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

class Registry<T>(private val key: ResourceKey<Registry<T>>) {
    private val entries = LinkedHashMap<ResourceLocation, T>()

    fun m_123023_() = key

    fun m_194605_() = object : Codec<T> {
        override fun write(value: T) = ResourceLocation.f_135803_.write(entries.entries.first { it.value == value }.key)
        override fun read(json: JsonElement) = ResourceLocation.f_135803_.read(json).let { id ->
            entries[id] ?: error("Unknown registry key in ${key.m_135782_()}: $id")
        }
    }

    companion object {
        /**
         * A repeated id quietly replaces the earlier value in this stub, unlike Minecraft's
         * registry, which throws on a duplicate key.
         */
        fun <V, T : V> m_122965_(registry: Registry<V>, location: ResourceLocation, value: T) =
            value.also { registry.entries[location] = it }
    }
}
