// Stand-in for Minecraft's CanyonCarverConfiguration.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.util.valueproviders.FloatProvider;

public class CanyonCarverConfiguration extends CarverConfiguration {
    public final FloatProvider verticalRotation;
    public final CanyonShapeConfiguration shape;

    public CanyonCarverConfiguration(CarverConfiguration config, FloatProvider verticalRotation, CanyonShapeConfiguration shape) {
        super(config.probability, config.y, config.yScale, config.lavaLevel, config.debugSettings, config.replaceable);
        this.verticalRotation = verticalRotation;
        this.shape = shape;
    }

    public record CanyonShapeConfiguration(FloatProvider distanceFactor, FloatProvider thickness, int widthSmoothness,
            FloatProvider horizontalRadiusFactor, float verticalRadiusDefaultFactor, float verticalRadiusCenterFactor) {
    }
}
