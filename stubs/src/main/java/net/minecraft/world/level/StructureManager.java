// Stand-in for Minecraft's StructureManager: the structure starts of the world being generated.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts;

    public StructureManager(List<StructureStart> starts) {
        this.starts = starts;
    }

    // The starts of the chunk whose structure matches.
    public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> structure) {
        // Only starts in this very chunk match here, unlike Minecraft, which follows the chunk's
        // structure references.
        return this.starts.stream()
            .filter(start -> start.getChunkPos().equals(chunkPos) && structure.test(start.getStructure()))
            .toList();
    }
}
