/*
 * Builds the fixture that the world-generation tests share. defaultConfig resets the settings from
 * an absent file, terrain fills a chunk with flat ground, carve runs the generator's carving step
 * over it, and positions lists every block. The settings object returned by defaultConfig is read
 * when carve runs, so changes made to it before carve apply.
 */
package eugene.caves_canyons;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.structure.StructureStart;

// A chunk of the stand-in game's flat terrain (grass surface at y 100) away from the origin, and its carving.
final class TestWorld {
   static final int SURFACE_Y = 100;
   /**
    * Chunk (2, -3) covers block x 32 to 47 and z -48 to -33.
    */
   static final ChunkPos POS = new ChunkPos(2, -3);

   private TestWorld() {
   }

   static CavesCanyonsConfig.Values defaultConfig() throws Exception {
      // With no file on disk, the tests expect load to fall back to the default values.
      Files.deleteIfExists(Path.of("config", "caves_canyons.json"));
      CavesCanyonsConfig.load();
      return CavesCanyonsConfig.get();
   }

   static ChunkAccess terrain(Set<TagKey<Biome>> biomeTags) {
      // Floor at y -64 and height 384, giving y -64 to 319, with one biome that holds the given
      // tags.
      ChunkAccess chunk = new ChunkAccess(POS, -64, 384, new Holder<>(Identifier.withDefaultNamespace("test"), new Biome(), biomeTags));
      // The terrain pass uses sea level 63; carve may be given another.
      new NoiseBasedChunkGenerator(List.of(), 63, SURFACE_Y).fillFromNoise(chunk);
      return chunk;
   }

   static ChunkAccess carve(ChunkAccess chunk, int seaLevel, List<ConfiguredWorldCarver<?>> carvers, StructureStart... starts) {
      // World seed 20; the region, random state and biome manager are built with no arguments, and
      // the structure manager holds just the given starts.
      new NoiseBasedChunkGenerator(carvers, seaLevel, SURFACE_Y)
         .applyCarvers(new WorldGenRegion(), 20L, new RandomState(), new BiomeManager(), new StructureManager(List.of(starts)), chunk);
      return chunk;
   }

   // Every position of the chunk, in world coordinates.
   static Stream<BlockPos> positions(ChunkAccess chunk) {
      // Index i maps to x = i & 15, z = (i >> 4) & 15 and layer i / 256 above the floor; for
      // example, i = 300 gives local x 12, z 2 and y -63.
      return IntStream.range(0, 16 * 16 * 384).mapToObj(i -> new BlockPos(POS.getBlockX(i & 15), chunk.getMinY() + i / 256, POS.getBlockZ(i >> 4 & 15)));
   }
}
