// Stand-in for Minecraft's DensityFunction: a density at each block, decoded from JSON by its registered type.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.KeyDispatchDataCodec;

public interface DensityFunction {
    /**
     * An unregistered type gives null here and then a NullPointerException, unlike Minecraft,
     * whose dispatch codec returns an error result.
     */
    Codec<DensityFunction> CODEC = json -> {
        JsonObject object = json.getAsJsonObject();
        return BuiltInRegistries.DENSITY_FUNCTION_TYPE.getValue(Identifier.parse(object.get("type").getAsString())).decode(object);
    };

    double compute(FunctionContext context);

    void fillArray(double[] values, ContextProvider contextProvider);

    DensityFunction mapChildren(Visitor visitor);

    double minValue();

    double maxValue();

    KeyDispatchDataCodec<? extends DensityFunction> codec();

    interface FunctionContext {
        int blockX();

        int blockY();

        int blockZ();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {
    }

    interface ContextProvider {
        FunctionContext forIndex(int index);
    }

    interface Visitor {
        DensityFunction apply(DensityFunction function);

        default NoiseHolder visitNoise(NoiseHolder noiseHolder) {
            return noiseHolder;
        }
    }

    // A noise, known by its identifier.
    record NoiseHolder(Holder<?> noiseData) {
        public static final Codec<NoiseHolder> CODEC = json -> new NoiseHolder(new Holder<>(Identifier.parse(json.getAsString()), null, Set.of()));

        // A smooth value in -1..1 from the coordinates, its phase drawn from the noise's identifier.
        public double getValue(double x, double y, double z) {
            // Minecraft samples the holder's normal noise here; this stub uses a sine product
            // phased by the id's hash.
            int phase = this.noiseData.key().hashCode();
            return Math.sin(x * 0.13D + phase) * Math.cos(y * 0.17D - phase) * Math.sin(z * 0.11D + phase * 0.5D);
        }
    }
}
