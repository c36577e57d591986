/*
 * Checks the mod on the stub platform: images drawn in memory are served as PNG resources, and
 * each decoded definition, modifier and predefined texture is compared with an expected pixel
 * grid. JUnit makes a new instance, with no images, for each test.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.DynamicTextures
import com.mojang.blaze3d.platform.NativeImage
import com.mojang.serialization.JsonOps
import java.io.ByteArrayOutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.*

// In name order: the start is checked before a test touches a type.
@TestMethodOrder(MethodOrderer.MethodName::class)
class DynamicTexturesTest {
    private val images = mutableMapOf<String, NativeImage>()
    // Encodes the drawn image under the id's path to PNG on each open; the namespace is unused,
    // and an undrawn path throws.
    private val manager = ResourceManager { ByteArrayOutputStream().also { out -> images.getValue(it.path).writeTo(out) }.toByteArray().inputStream() }

    init {
        // Only the first call initializes the type objects; later calls register nothing.
        DynamicTextures.onInitializeClient()
    }

    // Serves test:<name>, by default with all pixels opaque and different.
    private fun draw(name: String, width: Int, height: Int, color: (Int, Int) -> Int = ::color) = ResourceLocation("test", name).also {
        images["textures/$name.png"] = NativeImage(width, height).apply { for (x in 0 until width) for (y in 0 until height) setPixelRGBA(x, y, color(x, y)) }
    }

    // Opaque, with red from x and blue from y: color(1, 0) is 0xFF010000, and pixels differ while
    // both stay under 256.
    private fun color(x: Int, y: Int) = -0x1000000 or (x shl 16) or y

    private fun grid(width: Int, height: Int, color: (Int, Int) -> Int) = List(height) { y -> List(width) { x -> color(x, y) } }

    private fun pixels(image: TextureImage) = grid(image.imageWidth(), image.imageHeight()) { x, y -> image.getFramePixel(0, x, y) }

    private fun apply(modifier: TextureModifier, base: TextureImage = TextureImage.createNew(4, 4, null)) = pixels(modifier.apply(manager, base))

    // Parses each id as dynamic_textures:<id>; getOrThrow rethrows the registry's error for an
    // unknown id.
    private fun <T> Registry<T>.decode(vararg ids: String) = ids.map { m_194605_().parse(JsonOps, JsonPrimitive("dynamic_textures:$it")).getOrThrow() }

    @Test
    fun `1 start registers every type`() {
        val modifiers = Registries.TEXTURE_MODIFIERS.decode("copy_rect", "overlay", "expand_canvas", "remove_rect")
        // The types compare by identity, so decoding must give the very objects that were
        // registered.
        assertEquals(with(TextureModifierTypes) { listOf(COPY_RECT, OVERLAY, EXPAND_CANVAS, REMOVE_RECT) }, modifiers)
        assertEquals(with(PredefinedTextureTypes) { listOf(FIXED, NINE_PATCH) }, Registries.PREDEFINED_TEXTURE.decode("fixed", "nine_patch"))
        // The stub registry's error ends with the id, dynamic_textures:nope, hence ":nope".
        assertTrue(":nope" in assertThrows<IllegalStateException> { Registries.TEXTURE_MODIFIERS.decode("nope") }.message!!)
    }

    @Test
    fun `2 a definition decodes, skipping unknown keys, and encodes back`() {
        val codec = DynamicTextures.codecFactory.create(DynamicTexture.serializer())
        val json = """{"size":{"width":2,"height":2},"unknown":1,"modifiers":[{"type":"dynamic_textures:remove_rect","rect":{"x":0,"y":1,"width":2,"height":3}}]}"""
        val texture = codec.parse(JsonOps, Json.parseToJsonElement(json)).getOrThrow()
        assertEquals(DynamicTexture(size = Size(2, 2), modifier = RemoveRect(Rect(0, 1, 2, 3))), texture)
        assertEquals(texture, codec.parse(JsonOps, codec.encodeStart(JsonOps, texture).getOrThrow()).getOrThrow())
        // The type becomes dynamic_textures:nope_rect, which is not registered.
        assertThrows<IllegalStateException> { codec.parse(JsonOps, Json.parseToJsonElement(json.replace("remove", "nope"))).getOrThrow() }
    }

    @Test
    fun `3 the target is cropped to the size, or blank when unreadable`() {
        assertEquals(grid(2, 1, ::color), pixels(DynamicTexture(null, draw("base", 3, 3), Size(2, 1)).targetTexture(manager)))
        // minecraft:missing was never drawn, so opening it throws and the target stays
        // transparent.
        assertEquals(grid(2, 1) { _, _ -> 0 }, pixels(DynamicTexture(null, ResourceLocation("missing"), Size(2, 1)).targetTexture(manager)))
        assertThrows<IllegalStateException> { DynamicTexture().targetTexture(manager) }
    }

    @Test
    fun `4 copy rect scales the source part into the target rect, or tiles it`() {
        val source = draw("source", 2, 2)
        assertEquals(grid(4, 4) { x, y -> if (x in 1..2 && y in 1..2) color(1, 0) else 0 }, apply(CopyRect(source, Rect(1, 0, 1, 1), Rect(1, 1, 2, 2))))
        val whole = CopyRect(source, targetRect = Rect(0, 0, 4, 4))
        // Each source pixel covers two target pixels, so target x 3 shows source x 3 / 2 = 1.
        assertEquals(grid(4, 4) { x, y -> color(x / 2, y / 2) }, apply(whole))
        assertEquals(grid(4, 4) { x, y -> color(x % 2, y % 2) }, apply(CopyRect(source, targetRect = Rect(0, 0, 4, 4), repeat = true)))
        // Redrawn at 4x4 after the modifier was made, the source now copies one to one, so it is
        // read when the modifier is applied.
        draw("source", 4, 4)
        assertEquals(grid(4, 4, ::color), apply(whole))
    }

    @Test
    fun `5 expand canvas places the image at the rect's offset`() {
        // The 2x2 image at (1, 1) of a 2x3 canvas: column 0 and row 0 stay empty, and the image's
        // second column falls outside and is cut.
        val expanded = grid(2, 3) { x, y -> if (x > 0 && y > 0) color(x - 1, y - 1) else 0 }
        assertEquals(expanded, apply(ExpandCanvas(Rect(1, 1, 2, 3)), TextureImage.open(manager, draw("base", 2, 2))))
    }

    @Test
    fun `6 overlay blends over the base, on its existing pixels, or under it`() {
        val base = draw("base", 2, 1) { x, _ -> if (x == 0) -0x1000000 else 0 }
        val source = DynamicTexture(targetTexture = draw("source", 2, 1) { _, _ -> 0x7f0000ff })
        val overlay = { onExisting: Boolean, invert: Boolean -> apply(Overlay(source, onExisting, invert), TextureImage.open(manager, base)) }
        // Over black, alpha is 127 + 255 * 128 / 255 = 255 and blue is 255 * 127 / 255 = 127,
        // giving 0xFF00007F; over the transparent pixel the source is kept.
        assertEquals(listOf(listOf(-0xffff81, 0x7f0000ff)), overlay(false, false))
        assertEquals(listOf(listOf(-0xffff81, 0)), overlay(true, false))
        // Inverted, the base goes over the source: opaque black hides it, and the transparent
        // pixel shows it.
        assertEquals(listOf(listOf(-0x1000000, 0x7f0000ff)), overlay(false, true))
    }

    @Test
    fun `7 remove rect clears only the rect`() {
        val removed = grid(3, 3) { x, y -> if (x > 0 && y == 1) 0 else color(x, y) }
        assertEquals(removed, apply(RemoveRect(Rect(1, 1, 2, 1)), TextureImage.open(manager, draw("base", 3, 3))))
    }

    @Test
    fun `8 fixed crops the source, and its cache hands out copies`() {
        val fixed = Fixed(draw("source", 3, 3), Rect(1, 1, 2, 2))
        fixed.generate(manager).setFramePixel(0, 0, 0, 0)
        // With the images cleared, this generate can only come from the cache, not from a new
        // read.
        images.clear()
        assertEquals(grid(2, 2) { x, y -> color(x + 1, y + 1) }, pixels(fixed.generate(manager)))
    }

    @Test
    fun `9 nine patch keeps the corners and stretches the rest`() {
        val part = { position: Int, last: Int -> if (position == 0) 0 else if (position == last) 2 else 1 }
        val ninePatch = NinePatch(draw("source", 3, 3), Rect(1, 1, 1, 1), Size(5, 4))
        // Center (1, 1, 1, 1) of a 3x3 source into 5x4 splits the columns 1, 3, 1 and the rows 1,
        // 2, 1, so target x 4 reads source x 2.
        assertEquals(grid(5, 4) { x, y -> color(part(x, 4), part(y, 3)) }, pixels(ninePatch.generate(manager)))
    }
}
