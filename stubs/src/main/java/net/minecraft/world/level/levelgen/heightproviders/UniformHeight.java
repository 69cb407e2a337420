// Stand-in for Minecraft's UniformHeight: uniform between two anchors, inclusive.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.world.level.levelgen.VerticalAnchor;

public final class UniformHeight {
    private UniformHeight() {
    }

    public static HeightProvider of(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
        return (random, context) -> {
            int min = minInclusive.resolveY(context);
            int max = maxInclusive.resolveY(context);
            // Returns min silently when max < min, while Minecraft also logs a warning.
            return max < min ? min : min + random.nextInt(max - min + 1);
        };
    }
}
