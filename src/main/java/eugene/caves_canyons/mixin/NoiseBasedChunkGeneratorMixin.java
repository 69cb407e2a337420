/*
 * Cuts a spiral rail tunnel from the surface down to each mineshaft that starts in the chunk,
 * after the vanilla carvers have run. The hook checks the config. For each qualifying mineshaft
 * start, a planner builds a flat spiral of 4-neighbour steps, then assigns one-block drops at
 * straight steps so the floor ends at the mineshaft. Five passes then edit the chunk in a fixed
 * order: carve the tunnel, pave floors, add timber frames, clear rail headroom, lay rails. Every
 * block it edits lies inside this chunk's 16x16 columns, because path points stay within local
 * 2..13 and every edit reaches at most 2 blocks from a point.
 */
package eugene.caves_canyons.mixin;

import eugene.caves_canyons.CavesCanyonsConfig;
import eugene.caves_canyons.Direction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.structures.MineshaftStructure;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NoiseBasedChunkGenerator.class)
abstract class NoiseBasedChunkGeneratorMixin {
    /**
     * Base horizontal distance from the spiral's axis before the wobble terms are added; after
     * wobble the radius is kept at least 4.1.
     */
    private static final double SPIRAL_RADIUS = 5.0D;
    /**
     * Half-width of the carved slice; path coordinates are clamped to 2..13 with it, so a 5-wide
     * slice around any point fits in the chunk's 0..15 columns.
     */
    private static final int SPIRAL_TUNNEL_RADIUS = 2;

    /**
     * Runs at the return of applyCarvers, so the spiral is cut after this chunk's caves and
     * canyons; the parameter list mirrors the target method so Mixin can match it.
     */
    @Inject(method = "applyCarvers", at = @At("RETURN"))
    private void cavesCanyons$carveMineshaftSpiral(
        final WorldGenRegion level,
        final long seed,
        final RandomState random,
        final BiomeManager biomeManager,
        final StructureManager structureManager,
        final ChunkAccess chunk,
        final CallbackInfo callback
    ) {
        if (!CavesCanyonsConfig.get().spiralMineAccessEnabled) {
            return;
        }

        carveMineshaftSpiral(chunk, structureManager, seed);
    }

