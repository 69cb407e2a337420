// Stand-in for Minecraft's ConstantFloat.
package net.minecraft.util.valueproviders;

public final class ConstantFloat {
    private ConstantFloat() {
    }

    /**
     * Gives a plain lambda, not a ConstantFloat instance as Minecraft does.
     */
    public static FloatProvider of(float value) {
        return random -> value;
    }
}
