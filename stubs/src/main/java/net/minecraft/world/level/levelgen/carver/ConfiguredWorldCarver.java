// Stand-in for Minecraft's ConfiguredWorldCarver: a carver with its configuration.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

public record ConfiguredWorldCarver<WC extends CarverConfiguration>(WorldCarver<WC> worldCarver, WC config) {
    public boolean isStartChunk(RandomSource random) {
        return this.worldCarver.isStartChunk(this.config, random);
    }

    /**
     * Takes no biome lookup or carving mask, unlike Minecraft's carve.
     */
    public boolean carve(CarvingContext context, ChunkAccess chunk, RandomSource random, Aquifer aquifer, ChunkPos chunkPos) {
        return this.worldCarver.carve(context, this.config, chunk, random, aquifer, chunkPos);
    }
}