    private static void carveMineshaftSpiral(
        final ChunkAccess chunk,
        final StructureManager structureManager,
        final long seed
    ) {
        for (final StructureStart start : structureManager.startsForStructure(
            chunk.getPos(),
            structure -> structure instanceof MineshaftStructure
        )) {
            // Only starts whose origin is this chunk are used, so a mineshaft spanning several
            // chunks gets its spiral only while its origin chunk is carved.
            if (!start.getChunkPos().equals(chunk.getPos()) || start.getPieces().isEmpty()) {
                continue;
            }

            // The first piece's box is the room the spiral ends in. For example, minX 100 and maxX
            // 110 in a chunk starting at x 96 give local targetX 9, and a centre outside the chunk
            // clamps to 2 or 13.
            final BoundingBox room = start.getPieces().getFirst().getBoundingBox();
            final int targetX = clamp((room.minX() + room.maxX()) / 2 - chunk.getPos().getMinBlockX(), SPIRAL_TUNNEL_RADIUS, 15 - SPIRAL_TUNNEL_RADIUS);
            final int targetZ = clamp((room.minZ() + room.maxZ()) / 2 - chunk.getPos().getMinBlockZ(), SPIRAL_TUNNEL_RADIUS, 15 - SPIRAL_TUNNEL_RADIUS);
            // Keeps the target floor at least 8 blocks above the chunk's minimum height, e.g. -56
            // when minY is -64.
            final int targetY = Math.max(chunk.getMinY() + 8, room.minY());
            // Seeded from the world seed and the packed chunk position, so regenerating the same
            // chunk gives the same spiral shape.
            final RandomSource random = RandomSource.create(seed ^ start.getChunkPos().pack() ^ 0x6A09E667F3BCC909L);
            final double anglePhase = random.nextDouble() * Math.PI * 2.0D;
            final double radiusPhase = random.nextDouble() * Math.PI * 2.0D;
            final double driftPhase = random.nextDouble() * Math.PI * 2.0D;
            // The mouth isn't known yet, so this first estimate samples the chunk centre (8, 8);
            // the minus 1 turns the heightmap's first free y into the top non-air block.
            final int estimatedSurfaceY = chunk.getHeight(
                Heightmap.Types.WORLD_SURFACE_WG,
                chunk.getPos().getBlockX(8),
                chunk.getPos().getBlockZ(8)
            ) - 1;
            // Noise biomes are stored per 4-block cell, hence the shifts by 2.
            final var estimatedSurfaceBiome = chunk.getNoiseBiome(
                chunk.getPos().getBlockX(8) >> 2,
                estimatedSurfaceY >> 2,
                chunk.getPos().getBlockZ(8) >> 2
            );
            if (
                estimatedSurfaceBiome.is(BiomeTags.IS_OCEAN)
                    || estimatedSurfaceBiome.is(BiomeTags.IS_RIVER)
                    || hasSurfaceWater(chunk, 8, 8)
            ) {
                continue;
            }
            final int estimatedDrop = estimatedSurfaceY - targetY;
            // A spiral needs at least 8 blocks of drop, so shallower mineshafts are skipped.
            if (estimatedDrop < 8) {
                continue;
            }

            // A first path from the estimated drop locates the mouth; the path is then rebuilt
            // from the real surface height at that mouth.
            List<HorizontalPoint> horizontalPath = buildSpiralHorizontalPath(
                targetX,
                targetZ,
                estimatedDrop,
                anglePhase,
                radiusPhase,
                driftPhase
            );
            // The first sample's angle and radius don't depend on drop, so the rebuilt path below
            // starts at this same mouth column.
            final HorizontalPoint mouth = horizontalPath.getFirst();
            final int surfaceY = chunk.getHeight(
                Heightmap.Types.WORLD_SURFACE_WG,
                chunk.getPos().getBlockX(mouth.x()),
                chunk.getPos().getBlockZ(mouth.z())
            ) - 1;
            final var mouthBiome = chunk.getNoiseBiome(
                chunk.getPos().getBlockX(mouth.x()) >> 2,
                surfaceY >> 2,
                chunk.getPos().getBlockZ(mouth.z()) >> 2
            );
            if (
                mouthBiome.is(BiomeTags.IS_OCEAN)
                    || mouthBiome.is(BiomeTags.IS_RIVER)
                    || hasSurfaceWater(chunk, mouth.x(), mouth.z())
            ) {
                continue;
            }
            // Recomputed from the real surface at the mouth, which on sloped ground can differ
            // from the height at the centre.
            final int drop = surfaceY - targetY;
            if (drop < 8) {
                continue;
            }
            horizontalPath = buildSpiralHorizontalPath(targetX, targetZ, drop, anglePhase, radiusPhase, driftPhase);
            // Empty when the path has too few straight steps to hold every one-block drop; such
            // starts get no tunnel.
            final List<SpiralPoint> path = applyVerticalProfile(horizontalPath, surfaceY, targetY);
            if (path.isEmpty()) {
                continue;
            }

            // Every slice is carved before any floor is paved, because a slice one block lower
            // clears the level on which a neighbouring higher floor sits; paving afterwards
            // restores those floors.
            for (final SpiralPoint point : path) {
                carveSpiralSlice(chunk, point.x(), point.z(), point.floorY());
            }
            for (final SpiralPoint point : path) {
                placeSpiralRoadbed(chunk, point, seed);
            }
            // Frames go in after paving and before the headroom pass; that pass clears only 1
            // block to each side, so the posts at offset 2 survive it.
            placeSpiralSupports(chunk, path);
            for (final SpiralPoint point : path) {
                clearSpiralRailSpace(chunk, point);
            }
            // Rails come last because each shape reads its neighbours' floors, and the headroom
            // pass around a lower point clears the floor block under a higher neighbour's rail,
            // which placeSpiralRail re-lays.
            for (int index = 0; index < path.size(); index++) {
                placeSpiralRail(chunk, path, index, seed);
            }
        }
    }

