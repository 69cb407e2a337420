/*
 * Makes canyons carve dry. After the carver picks the state for a carved block, a water result is
 * swapped for air when the carver's configuration is a canyon configuration; other carvers and
 * other results pass through unchanged.
 */
package eugene.caves_canyons.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.carver.CanyonCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CarvingContext;
import net.minecraft.world.level.levelgen.carver.WorldCarver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WorldCarver.class)
abstract class WorldCarverMixin {
    /**
     * cancellable must be set for setReturnValue to replace the result at RETURN.
     */
    @Inject(method = "getCarveState", at = @At("RETURN"), cancellable = true)
    private void cavesCanyons$removeCanyonAquiferWater(
        final CarvingContext context,
        final CarverConfiguration configuration,
        final BlockPos position,
        final Aquifer aquifer,
        final CallbackInfoReturnable<BlockState> callback
    ) {
        final BlockState state = callback.getReturnValue();
        if (
            configuration instanceof CanyonCarverConfiguration
                && state != null
                && state.is(Blocks.WATER)
        ) {
            callback.setReturnValue(Blocks.AIR.defaultBlockState());
        }
    }
}
