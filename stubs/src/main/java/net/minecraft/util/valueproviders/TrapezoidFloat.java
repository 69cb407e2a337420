// Stand-in for Minecraft's TrapezoidFloat: between min and max, flat over the middle plateau.
package net.minecraft.util.valueproviders;

public final class TrapezoidFloat {
    private TrapezoidFloat() {
    }

    public static FloatProvider of(float min, float max, float plateau) {
        // Spans go unchecked here, unlike Minecraft, which throws.
        float slope = (max - min - plateau) / 2.0F;
        return random -> min + random.nextFloat() * (max - min - slope) + random.nextFloat() * slope;
    }
}
