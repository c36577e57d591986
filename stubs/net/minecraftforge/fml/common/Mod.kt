// Stand-in for Forge's @Mod, which marks a mod's entry class.
package net.minecraftforge.fml.common

annotation class Mod(val value: String)