    /**
     * Samples a helix-like curve around the chunk centre (7.5, 7.5) and returns it as a chain of
     * 4-neighbour steps that ends exactly on the target column.
     */
    private static List<HorizontalPoint> buildSpiralHorizontalPath(
        final int targetX,
        final int targetZ,
        final int drop,
        final double anglePhase,
        final double radiusPhase,
        final double driftPhase
    ) {
        final List<HorizontalPoint> path = new ArrayList<>();
        // For example, a drop of 20 gives 160 samples and 2 turns, and a drop of 8 gives 96
        // samples and 1 turn, the minimum for both.
        final int samples = Math.max(96, drop * 8);
        final double turns = Math.max(1.0D, drop / 10.0D);

        for (int step = 0; step <= samples; step++) {
            final double progress = (double) step / samples;
            // connection stays 0 until progress 0.82 and rises smoothly to 1 at the end, e.g. 0.5
            // at progress 0.91. It shrinks the radius to 0 and slides the centre onto the target,
            // so the last sample lands on targetX, targetZ.
            final double connection = smoothStep(clamp((progress - 0.82D) / 0.18D, 0.0D, 1.0D));
            // Zero at the start and fading out over the connection stretch, so the centre drift
            // moves neither the mouth nor the end point.
            final double driftEnvelope = Math.sin(Math.PI * progress) * (1.0D - connection);
            final double angle = anglePhase
                + progress * Math.PI * 2.0D * turns
                + 0.18D * Math.sin(progress * Math.PI * 5.0D + radiusPhase);
            double radius =
                SPIRAL_RADIUS
                    + 0.55D * Math.sin(angle * 0.61D + radiusPhase)
                    + 0.30D * Math.sin(progress * Math.PI * 7.0D + driftPhase);
            radius = Math.max(4.1D, radius) * (1.0D - connection);
            final double centerX =
                7.5D
                    + 1.15D * Math.sin(progress * Math.PI * 4.3D + driftPhase) * driftEnvelope
                    + (targetX - 7.5D) * connection;
            final double centerZ =
                7.5D
                    + 1.05D * Math.cos(progress * Math.PI * 3.7D + radiusPhase) * driftEnvelope
                    + (targetZ - 7.5D) * connection;
            // Rounded samples can repeat or jump several blocks; appendHorizontalSegment drops the
            // repeats and fills the gaps.
            final int x = clamp((int) Math.round(centerX + Math.cos(angle) * radius), SPIRAL_TUNNEL_RADIUS, 15 - SPIRAL_TUNNEL_RADIUS);
            final int z = clamp((int) Math.round(centerZ + Math.sin(angle) * radius), SPIRAL_TUNNEL_RADIUS, 15 - SPIRAL_TUNNEL_RADIUS);
            appendHorizontalSegment(path, x, z);
        }

        // Makes sure the path ends on the target column; when the last sample already rounded onto
        // it, this adds nothing.
        appendHorizontalSegment(path, targetX, targetZ);
        return path;
    }

    /**
     * Extends the path one x or z block at a time from its last point to the target, so
     * consecutive points are 4-neighbours, and a target equal to the last point adds nothing. It
     * moves along the axis with the larger remaining distance; on a tie, the parity of the path
     * size alternates the axes into a staircase. For example, going from (5,5) to (7,7) with an
     * even size steps x, z, x, z.
     */
    private static void appendHorizontalSegment(final List<HorizontalPoint> path, final int targetX, final int targetZ) {
        if (path.isEmpty()) {
            path.add(new HorizontalPoint(targetX, targetZ));
            return;
        }

        final HorizontalPoint last = path.getLast();
        int x = last.x();
        int z = last.z();
        while (x != targetX || z != targetZ) {
            boolean moveX;
            final int dx = targetX - x;
            final int dz = targetZ - z;
            if (dx == 0) {
                moveX = false;
            } else if (dz == 0 || Math.abs(dx) > Math.abs(dz)) {
                moveX = true;
            } else {
                moveX = Math.abs(dx) == Math.abs(dz) && (path.size() & 1) == 0;
            }
            if (moveX) {
                x += Integer.signum(dx);
            } else {
                z += Integer.signum(dz);
            }
            path.add(new HorizontalPoint(x, z));
        }
    }

