// Stand-in for Minecraft's WorldGenRegion: a parameter of applyCarvers, unused by the stand-in.
package net.minecraft.server.level;

public final class WorldGenRegion {
}
