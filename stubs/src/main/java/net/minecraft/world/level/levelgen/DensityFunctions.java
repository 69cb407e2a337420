// Stand-in for Minecraft's DensityFunctions: the noise function.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.KeyDispatchDataCodec;

public final class DensityFunctions {
    private DensityFunctions() {
    }

    // The noise at the scaled block coordinates.
    public record Noise(DensityFunction.NoiseHolder noise, double xzScale, double yScale) implements DensityFunction {
        @Override
        public double compute(FunctionContext context) {
            return this.noise.getValue(context.blockX() * this.xzScale, context.blockY() * this.yScale, context.blockZ() * this.xzScale);
        }

        @Override
        public void fillArray(double[] values, ContextProvider contextProvider) {
            for (int i = 0; i < values.length; i++) {
                values[i] = this.compute(contextProvider.forIndex(i));
            }
        }

        @Override
        public DensityFunction mapChildren(Visitor visitor) {
            // Skips visitor.visitNoise, unlike Minecraft, which rebuilds the Noise with the
            // visited holder first.
            return visitor.apply(this);
        }

        @Override
        public double minValue() {
            return -1.0D;
        }

        @Override
        public double maxValue() {
            return 1.0D;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> codec() {
            // Throws, unlike Minecraft, which returns Noise's codec.
            throw new UnsupportedOperationException("The stand-in game decodes only the mod's density functions");
        }
    }
}
