// Stand-in for Minecraft's NoiseBasedChunkGenerator: flat terrain (bedrock, stone, dirt, a grass surface), and
// applyCarvers running its configured carvers over a chunk, each with its own random source, over an aquifer at the
// sea level.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.carver.CarvingContext;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;

/**
 * Unlike Minecraft, which also carves from starts up to eight chunks away and takes carvers from
 * the biome, applyCarvers runs its fixed carver list only for starts in the chunk and ignores
 * level, randomState, biomeManager and structureManager.
 */
public class NoiseBasedChunkGenerator {
    private final List<ConfiguredWorldCarver<?>> carvers;
    private final int seaLevel;
    private final int surfaceY;

    public NoiseBasedChunkGenerator(List<ConfiguredWorldCarver<?>> carvers, int seaLevel, int surfaceY) {
        this.carvers = carvers;
        this.seaLevel = seaLevel;
        this.surfaceY = surfaceY;
    }

    public void fillFromNoise(ChunkAccess chunk) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = chunk.getMinY(); y <= this.surfaceY; y++) {
                    Block block = y == chunk.getMinY() ? Blocks.BEDROCK : y < this.surfaceY - 3 ? Blocks.STONE : y < this.surfaceY ? Blocks.DIRT : Blocks.GRASS_BLOCK;
                    chunk.setBlockState(new BlockPos(chunk.getPos().getBlockX(x), y, chunk.getPos().getBlockZ(z)), block.defaultBlockState());
                }
            }
        }
    }

    public void applyCarvers(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager,
            StructureManager structureManager, ChunkAccess chunk) {
        CarvingContext context = new CarvingContext(chunk.getMinY());
        Aquifer aquifer = new Aquifer(this.seaLevel);
        for (int index = 0; index < this.carvers.size(); index++) {
            RandomSource random = RandomSource.create(seed + index ^ chunk.getPos().pack());
            ConfiguredWorldCarver<?> carver = this.carvers.get(index);
            if (carver.isStartChunk(random)) {
                carver.carve(context, chunk, random, aquifer, chunk.getPos());
            }
        }
    }
}
