/*
 * Density function that samples one noise at scaled block coordinates, adds a height-dependent
 * offset, lifts the result to at least a second height ramp, and passes it through the
 * deep_chambers multiplier and offset. Settings are read on every sample, and the function returns
 * 1.0 unless both modern cave flags are on. Its JSON form has one noise field, cave_cheese.
 */
package eugene.caves_canyons;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record ConfigurableDeepChamberDensityFunction(DensityFunction.NoiseHolder caveCheese) implements DensityFunction {
   public static final KeyDispatchDataCodec<ConfigurableDeepChamberDensityFunction> CODEC = KeyDispatchDataCodec.of(
      RecordCodecBuilder.mapCodec(
         instance -> instance.group(
               DensityFunction.NoiseHolder.CODEC.fieldOf("cave_cheese").forGetter(ConfigurableDeepChamberDensityFunction::caveCheese)
            )
            .apply(instance, ConfigurableDeepChamberDensityFunction::new)
      )
   );

   @Override
   public double compute(FunctionContext context) {
      CavesCanyonsConfig.Values config = CavesCanyonsConfig.get();
      if (!config.modernCavesEnabled || !config.modernDeepFeaturesEnabled) {
         return 1.0D;
      }

      double density = this.caveCheese.getValue(
         context.blockX() * config.deepChamberXzScale,
         context.blockY() * config.deepChamberYScale,
         context.blockZ() * config.deepChamberXzScale
      );
      // With defaults, y = -24 lies halfway between -56 and 8, so the added offset is 0.16 + 0.5 *
      // (0.68 - 0.16) = 0.42.
      density += gradient(context.blockY(), config.deepChamberGradientStartY, config.deepChamberGradientEndY, config.deepChamberDeepOffset, config.deepChamberUpperOffset);
      // The floor runs from -1 at or below the fade start to 1 at or above the fade end; with
      // defaults, y = 24 gives a floor of 0 and y = 40 or higher forces at least 1.
      density = Math.max(density, gradient(context.blockY(), config.deepChamberFadeStartY, config.deepChamberFadeEndY, -1.0D, 1.0D));
      return CavesCanyonsConfig.transformModernDensity("deep_chambers", density);
   }

   @Override
   public void fillArray(double[] values, ContextProvider contextProvider) {
      for (int i = 0; i < values.length; ++i) {
         // Each slot goes through compute, so settings are reread per position.
         values[i] = this.compute(contextProvider.forIndex(i));
      }
   }

   @Override
   public DensityFunction mapChildren(Visitor visitor) {
      return visitor.apply(new ConfigurableDeepChamberDensityFunction(visitor.visitNoise(this.caveCheese)));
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
