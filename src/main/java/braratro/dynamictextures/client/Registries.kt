/*
 * Holds the client registries for predefined textures and texture modifiers. Each is built with
 * `createSimple` from its `RegistryKeys` key and registered when this object initializes.
 */
package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.event.registry.FabricRegistryBuilder

@Environment(EnvType.CLIENT)
object Registries {
    @JvmStatic
    val PREDEFINED_TEXTURE = FabricRegistryBuilder.createSimple(RegistryKeys.PREDEFINED_TEXTURE).buildAndRegister()
    @JvmStatic
    val TEXTURE_MODIFIERS = FabricRegistryBuilder.createSimple(RegistryKeys.TEXTURE_MODIFIERS).buildAndRegister()
}
