// Stand-in for Fabric API's FabricRegistryBuilder: makes an empty registry under a key.
package net.fabricmc.fabric.api.event.registry

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey

class FabricRegistryBuilder<T> private constructor(private val key: ResourceKey<Registry<T>>) {
    fun buildAndRegister() = Registry(key)

    companion object {
        fun <T> createSimple(key: ResourceKey<Registry<T>>) = FabricRegistryBuilder(key)
    }
}
