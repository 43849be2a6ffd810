// Stand-in for Minecraft's biome: only its registry key, kept by its holder, is read.
package net.minecraft.world.level.biome;

public class Biome {
}
