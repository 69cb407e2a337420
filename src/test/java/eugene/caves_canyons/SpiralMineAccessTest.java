/*
 * Checks the rail path carved from the surface down to a mineshaft. With a room at y 55 under flat
 * ground at y 100, one unbranched path of rails must run from above the surface to just over the
 * room floor. Each rail must sit on a roadbed block with two air blocks over it, and each downward
 * step must be shaped to climb back. A second test expects no change at all to the chunk over an
 * ocean, with water at the path's mouth, for a room only a few blocks deep, or with the feature
 * off. railPath finds the path by walking the placed rails in the chunk.
 */
package eugene.caves_canyons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.structures.MineshaftStructure;

import org.junit.jupiter.api.Test;

class SpiralMineAccessTest {
    /**
     * The blocks accepted under a rail.
     */
    private static final Set<Block> ROADBED = Set.of(Blocks.COBBLESTONE, Blocks.MOSSY_COBBLESTONE, Blocks.CRACKED_STONE_BRICKS, Blocks.ANDESITE, Blocks.STONE_BRICKS);

    @Test
    void aWalkableRailPathSpiralsFromTheSurfaceDownToTheMineshaftRoom() throws Exception {
        TestWorld.defaultConfig();
        // Sea level 63, no carvers, and one mineshaft start whose room spans y 55 to 58.
        ChunkAccess chunk = TestWorld.carve(TestWorld.terrain(Set.of()), 63, List.of(), mineshaft(55));

        List<BlockPos> path = railPath(chunk);
        assertTrue(path.getFirst().getY() > TestWorld.SURFACE_Y, "mouth " + path.getFirst());
        // The path ends one block above the room's lowest y, 55.
        assertEquals(56, path.getLast().getY());
        // Every rail in the chunk lies on the walked path, so there are no branches or stray
        // rails.
        assertEquals(rails(chunk).count(), path.size());
        for (int index = 0; index < path.size(); index++) {
            BlockPos rail = path.get(index);
            assertTrue(ROADBED.contains(chunk.getBlockState(rail.below()).block()), "roadbed under " + rail);
            assertTrue(chunk.getBlockState(up(rail, 1)).is(Blocks.AIR) && chunk.getBlockState(up(rail, 2)).is(Blocks.AIR), "headroom over " + rail);
            // The shape is checked only where the path drops a level: the lower rail must ascend
            // toward the rail before it.
            if (index > 0 && path.get(index - 1).getY() > rail.getY()) {
                assertEquals(ascendingToward(rail, path.get(index - 1)), chunk.getBlockState(rail).getValue(RailBlock.SHAPE), "rail " + rail);
            }
        }
    }

    @Test
    void noPathIsCarvedWhenOffFromWaterOrAnOceanOrForAShortDrop() throws Exception {
        CavesCanyonsConfig.Values config = TestWorld.defaultConfig();
        // A first carve at the defaults finds the mouth, so the water case below can flood that
        // exact column.
        BlockPos mouth = railPath(TestWorld.carve(TestWorld.terrain(Set.of()), 63, List.of(), mineshaft(55))).getFirst();

        assertUntouched(Set.of(BiomeTags.IS_OCEAN), null, 55);
        // Water at surface height in the mouth's column.
        assertUntouched(Set.of(), new BlockPos(mouth.getX(), TestWorld.SURFACE_Y, mouth.getZ()), 55);
        // A room at y 93, with its top at 96, only a few blocks under the surface at 100.
        assertUntouched(Set.of(), null, TestWorld.SURFACE_Y - 7);
        config.spiralMineAccessEnabled = false;
        assertUntouched(Set.of(), null, 55);
    }

    private static void assertUntouched(Set<TagKey<Biome>> biomeTags, BlockPos water, int roomY) {
        // Building the terrain twice from the same recipe gives one chunk to carve and an
        // untouched copy to compare against.
        Supplier<ChunkAccess> terrain = () -> {
            ChunkAccess land = TestWorld.terrain(biomeTags);
            if (water != null) {
                land.setBlockState(water, Blocks.WATER.defaultBlockState());
            }
            return land;
        };
        ChunkAccess chunk = terrain.get();
        ChunkAccess expected = terrain.get();
        TestWorld.carve(chunk, 63, List.of(), mineshaft(roomY));
        // Every block of the carved chunk must equal the copy's.
        assertTrue(TestWorld.positions(chunk).allMatch(pos -> chunk.getBlockState(pos).equals(expected.getBlockState(pos))));
    }

    private static StructureStart mineshaft(int roomY) {
        // The room covers chunk-local x 0 to 6 and z 0 to 5, from roomY up to roomY + 3.
        BoundingBox room = new BoundingBox(TestWorld.POS.getBlockX(0), roomY, TestWorld.POS.getBlockZ(0), TestWorld.POS.getBlockX(6), roomY + 3, TestWorld.POS.getBlockZ(5));
        return new StructureStart(new MineshaftStructure(), TestWorld.POS, List.of(new StructurePiece(room)));
    }

    private static Stream<BlockPos> rails(ChunkAccess chunk) {
        return TestWorld.positions(chunk).filter(pos -> chunk.getBlockState(pos).is(Blocks.RAIL));
    }

    // Walks from the highest end of the rails to each next rail beside it, on its level or one below.
    private static List<BlockPos> railPath(ChunkAccess chunk) {
        List<BlockPos> path = new ArrayList<>();
        // The path starts at a rail with exactly one neighbour, which is a path end, taking the
        // highest such end; orElseThrow fails the test if there is none.
        path.add(rails(chunk).filter(pos -> besides(chunk, pos).count() == 1).max(Comparator.comparingInt(BlockPos::getY)).orElseThrow());
        while (true) {
            BlockPos last = path.getLast();
            // The next rail is a neighbour no higher than the last and not yet walked; the first
            // one found is taken, and the walk stops when none is left.
            BlockPos next = besides(chunk, last).filter(pos -> pos.getY() <= last.getY() && !path.contains(pos)).findFirst().orElse(null);
            if (next == null) {
                return path;
            }
            path.add(next);
        }
    }

    private static Stream<BlockPos> besides(ChunkAccess chunk, BlockPos rail) {
        // Neighbours are one block apart on x or on z, never on both, and at most one level up or
        // down.
        return rails(chunk).filter(pos -> Math.abs(pos.getX() - rail.getX()) + Math.abs(pos.getZ() - rail.getZ()) == 1 && Math.abs(pos.getY() - rail.getY()) <= 1);
    }

    private static RailShape ascendingToward(BlockPos rail, BlockPos higher) {
        int dx = higher.getX() - rail.getX();
        int dz = higher.getZ() - rail.getZ();
        // Neighbours differ by one on exactly one of x and z, so one of dx and dz is zero; for
        // example, a higher rail at x + 1 gives ASCENDING_EAST.
        return dx > 0 ? RailShape.ASCENDING_EAST : dx < 0 ? RailShape.ASCENDING_WEST : dz > 0 ? RailShape.ASCENDING_SOUTH : RailShape.ASCENDING_NORTH;
    }

    private static BlockPos up(BlockPos pos, int blocks) {
        return new BlockPos(pos.getX(), pos.getY() + blocks, pos.getZ());
    }
}
