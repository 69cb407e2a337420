// Stand-in for Minecraft's UniformFloat: uniform between min and max.
package net.minecraft.util.valueproviders;

public final class UniformFloat {
    private UniformFloat() {
    }

    public static FloatProvider of(float min, float max) {
        // No max-above-min check, unlike Minecraft, which throws.
        return random -> min + random.nextFloat() * (max - min);
    }
}
