// Stand-in for Minecraft's CaveWorldCarver: one room a start, at a height from the configuration, its floor cut at
// the configured floor level.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

/**
 * Unlike Minecraft, which can carve branching tunnels and several caves per start, this stub
 * carves one room only.
 */
public class CaveWorldCarver extends WorldCarver<CaveCarverConfiguration> {
    @Override
    public boolean carve(CarvingContext context, CaveCarverConfiguration config, ChunkAccess chunk, RandomSource random,
            Aquifer aquifer, ChunkPos chunkPos) {
        double x = chunkPos.getBlockX(random.nextInt(16));
        double y = config.y.sample(random, context);
        double z = chunkPos.getBlockZ(random.nextInt(16));
        float thickness = 1.0F + random.nextFloat() * 6.0F;
        double horizontalRadius = 1.5D + thickness;
        double verticalRadius = horizontalRadius * config.yScale.sample(random) * config.verticalRadiusMultiplier.sample(random);
        horizontalRadius *= config.horizontalRadiusMultiplier.sample(random);
        this.carveEllipsoid(context, config, chunk, aquifer, x, y, z, horizontalRadius, verticalRadius, config.floorLevel.sample(random));
        return true;
    }
}
