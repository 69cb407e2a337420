// Stand-in for Minecraft's FloatProvider: a float drawn from a random source.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface FloatProvider {
    float sample(RandomSource random);
}
