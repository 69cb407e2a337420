// Stand-in for Minecraft's ChunkAccess: the block states of a 16 x 16 chunk over its height range, in one biome.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess {
    private final ChunkPos pos;
    private final int minY;
    private final int height;
    private final Holder<Biome> biome;
    private final BlockState[] states;

    public ChunkAccess(ChunkPos pos, int minY, int height, Holder<Biome> biome) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.biome = biome;
        this.states = new BlockState[16 * 16 * height];
        Arrays.fill(this.states, Blocks.AIR.defaultBlockState());
    }

    public ChunkPos getPos() {
        return this.pos;
    }

    public int getMinY() {
        return this.minY;
    }

    public int getMaxY() {
        return this.minY + this.height - 1;
    }

    public BlockState getBlockState(BlockPos pos) {
        int index = this.index(pos);
        return index < 0 ? Blocks.AIR.defaultBlockState() : this.states[index];
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        int index = this.index(pos);
        if (index >= 0) {
            this.states[index] = state;
        }
    }

    // WORLD_SURFACE_WG: one above the highest block that isn't air.
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, where the game keeps one map per type, each with its own
        // rule for which blocks count.
        for (int y = this.getMaxY(); y >= this.minY; y--) {
            if (!this.getBlockState(new BlockPos(x, y, z)).is(Blocks.AIR)) {
                return y + 1;
            }
        }
        return this.minY;
    }

    /**
     * The coordinates are ignored and one biome covers the chunk, where the game keeps a biome per
     * 4x4x4 cell.
     */
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
        return this.biome;
    }

    private int index(BlockPos pos) {
        int y = pos.getY() - this.minY;
        return y < 0 || y >= this.height ? -1 : (y * 16 + (pos.getZ() & 15)) * 16 + (pos.getX() & 15);
    }
}
