/*
 * Empty class that Forge loads as the mod with id dynamic_textures; it holds no logic.
 */
package org.eldevex.generated.dynamic_textures_mcoTJ;

import net.minecraftforge.fml.common.Mod;

@Mod("dynamic_textures")
public class Entrypoint_dynamic_textures {

}
