/*
 * Rebuilds carver configurations from the mod's config values. apply sends canyon configurations
 * to canyon and cave configurations to legacyCave, and passes any other carver configuration
 * through unchanged. Each builder reads CavesCanyonsConfig.get() once and keeps the original debug
 * settings and replaceable-block set. A disabled carver is kept but given probability zero. The
 * range and trapezoid helpers turn min/max pairs, which may be reversed, into float providers.
 */
package eugene.caves_canyons;

import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.TrapezoidFloat;
import net.minecraft.util.valueproviders.UniformFloat;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.carver.CanyonCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CaveCarverConfiguration;
import net.minecraft.world.level.levelgen.heightproviders.UniformHeight;

public final class WorldgenConfigApplier {
    private WorldgenConfigApplier() {
    }

    /**
     * Returns a newly built configuration for canyon and cave types; any other type comes back as
     * the same instance.
     */
    public static CarverConfiguration apply(CarverConfiguration original) {
        if (original instanceof CanyonCarverConfiguration canyon) {
            return canyon(canyon);
        }

        if (original instanceof CaveCarverConfiguration cave) {
            // A cave configuration whose debug air state is an oak button is treated as the
            // extra-underground variant and gets the legacyExtra settings; every other cave
            // configuration gets legacyMain.
            boolean underground = cave.debugSettings.getAirState().is(Blocks.OAK_BUTTON);
            return legacyCave(cave, underground);
        }

        return original;
    }

    private static CanyonCarverConfiguration canyon(CanyonCarverConfiguration original) {
        CavesCanyonsConfig.Values config = CavesCanyonsConfig.get();
        // Both canyon height bounds are absolute anchors, and yScale is passed as both min and
        // max, so range collapses it to a constant provider.
        CarverConfiguration base = new CarverConfiguration(
            config.canyonEnabled ? (float) config.canyonProbability : 0.0F,
            UniformHeight.of(
                VerticalAnchor.absolute(config.canyonMinY),
                VerticalAnchor.absolute(config.canyonMaxY)
            ),
            range(config.canyonYScale, config.canyonYScale),
            VerticalAnchor.aboveBottom(config.canyonLavaAboveBottom),
            original.debugSettings,
            original.replaceable
        );
        // Thickness uses a trapezoid distribution while distance and width use uniform ranges; the
        // helpers swap reversed min/max values.
        CanyonCarverConfiguration.CanyonShapeConfiguration shape = new CanyonCarverConfiguration.CanyonShapeConfiguration(
            range(config.canyonDistanceMin, config.canyonDistanceMax),
            trapezoid(config.canyonThicknessMin, config.canyonThicknessMax, config.canyonThicknessPlateau),
            config.canyonWidthSmoothness,
            range(config.canyonWidthMin, config.canyonWidthMax),
            (float) config.canyonVerticalRadiusDefault,
            (float) config.canyonVerticalRadiusCenter
        );

        return new CanyonCarverConfiguration(
            base,
            range(config.canyonVerticalRotationMin, config.canyonVerticalRotationMax),
            shape
        );
    }

    private static CaveCarverConfiguration legacyCave(CaveCarverConfiguration original, boolean extraUnderground) {
        CavesCanyonsConfig.Values config = CavesCanyonsConfig.get();
        // The same flag picks every setting from either the extra or the main group, so both
        // variants share one construction path.
        boolean enabled = extraUnderground ? config.legacyExtraEnabled : config.legacyMainEnabled;
        float probability = (float) (extraUnderground ? config.legacyExtraProbability : config.legacyMainProbability);
        int minY = extraUnderground ? config.legacyExtraMinY : config.legacyMainMinY;
        int maxY = extraUnderground ? config.legacyExtraMaxY : config.legacyMainMaxY;
        double yScaleMin = extraUnderground ? config.legacyExtraYScaleMin : config.legacyMainYScaleMin;
        double yScaleMax = extraUnderground ? config.legacyExtraYScaleMax : config.legacyMainYScaleMax;
        int lavaAboveBottom = extraUnderground ? config.legacyExtraLavaAboveBottom : config.legacyMainLavaAboveBottom;
        double horizontalMin = extraUnderground ? config.legacyExtraHorizontalMin : config.legacyMainHorizontalMin;
        double horizontalMax = extraUnderground ? config.legacyExtraHorizontalMax : config.legacyMainHorizontalMax;
        double verticalMin = extraUnderground ? config.legacyExtraVerticalMin : config.legacyMainVerticalMin;
        double verticalMax = extraUnderground ? config.legacyExtraVerticalMax : config.legacyMainVerticalMax;
        double floorMin = extraUnderground ? config.legacyExtraFloorMin : config.legacyMainFloorMin;
        double floorMax = extraUnderground ? config.legacyExtraFloorMax : config.legacyMainFloorMax;
        // Unlike canyons, the lower height bound is measured up from the world bottom while the
        // upper bound is absolute; with minY 8 and maxY 180 the height range runs from bottom+8 to
        // y 180.
        CarverConfiguration base = new CarverConfiguration(
            enabled ? probability : 0.0F,
            UniformHeight.of(
                VerticalAnchor.aboveBottom(minY),
                VerticalAnchor.absolute(maxY)
            ),
            range(yScaleMin, yScaleMax),
            VerticalAnchor.aboveBottom(lavaAboveBottom),
            original.debugSettings,
            original.replaceable
        );

        return new CaveCarverConfiguration(
            base,
            range(horizontalMin, horizontalMax),
            range(verticalMin, verticalMax),
            range(floorMin, floorMax)
        );
    }

    /**
     * Orders the bounds before casting, so range(2.0, 0.5) gives a uniform provider over 0.5 to
     * 2.0, and equal bounds such as range(3.0, 3.0) give a constant 3.0.
     */
    private static FloatProvider range(double min, double max) {
        float lower = (float) Math.min(min, max);
        float upper = (float) Math.max(min, max);
        return upper <= lower ? ConstantFloat.of(lower) : UniformFloat.of(lower, upper);
    }

    private static FloatProvider trapezoid(double min, double max, double plateau) {
        float lower = (float) Math.min(min, max);
        float upper = (float) Math.max(min, max);
        // A zero-width span leaves no room for a trapezoid, so it falls back to a constant.
        if (upper <= lower) {
            return ConstantFloat.of(lower);
        }
        // The plateau is clamped into 0..(upper - lower): with bounds 0 and 6, a plateau of 10
        // becomes 6 and -1 becomes 0.
        return TrapezoidFloat.of(lower, upper, (float) Math.min(Math.max(0.0D, plateau), upper - lower));
    }
}
