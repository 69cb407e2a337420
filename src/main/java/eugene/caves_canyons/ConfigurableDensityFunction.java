/*
 * Wraps another density function, given in JSON as argument, and passes each of its outputs
 * through transformModernDensity under the JSON setting name, so one registered type serves
 * several named settings. Unknown names leave outputs unchanged, and with modern caves off every
 * output becomes 1.0.
 */
package eugene.caves_canyons;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record ConfigurableDensityFunction(DensityFunction argument, String setting) implements DensityFunction {
   public static final KeyDispatchDataCodec<ConfigurableDensityFunction> CODEC = KeyDispatchDataCodec.of(
      RecordCodecBuilder.mapCodec(
         instance -> instance.group(
               DensityFunction.CODEC.fieldOf("argument").forGetter(ConfigurableDensityFunction::argument),
               Codec.STRING.fieldOf("setting").forGetter(ConfigurableDensityFunction::setting)
            )
            .apply(instance, ConfigurableDensityFunction::new)
      )
   );

   @Override
   public double compute(FunctionContext context) {
      return CavesCanyonsConfig.transformModernDensity(this.setting, this.argument.compute(context));
   }

   @Override
   public void fillArray(double[] values, ContextProvider contextProvider) {
      // The child fills the whole array through its own batch path first, then each slot is
      // transformed in place.
      this.argument.fillArray(values, contextProvider);
      for (int i = 0; i < values.length; ++i) {
         values[i] = CavesCanyonsConfig.transformModernDensity(this.setting, values[i]);
      }
   }

   @Override
   public DensityFunction mapChildren(Visitor visitor) {
      // Recurses into the child before the visitor sees the rebuilt wrapper; the setting name
      // carries over unchanged.
      return visitor.apply(new ConfigurableDensityFunction(this.argument.mapChildren(visitor), this.setting));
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
}
