// Stand-in for the Minecraft client: starts the mod, then builds a definition into a PNG.
// Arguments: <resource folder> <definition.json> <output.png>
@file:JvmName("Main")

package net.minecraft.client.main

import braratro.dynamictextures.DynamicTextures
import braratro.dynamictextures.client.DynamicTexture
import braratro.dynamictextures.client.targetTexture
import com.mojang.serialization.JsonOps
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.json.*
import net.fabricmc.api.ClientModInitializer
import net.minecraft.server.packs.resources.ResourceManager
import org.eldevex.generated.dynamic_textures_mcoTJ.Entrypoint_dynamic_textures

fun main(args: Array<String>) {
    val (folder, definition, output) = args.map { Path.of(it) }
    Entrypoint_dynamic_textures()
    val mod = Json.parseToJsonElement(Entrypoint_dynamic_textures::class.java.getResource("/fabric.mod.json")!!.readText())
    // Only client entrypoints run here, each read as a Kotlin object's INSTANCE; the Fabric loader
    // runs main entrypoints first and loads each through its declared language adapter.
    for (entrypoint in mod.jsonObject["entrypoints"]!!.jsonObject["client"]!!.jsonArray) {
        val entryClass = Class.forName(entrypoint.jsonObject["value"]!!.jsonPrimitive.content)
        (entryClass.getField("INSTANCE").get(null) as ClientModInitializer).onInitializeClient()
    }
    val manager = ResourceManager { Files.newInputStream(folder.resolve("assets/${it.namespace}/${it.path}")) }
    val texture = DynamicTextures.codecFactory.create(DynamicTexture.serializer())
        .parse(JsonOps, Json.parseToJsonElement(Files.readString(definition))).getOrThrow()
    val image = texture.modifiers.fold(texture.targetTexture(manager)) { image, modifier -> modifier.apply(manager, image) }
    Files.newOutputStream(output).use { image.image.writeTo(it) }
}