    /**
     * Makes the flat path descend exactly drop blocks, one at a time, only at interior points
     * whose incoming and outgoing steps point the same way, because an ascending rail shape is
     * straight. Returns an empty list when there are fewer such points than blocks to drop.
     */
    private static List<SpiralPoint> applyVerticalProfile(
        final List<HorizontalPoint> horizontalPath,
        final int surfaceY,
        final int targetY
    ) {
        final int drop = surfaceY - targetY;
        final List<Integer> descentSites = new ArrayList<>();
        for (int index = 1; index < horizontalPath.size() - 1; index++) {
            final Direction incoming = directionBetween(horizontalPath.get(index - 1), horizontalPath.get(index));
            final Direction outgoing = directionBetween(horizontalPath.get(index), horizontalPath.get(index + 1));
            if (incoming == outgoing) {
                descentSites.add(index);
            }
        }

        if (descentSites.size() < drop) {
            return List.of();
        }

        final boolean[] descendAt = new boolean[horizontalPath.size()];
        for (int descent = 0; descent < drop; descent++) {
            // Spreads the drops evenly over the straight sites: with 10 sites and a drop of 4,
            // slots 1, 3, 6 and 8 are used. Because there are at least as many sites as drops,
            // consecutive slots differ by at least one, so no site is picked twice.
            final int slot = (int) Math.floor((descent + 0.5D) * descentSites.size() / drop);
            descendAt[descentSites.get(slot)] = true;
        }

        final List<SpiralPoint> path = new ArrayList<>(horizontalPath.size());
        int floorY = surfaceY;
        for (int index = 0; index < horizontalPath.size(); index++) {
            // The point at a descent index is already one block lower than the point before it.
            if (descendAt[index]) {
                floorY--;
            }
            final HorizontalPoint point = horizontalPath.get(index);
            path.add(new SpiralPoint(point.x(), point.z(), floorY));
        }
        // Guards that the floor ended exactly at the mineshaft level.
        return floorY == targetY ? path : List.of();
    }

    /**
     * Empties a 5x5 area 4 blocks tall above floorY and leaves bedrock in place; the floor block
     * itself is left for the paving pass.
     */
    private static void carveSpiralSlice(
        final ChunkAccess chunk,
        final int centerX,
        final int centerZ,
        final int floorY
    ) {
        for (int x = Math.max(0, centerX - SPIRAL_TUNNEL_RADIUS); x <= Math.min(15, centerX + SPIRAL_TUNNEL_RADIUS); x++) {
            for (int z = Math.max(0, centerZ - SPIRAL_TUNNEL_RADIUS); z <= Math.min(15, centerZ + SPIRAL_TUNNEL_RADIUS); z++) {
                for (int y = floorY + 1; y <= floorY + 4; y++) {
                    final BlockPos pos = new BlockPos(
                        chunk.getPos().getBlockX(x),
                        y,
                        chunk.getPos().getBlockZ(z)
                    );
                    if (!chunk.getBlockState(pos).is(Blocks.BEDROCK)) {
                        chunk.setBlockState(pos, Blocks.AIR.defaultBlockState());
                    }
                }
            }
        }
    }

