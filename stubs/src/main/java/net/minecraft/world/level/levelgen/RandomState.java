// Stand-in for Minecraft's RandomState: a parameter of applyCarvers, unused by the stand-in.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
