// Stand-in for Minecraft's BiomeManager: a parameter of applyCarvers, unused by the stand-in.
package net.minecraft.world.level.biome;

public final class BiomeManager {
}
