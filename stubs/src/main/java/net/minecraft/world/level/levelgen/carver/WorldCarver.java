// Stand-in for Minecraft's WorldCarver: starts by its configuration's probability and carves ellipsoids of the
// chunk's replaceable blocks, each block into what getCarveState gives.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

public abstract class WorldCarver<C extends CarverConfiguration> {
    public static final WorldCarver<CaveCarverConfiguration> CAVE = new CaveWorldCarver();
    public static final WorldCarver<CanyonCarverConfiguration> CANYON = new CanyonWorldCarver();

    public boolean isStartChunk(C config, RandomSource random) {
        return random.nextFloat() <= config.probability;
    }

    public abstract boolean carve(CarvingContext context, C config, ChunkAccess chunk, RandomSource random, Aquifer aquifer, ChunkPos chunkPos);

    // Carves the blocks of the chunk inside the ellipsoid, skipping those at or below the floor level (relative to
    // the vertical radius).
    protected void carveEllipsoid(CarvingContext context, C config, ChunkAccess chunk, Aquifer aquifer, double x, double y,
            double z, double horizontalRadius, double verticalRadius, double floorLevel) {
        ChunkPos chunkPos = chunk.getPos();
        int minY = Math.max(chunk.getMinY() + 1, (int) Math.floor(y - verticalRadius));
        int maxY = Math.min(chunk.getMaxY(), (int) Math.ceil(y + verticalRadius));
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                double relX = (chunkPos.getBlockX(localX) + 0.5D - x) / horizontalRadius;
                double relZ = (chunkPos.getBlockZ(localZ) + 0.5D - z) / horizontalRadius;
                if (relX * relX + relZ * relZ >= 1.0D) {
                    continue;
                }
                for (int blockY = minY; blockY <= maxY; blockY++) {
                    double relY = (blockY - 0.5D - y) / verticalRadius;
                    BlockPos pos = new BlockPos(chunkPos.getBlockX(localX), blockY, chunkPos.getBlockZ(localZ));
                    if (relY <= floorLevel || relX * relX + relY * relY + relZ * relZ >= 1.0D
                            || !config.replaceable.contains(chunk.getBlockState(pos).block())) {
                        continue;
                    }
                    BlockState state = this.getCarveState(context, config, pos, aquifer);
                    if (state != null) {
                        chunk.setBlockState(pos, state);
                    }
                }
            }
        }
    }

    // Lava at or below the lava level, else what the aquifer holds there.
    private BlockState getCarveState(CarvingContext context, C config, BlockPos pos, Aquifer aquifer) {
        if (pos.getY() <= config.lavaLevel.resolveY(context)) {
            return Blocks.LAVA.defaultBlockState();
        }
        return aquifer.computeSubstance(pos);
    }
}
