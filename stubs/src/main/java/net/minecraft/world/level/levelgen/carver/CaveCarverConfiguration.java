// Stand-in for Minecraft's CaveCarverConfiguration.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.util.valueproviders.FloatProvider;

public class CaveCarverConfiguration extends CarverConfiguration {
    public final FloatProvider horizontalRadiusMultiplier;
    public final FloatProvider verticalRadiusMultiplier;
    public final FloatProvider floorLevel;

    public CaveCarverConfiguration(CarverConfiguration config, FloatProvider horizontalRadiusMultiplier,
            FloatProvider verticalRadiusMultiplier, FloatProvider floorLevel) {
        super(config.probability, config.y, config.yScale, config.lavaLevel, config.debugSettings, config.replaceable);
        this.horizontalRadiusMultiplier = horizontalRadiusMultiplier;
        this.verticalRadiusMultiplier = verticalRadiusMultiplier;
        this.floorLevel = floorLevel;
    }
}
