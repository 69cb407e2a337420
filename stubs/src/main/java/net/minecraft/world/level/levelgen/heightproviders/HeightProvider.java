// Stand-in for Minecraft's HeightProvider: a height drawn from a random source.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.carver.CarvingContext;

@FunctionalInterface
public interface HeightProvider {
    int sample(RandomSource random, CarvingContext context);
}
