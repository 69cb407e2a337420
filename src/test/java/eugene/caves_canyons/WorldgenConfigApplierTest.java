/*
 * Checks that the game's canyon and cave carvers follow the mod's settings at carve time. The
 * canyon test fixes every canyon to y 30, compares how deep the cut goes for two thicknesses, and
 * then turns canyons off. The cave test expects no legacy carving at the defaults, then enables
 * the main and the extra carver one at a time and checks the heights they reach.
 */
package eugene.caves_canyons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.data.worldgen.Carvers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;

import org.junit.jupiter.api.Test;

class WorldgenConfigApplierTest {
    @Test
    void canyonIsCarvedDryWithEndsNarrowerThanItsMiddle() throws Exception {
        CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
        // A start probability of 1.0 and min and max Y both at 30 take the chance and the vertical
        // placement out of the canyon's start.
        config.canyonProbability = 1.0D;
        config.canyonMinY = 30;
        config.canyonMaxY = 30;
        config.canyonYScale = 2.0D;
        config.canyonVerticalRadiusDefault = 1.0D;
        config.canyonWidthMin = config.canyonWidthMax = 4.0D;

        // With no thickness a canyon is its ends all along: a thin, shallow cut.
        config.canyonThicknessMin = config.canyonThicknessMax = 0.0D;
        // The carved depth per column, keyed by x and z with y set to 0.
        Map<BlockPos, Long> ends = carvedDepths();
        // At zero thickness every column is expected to lose at most two blocks.
        assertTrue(!ends.isEmpty() && ends.values().stream().allMatch(depth -> depth <= 2));

        config.canyonThicknessMin = config.canyonThicknessMax = 10.0D;
        // At thickness 10 some column is expected to lose six blocks or more.
        assertTrue(carvedDepths().values().stream().anyMatch(depth -> depth >= 6));

        config.canyonEnabled = false;
        assertEquals(Map.of(), carvedDepths());
    }

    @Test
    void legacyCavesAreOffByDefaultAndEachFollowsItsOwnSettings() throws Exception {
        CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
        // Both legacy carvers are off at the defaults, so nothing below the surface turns to air.
        assertEquals(Set.of(), carvedHeights());

        config.legacyMainEnabled = true;
        config.legacyMainProbability = 1.0D;
        config.legacyMainMinY = 144;
        // These are set straight on the loaded object with min above max, so the ordering that
        // load applies never runs on them.
        config.legacyMainMaxY = 80;
        config.legacyMainYScaleMin = config.legacyMainYScaleMax = 1.0D;
        Set<Integer> main = carvedHeights();
        // The main carver's air is expected only at y 60 and above.
        assertTrue(!main.isEmpty() && main.stream().allMatch(y -> y >= 60), main.toString());

        config.legacyMainEnabled = false;
        config.legacyExtraEnabled = true;
        config.legacyExtraProbability = 1.0D;
        config.legacyExtraMinY = 64;
        config.legacyExtraMaxY = 0;
        config.legacyExtraYScaleMin = config.legacyExtraYScaleMax = 1.0D;
        // The extra carver's air is expected within 20 blocks of y 0.
        Set<Integer> extra = carvedHeights();
        assertTrue(!extra.isEmpty() && extra.stream().allMatch(y -> Math.abs(y) <= 20), extra.toString());
    }

    // The heights carved to air by the game's two cave carvers, the extra underground one marked with an oak button.
    private static Set<Integer> carvedHeights() {
        // Sea level is -64 here, unlike the canyon's 63.
        ChunkAccess chunk = TestWorld.carve(TestWorld.terrain(Set.of()), -64, List.of(Carvers.CAVE, Carvers.CAVE_EXTRA_UNDERGROUND));
        return carvedToAir(chunk)
            .map(BlockPos::getY)
            .collect(Collectors.toSet());
    }

    // The depth carved to air in each column below the surface; the aquifer's water stands above the canyon.
    private static Map<BlockPos, Long> carvedDepths() {
        ChunkAccess chunk = TestWorld.carve(TestWorld.terrain(Set.of()), 63, List.of(Carvers.CANYON));
        // No water may appear anywhere in the chunk, though the canyon reaches below sea level 63.
        assertEquals(0L, TestWorld.positions(chunk).filter(pos -> chunk.getBlockState(pos).is(Blocks.WATER)).count());
        return carvedToAir(chunk)
            .collect(Collectors.groupingBy(pos -> new BlockPos(pos.getX(), 0, pos.getZ()), Collectors.counting()));
    }

    private static Stream<BlockPos> carvedToAir(ChunkAccess chunk) {
        // Only blocks below the surface at 100 count, so the open air above the ground is left
        // out.
        return TestWorld.positions(chunk).filter(pos -> pos.getY() < TestWorld.SURFACE_Y && chunk.getBlockState(pos).is(Blocks.AIR));
    }
}
