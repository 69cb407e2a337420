// Stand-in for Minecraft's StructureStart: a structure started in a chunk, with its pieces (the first is its room).
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public final class StructureStart {
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = pieces;
    }

    public Structure getStructure() {
        return this.structure;
    }

    public ChunkPos getChunkPos() {
        return this.chunkPos;
    }

    public List<StructurePiece> getPieces() {
        return this.pieces;
    }
}
