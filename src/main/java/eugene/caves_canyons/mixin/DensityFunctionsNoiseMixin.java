/*
 * Hooks the start of every noise density function evaluation. While the config's modern-caves
 * switch is off, the function sampling the cave_cheese noise returns a constant 1.0 instead of
 * being computed. Other noises, and every noise while the switch is on, fall through to the normal
 * computation.
 */
package eugene.caves_canyons.mixin;

import eugene.caves_canyons.CavesCanyonsConfig;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.level.levelgen.DensityFunctions$Noise")
public abstract class DensityFunctionsNoiseMixin {
    private static final Identifier CAVE_CHEESE = Identifier.withDefaultNamespace("cave_cheese");

    /**
     * The target's own noise holder, read only to find out which noise this instance samples.
     */
    @Shadow @Final
    private DensityFunction.NoiseHolder noise;

    @Inject(method = "compute", at = @At("HEAD"), cancellable = true)
    private void cavesCanyons$disableCaveCheese(DensityFunction.FunctionContext context, CallbackInfoReturnable<Double> cir) {
        if (CavesCanyonsConfig.get().modernCavesEnabled) {
            return;
        }

        if (this.noise.noiseData().is(CAVE_CHEESE)) {
            // Cave cheese noise is replaced by a constant 1.0 while modern caves are disabled.
            cir.setReturnValue(1.0D);
        }
    }
}