    /**
     * True if any column in the 5x5 area around the point has water in its top non-air block,
     * which catches water that the ocean and river tags don't cover.
     */
    private static boolean hasSurfaceWater(final ChunkAccess chunk, final int centerX, final int centerZ) {
        for (int x = Math.max(0, centerX - SPIRAL_TUNNEL_RADIUS); x <= Math.min(15, centerX + SPIRAL_TUNNEL_RADIUS); x++) {
            for (int z = Math.max(0, centerZ - SPIRAL_TUNNEL_RADIUS); z <= Math.min(15, centerZ + SPIRAL_TUNNEL_RADIUS); z++) {
                final int worldX = chunk.getPos().getBlockX(x);
                final int worldZ = chunk.getPos().getBlockZ(z);
                final int surfaceY = chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, worldX, worldZ) - 1;
                if (chunk.getBlockState(new BlockPos(worldX, surfaceY, worldZ)).getFluidState().is(Fluids.WATER)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void placeSpiralRoadbed(final ChunkAccess chunk, final SpiralPoint point, final long seed) {
        // Paves the whole width of the carved slice, not only the rail's centre line.
        for (int x = Math.max(0, point.x() - SPIRAL_TUNNEL_RADIUS); x <= Math.min(15, point.x() + SPIRAL_TUNNEL_RADIUS); x++) {
            for (int z = Math.max(0, point.z() - SPIRAL_TUNNEL_RADIUS); z <= Math.min(15, point.z() + SPIRAL_TUNNEL_RADIUS); z++) {
                final BlockPos floor = new BlockPos(
                    chunk.getPos().getBlockX(x),
                    point.floorY(),
                    chunk.getPos().getBlockZ(z)
                );
                if (!chunk.getBlockState(floor).is(Blocks.BEDROCK)) {
                    chunk.setBlockState(floor, agedRoadbedState(seed, floor));
                }
            }
        }
    }

    /**
     * Picks a floor block from a hash of the seed and the position, so a given position always
     * gets the same choice; placeSpiralRail relies on this when it re-lays a floor block. Of the
     * 16 low-bit values, 3 give mossy cobblestone, 2 cracked stone bricks, 1 andesite, 1 stone
     * bricks and the other 9 cobblestone.
     */
    private static BlockState agedRoadbedState(final long seed, final BlockPos position) {
        long hash = seed
            ^ (long) position.getX() * 341873128712L
            ^ (long) position.getY() * 42317861L
            ^ (long) position.getZ() * 132897987541L;
        // Mixes the high bits down into the low four bits that select the block.
        hash ^= hash >>> 33;
        hash *= 0xFF51AFD7ED558CCDL;
        hash ^= hash >>> 33;
        return switch ((int) (hash & 15L)) {
            case 0, 1, 2 -> Blocks.MOSSY_COBBLESTONE.defaultBlockState();
            case 3, 4 -> Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
            case 5 -> Blocks.ANDESITE.defaultBlockState();
            case 6 -> Blocks.STONE_BRICKS.defaultBlockState();
            default -> Blocks.COBBLESTONE.defaultBlockState();
        };
    }

    /**
     * Clears a 3x3 area, 3 blocks tall, above each floor, so the rail and its headroom are open;
     * it leaves the frame posts at offset 2 and the frame beam at floorY + 4 of the same point
     * alone.
     */
    private static void clearSpiralRailSpace(final ChunkAccess chunk, final SpiralPoint point) {
        for (int x = Math.max(0, point.x() - 1); x <= Math.min(15, point.x() + 1); x++) {
            for (int z = Math.max(0, point.z() - 1); z <= Math.min(15, point.z() + 1); z++) {
                for (int y = point.floorY() + 1; y <= point.floorY() + 3; y++) {
                    final BlockPos position = new BlockPos(
                        chunk.getPos().getBlockX(x),
                        y,
                        chunk.getPos().getBlockZ(z)
                    );
                    if (!chunk.getBlockState(position).is(Blocks.BEDROCK)) {
                        chunk.setBlockState(position, Blocks.AIR.defaultBlockState());
                    }
                }
            }
        }
    }

    /**
     * Builds an oak frame at level straight points at least 16 path steps apart: two 3-tall fence
     * posts at the tunnel's sides and a 5-block plank beam across at floorY + 4. lastSupport
     * starts at -16 so the spacing rule doesn't block the first candidate, index 2. The two points
     * at each end are skipped, and so are points whose frame would reach the surface.
     */
    private static void placeSpiralSupports(final ChunkAccess chunk, final List<SpiralPoint> path) {
        int lastSupport = -16;
        for (int index = 2; index < path.size() - 2; index++) {
            if (index - lastSupport < 16 || !isLevelStraight(path, index)) {
                continue;
            }
            final SpiralPoint point = path.get(index);
            if (!isSupportBelowSurface(chunk, point)) {
                continue;
            }
            final Direction direction = directionBetween(path.get(index - 1), point);
            // sideX is 1 only when the step's stepZ is nonzero, and sideZ only when its stepX is,
            // so the posts and the beam are offset along the axis the step doesn't move on.
            final int sideX = direction.stepZ == 0 ? 0 : 1;
            final int sideZ = direction.stepX == 0 ? 0 : 1;

            for (final int side : new int[] {-1, 1}) {
                final int supportX = point.x() + sideX * 2 * side;
                final int supportZ = point.z() + sideZ * 2 * side;
                for (int y = point.floorY() + 1; y < point.floorY() + 4; y++) {
                    chunk.setBlockState(
                        new BlockPos(chunk.getPos().getBlockX(supportX), y, chunk.getPos().getBlockZ(supportZ)),
                        Blocks.OAK_FENCE.defaultBlockState()
                    );
                }
            }
            for (int offset = -2; offset <= 2; offset++) {
                final int beamX = point.x() + sideX * offset;
                final int beamZ = point.z() + sideZ * offset;
                chunk.setBlockState(
                    new BlockPos(chunk.getPos().getBlockX(beamX), point.floorY() + 4, chunk.getPos().getBlockZ(beamZ)),
                    Blocks.OAK_PLANKS.defaultBlockState()
                );
            }
            lastSupport = index;
        }
    }

    private static boolean isLevelStraight(final List<SpiralPoint> path, final int index) {
        final SpiralPoint point = path.get(index);
        final SpiralPoint previous = path.get(index - 1);
        final SpiralPoint next = path.get(index + 1);
        return previous.floorY() == point.floorY()
            && next.floorY() == point.floorY()
            && directionBetween(previous, point) == directionBetween(point, next);
    }

    /**
     * True only if the beam level is strictly below the top block in every column of the
     * surrounding 5x5 area, so frames aren't built in open air near the mouth.
     */
    private static boolean isSupportBelowSurface(final ChunkAccess chunk, final SpiralPoint point) {
        final int topY = point.floorY() + 4;
        for (int x = Math.max(0, point.x() - 2); x <= Math.min(15, point.x() + 2); x++) {
            for (int z = Math.max(0, point.z() - 2); z <= Math.min(15, point.z() + 2); z++) {
                final int surfaceY = chunk.getHeight(
                    Heightmap.Types.WORLD_SURFACE_WG,
                    chunk.getPos().getBlockX(x),
                    chunk.getPos().getBlockZ(z)
                ) - 1;
                if (topY >= surfaceY) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Places the rail one block above the floor, first re-laying the floor block under it with the
     * same hashed choice as the roadbed, because the headroom pass around a lower neighbour clears
     * down to this floor's level.
     */
    private static void placeSpiralRail(
        final ChunkAccess chunk,
        final List<SpiralPoint> path,
        final int index,
        final long seed
    ) {
        final SpiralPoint point = path.get(index);
        final BlockPos railPos = new BlockPos(
            chunk.getPos().getBlockX(point.x()),
            point.floorY() + 1,
            chunk.getPos().getBlockZ(point.z())
        );
        final BlockPos supportPos = railPos.below();
        if (!chunk.getBlockState(supportPos).is(Blocks.BEDROCK)) {
            chunk.setBlockState(supportPos, agedRoadbedState(seed, supportPos));
        }
        if (!chunk.getBlockState(railPos).is(Blocks.BEDROCK)) {
            chunk.setBlockState(railPos, Blocks.AIR.defaultBlockState());
        }
        final BlockState rail = Blocks.RAIL.defaultBlockState().setValue(
            RailBlock.SHAPE,
            railShape(path, index)
        );
        chunk.setBlockState(railPos, rail);
    }

    /**
     * Picks the shape from the neighbours: ascending if either neighbour is higher, straight at
     * the path ends, one of four curves when the directions to the previous and next points form a
     * corner, and otherwise straight along the next step.
     */
    private static RailShape railShape(final List<SpiralPoint> path, final int index) {
        final SpiralPoint point = path.get(index);
        final SpiralPoint previous = index > 0 ? path.get(index - 1) : null;
        final SpiralPoint next = index + 1 < path.size() ? path.get(index + 1) : null;

        // A neighbour one block higher makes this an ascending rail rising toward that neighbour.
        if (previous != null && previous.floorY() > point.floorY()) {
            return ascendingToward(directionBetween(point, previous));
        }
        if (next != null && next.floorY() > point.floorY()) {
            return ascendingToward(directionBetween(point, next));
        }

        final Direction toPrevious = previous == null ? null : directionBetween(point, previous);
        final Direction toNext = next == null ? null : directionBetween(point, next);
        // A one-point path has neither neighbour, so both directions are null and the result is
        // NORTH_SOUTH.
        if (toPrevious == null) {
            return straightRail(toNext);
        }
        if (toNext == null) {
            return straightRail(toPrevious);
        }

        if (
            (toPrevious == Direction.NORTH && toNext == Direction.EAST)
                || (toPrevious == Direction.EAST && toNext == Direction.NORTH)
        ) {
            return RailShape.NORTH_EAST;
        }
        if (
            (toPrevious == Direction.NORTH && toNext == Direction.WEST)
                || (toPrevious == Direction.WEST && toNext == Direction.NORTH)
        ) {
            return RailShape.NORTH_WEST;
        }
        if (
            (toPrevious == Direction.SOUTH && toNext == Direction.EAST)
                || (toPrevious == Direction.EAST && toNext == Direction.SOUTH)
        ) {
            return RailShape.SOUTH_EAST;
        }
        if (
            (toPrevious == Direction.SOUTH && toNext == Direction.WEST)
                || (toPrevious == Direction.WEST && toNext == Direction.SOUTH)
        ) {
            return RailShape.SOUTH_WEST;
        }
        return straightRail(toNext);
    }

    private static RailShape ascendingToward(final Direction direction) {
        // Not an enum switch: its synthetic switch map class would be a mixin-package class that Mixin doesn't weave.
        return direction == Direction.NORTH ? RailShape.ASCENDING_NORTH
            : direction == Direction.SOUTH ? RailShape.ASCENDING_SOUTH
            : direction == Direction.WEST ? RailShape.ASCENDING_WEST
            : RailShape.ASCENDING_EAST;
    }

    /**
     * Any direction other than east or west, including null, gives NORTH_SOUTH.
     */
    private static RailShape straightRail(final Direction direction) {
        return direction == Direction.EAST || direction == Direction.WEST
            ? RailShape.EAST_WEST
            : RailShape.NORTH_SOUTH;
    }

    private static Direction directionBetween(final HorizontalPoint from, final HorizontalPoint to) {
        return directionBetween(from.x(), from.z(), to.x(), to.z());
    }

    private static Direction directionBetween(final SpiralPoint from, final SpiralPoint to) {
        return directionBetween(from.x(), from.z(), to.x(), to.z());
    }

    /**
     * Checks x first, so it expects the two points to differ along one axis only, as neighbouring
     * path points do; equal points give NORTH.
     */
    private static Direction directionBetween(
        final int fromX,
        final int fromZ,
        final int toX,
        final int toZ
    ) {
        if (toX > fromX) {
            return Direction.EAST;
        }
        if (toX < fromX) {
            return Direction.WEST;
        }
        return toZ > fromZ ? Direction.SOUTH : Direction.NORTH;
    }

    private static int clamp(final int value, final int min, final int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(final double value, final double min, final double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Computes 3v² - 2v³, which keeps 0, 0.5 and 1 fixed and has zero slope at 0 and 1, so the
     * connection blend starts and ends without a kink.
     */
    private static double smoothStep(final double value) {
        return value * value * (3.0D - 2.0D * value);
    }

    /**
     * One path column in local chunk coordinates.
     */
    private record HorizontalPoint(int x, int z) {
    }

    /**
     * A path column plus the y of its floor block; the rail and headroom sit above floorY.
     */
    private record SpiralPoint(int x, int z, int floorY) {
    }
}
