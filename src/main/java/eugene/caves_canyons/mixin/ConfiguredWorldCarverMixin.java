package eugene.caves_canyons.mixin;

import eugene.caves_canyons.WorldgenConfigApplier;

import net.minecraft.world.level.levelgen.carver.CarverConfiguration;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ConfiguredWorldCarver.class)
abstract class ConfiguredWorldCarverMixin {
    /**
     * Each start check and each carve reads the configuration that the mod's settings describe, so a saved change
     * reaches the chunks generated after it.
     */
    @Redirect(
        method = {"isStartChunk", "carve"},
        at = @At(
            value = "FIELD",
            target = "Lnet/minecraft/world/level/levelgen/carver/ConfiguredWorldCarver;config:Lnet/minecraft/world/level/levelgen/carver/CarverConfiguration;",
            opcode = Opcodes.GETFIELD
        )
    )
    private CarverConfiguration cavesCanyons$applyModSettings(final ConfiguredWorldCarver<?> carver) {
        return WorldgenConfigApplier.apply(carver.config());
    }
}
