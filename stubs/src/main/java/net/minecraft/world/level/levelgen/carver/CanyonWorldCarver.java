// Stand-in for Minecraft's CanyonWorldCarver: a canyon walks its steps from a start in the chunk, each step an
// ellipsoid whose horizontal radius is 1.5 + sin(step * PI / steps) * thickness; as in the game, a step is carved
// only when random.nextInt(4) != 0.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

/**
 * Unlike Minecraft, this stub gives the canyon no per-height width factors, so its walls are plain
 * ellipsoids, and never stops early once the canyon can no longer reach the chunk.
 */
public class CanyonWorldCarver extends WorldCarver<CanyonCarverConfiguration> {
    private static final int RANGE = 4;

    @Override
    public boolean carve(CarvingContext context, CanyonCarverConfiguration config, ChunkAccess chunk, RandomSource random,
            Aquifer aquifer, ChunkPos chunkPos) {
        double x = chunkPos.getBlockX(random.nextInt(16));
        int y = config.y.sample(random, context);
        double z = chunkPos.getBlockZ(random.nextInt(16));
        float yaw = random.nextFloat() * (float) (Math.PI * 2.0D);
        float pitch = config.verticalRotation.sample(random);
        double yScale = config.yScale.sample(random);
        float thickness = config.shape.thickness().sample(random);
        int steps = (int) ((RANGE * 2 - 1) * 16 * config.shape.distanceFactor().sample(random));
        this.doCarve(context, config, chunk, random.nextLong(), aquifer, x, y, z, thickness, yaw, pitch, steps, yScale);
        return true;
    }

    private void doCarve(CarvingContext context, CanyonCarverConfiguration config, ChunkAccess chunk, long seed, Aquifer aquifer,
            double x, double y, double z, float thickness, float yaw, float pitch, int steps, double yScale) {
        RandomSource random = RandomSource.create(seed);
        float yawChange = 0.0F;
        float pitchChange = 0.0F;
        for (int step = 0; step < steps; step++) {
            double horizontalRadius = 1.5D + Math.sin(step * Math.PI / steps) * thickness;
            double verticalRadius = horizontalRadius * yScale * (config.shape.verticalRadiusDefaultFactor()
                + config.shape.verticalRadiusCenterFactor() * (1.0D - Math.abs(0.5D - (double) step / steps) * 2.0D));
            horizontalRadius *= config.shape.horizontalRadiusFactor().sample(random);
            x += Math.cos(yaw) * Math.cos(pitch);
            y += Math.sin(pitch);
            z += Math.sin(yaw) * Math.cos(pitch);
            pitch = pitch * 0.7F + pitchChange * 0.05F;
            yaw += yawChange * 0.05F;
            pitchChange = pitchChange * 0.8F + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawChange = yawChange * 0.5F + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
            if (random.nextInt(4) != 0) {
                this.carveEllipsoid(context, config, chunk, aquifer, x, y, z, horizontalRadius, verticalRadius, -1.0D);
            }
        }
    }
}
