// Stand-in for Minecraft's ChunkPos: a chunk's position.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public int getMinBlockX() {
        return this.x << 4;
    }

    public int getMinBlockZ() {
        return this.z << 4;
    }

    public int getBlockX(int offset) {
        return this.getMinBlockX() + offset;
    }

    public int getBlockZ(int offset) {
        return this.getMinBlockZ() + offset;
    }

    public long pack() {
        return (this.x & 0xFFFFFFFFL) | (this.z & 0xFFFFFFFFL) << 32;
    }
}
