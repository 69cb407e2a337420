package eugene.caves_canyons.mixin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.carver.CanyonWorldCarver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The redirect applies to every nextInt(int) call inside doCarve. Only the bound-4 case changes;
 * all others still draw from the real source.
 */
@Mixin(CanyonWorldCarver.class)
abstract class CanyonWorldCarverMixin {
    /**
     * Replaces the 1.5 factor in doCarve with a much smaller one so canyon ends taper.
     */
    @ModifyConstant(method = "doCarve", constant = @Constant(doubleValue = 1.5D))
    private double cavesCanyons$taperCanyonEnds(double original) {
        // The same value is returned whatever the original constant was.
        return 0.3D;
    }

    // Rolls with a bound of 4 always yield 1, so every step passes doCarve's nextInt(4) != 0 check and is carved;
    // other bounds use the real random source.
    @Redirect(
        method = "doCarve",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/util/RandomSource;nextInt(I)I"
        )
    )
    private int cavesCanyons$keepCanyonChannelContinuous(RandomSource random, int bound) {
        return bound == 4 ? 1 : random.nextInt(bound);
    }
}
