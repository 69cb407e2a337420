// Stand-in for Minecraft's VerticalAnchor: a height, absolute or above the world's bottom.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.carver.CarvingContext;

@FunctionalInterface
public interface VerticalAnchor {
    int resolveY(CarvingContext context);

    static VerticalAnchor absolute(int y) {
        return context -> y;
    }

    static VerticalAnchor aboveBottom(int offset) {
        return context -> context.getMinGenY() + offset;
    }
}
