/*
 * Density function that blends two noises, each sampled at its own scaled block coordinates, by
 * the absolute values of their samples weighted by normalized spine weights. It then applies the
 * same two height ramps as the chamber function, an added offset and a lower floor, before the
 * deep_passages multiplier and offset. Like that function, it returns 1.0 unless both modern cave
 * flags are on.
 */
package eugene.caves_canyons;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record ConfigurableDeepPassageDensityFunction(DensityFunction.NoiseHolder spineA, DensityFunction.NoiseHolder spineB) implements DensityFunction {
   public static final KeyDispatchDataCodec<ConfigurableDeepPassageDensityFunction> CODEC = KeyDispatchDataCodec.of(
      RecordCodecBuilder.mapCodec(
         instance -> instance.group(
               DensityFunction.NoiseHolder.CODEC.fieldOf("spine_a").forGetter(ConfigurableDeepPassageDensityFunction::spineA),
               DensityFunction.NoiseHolder.CODEC.fieldOf("spine_b").forGetter(ConfigurableDeepPassageDensityFunction::spineB)
            )
            .apply(instance, ConfigurableDeepPassageDensityFunction::new)
      )
   );

   @Override
   public double compute(FunctionContext context) {
      CavesCanyonsConfig.Values config = CavesCanyonsConfig.get();
      if (!config.modernCavesEnabled || !config.modernDeepFeaturesEnabled) {
         return 1.0D;
      }

      // Weights are divided by their sum, so 0.3 and 0.1 become 0.75 and 0.25, and the defaults
      // 0.6 and 0.4 stay as they are.
      double weightTotal = config.deepPassageSpineAWeight + config.deepPassageSpineBWeight;
      double weightA = config.deepPassageSpineAWeight / weightTotal;
      double weightB = config.deepPassageSpineBWeight / weightTotal;
      double spineAValue = this.spineA.getValue(
         context.blockX() * config.deepPassageSpineAXzScale,
         context.blockY() * config.deepPassageSpineAYScale,
         context.blockZ() * config.deepPassageSpineAXzScale
      );
      double spineBValue = this.spineB.getValue(
         context.blockX() * config.deepPassageSpineBXzScale,
         context.blockY() * config.deepPassageSpineBYScale,
         context.blockZ() * config.deepPassageSpineBXzScale
      );

      // Taking absolute values makes each term smallest where its noise is near zero, so the sum
      // is lowest where both noises are near zero.
      double density = Math.abs(spineAValue) * weightA + Math.abs(spineBValue) * weightB;
      density += gradient(context.blockY(), config.deepPassageGradientStartY, config.deepPassageGradientEndY, config.deepPassageDeepOffset, config.deepPassageUpperOffset);
      // With defaults the floor climbs from -1 at y = -8 to 1 at y = 28; y = 10 is halfway and
      // gives 0.
      density = Math.max(density, gradient(context.blockY(), config.deepPassageFadeStartY, config.deepPassageFadeEndY, -1.0D, 1.0D));
      // Default multiplier 1.2 and offset 0.15 turn a density of 0.1 into 0.27.
      return CavesCanyonsConfig.transformModernDensity("deep_passages", density);
   }

   @Override
   public void fillArray(double[] values, ContextProvider contextProvider) {
      for (int i = 0; i < values.length; ++i) {
         values[i] = this.compute(contextProvider.forIndex(i));
      }
   }

   @Override
   public DensityFunction mapChildren(Visitor visitor) {
      return visitor.apply(new ConfigurableDeepPassageDensityFunction(visitor.visitNoise(this.spineA), visitor.visitNoise(this.spineB)));
   }

   @Override
   public double minValue() {
      return -1.0E6D;
   }

   @Override
   public double maxValue() {
      return 1.0E6D;
   }

   @Override
   public KeyDispatchDataCodec<? extends DensityFunction> codec() {
      return CODEC;
   }

   // Linear interpolation between fromValue and toValue over the range fromY..toY, held constant outside it.
   private static double gradient(int y, int fromY, int toY, double fromValue, double toValue) {
      // Equal bounds take this branch, which avoids dividing by zero below and returns fromValue
      // above the bound as well as below.
      if (y <= fromY || fromY == toY) {
         return fromValue;
      }
      if (y >= toY) {
         return toValue;
      }

      double progress = (double) (y - fromY) / (toY - fromY);
      return fromValue + progress * (toValue - fromValue);
   }
}
