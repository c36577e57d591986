// Stand-in for Minecraft's ResourceManager: opens a resource's bytes by id.
package net.minecraft.server.packs.resources

import java.io.InputStream
import net.minecraft.resources.ResourceLocation

fun interface ResourceManager {
    fun open(location: ResourceLocation): InputStream
}
