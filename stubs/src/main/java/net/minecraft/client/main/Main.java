// The example: the stand-in game's part, run with the stand-in loader's agent from a game directory. It runs the
// mods' `main` entrypoints, opens the `modmenu` config screen and prints it, then generates one chunk (stone under a
// grass surface, a mineshaft below, the game's canyon and cave carvers) and prints what changed.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.worldgen.Carvers;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.structures.MineshaftStructure;

public final class Main {
    private static final int SURFACE_Y = 100;
    private Main() {
    }

    /**
     * The game's Main reads launch options and starts the client, while Fabric Loader, not this
     * method, runs the `main` entrypoints during the game's start-up; here no window opens and the
     * entrypoints are called directly.
     */
    public static void main(String[] args) {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        System.out.println("Config file: " + Path.of("config", "caves_canyons.json").toAbsolutePath());
        System.out.println("Density function types: " + BuiltInRegistries.DENSITY_FUNCTION_TYPE.keySet());

        for (ModMenuApi api : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
            ClothConfigScreen screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(null);
            System.out.println();
            System.out.println(screen.getTitle().getString());
            for (ConfigCategory category : screen.getCategories()) {
                System.out.println("  " + category.getCategoryKey().getString());
                for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                    System.out.println("    " + entry.getFieldName().getString() + ": " + entry.getValue());
                }
            }
        }

        ChunkPos chunkPos = new ChunkPos(0, 0);
        ChunkAccess chunk = new ChunkAccess(chunkPos, -64, 384, new Holder<>(Identifier.withDefaultNamespace("plains"), new Biome(), Set.of()));
        NoiseBasedChunkGenerator generator = new NoiseBasedChunkGenerator(List.of(Carvers.CANYON, Carvers.CAVE, Carvers.CAVE_EXTRA_UNDERGROUND), 63, SURFACE_Y);
        generator.fillFromNoise(chunk);
        StructureStart mineshaft = new StructureStart(new MineshaftStructure(), chunkPos, List.of(new StructurePiece(new BoundingBox(4, 30, 4, 10, 33, 10))));
        generator.applyCarvers(new WorldGenRegion(), 20L, new RandomState(), new BiomeManager(), new StructureManager(List.of(mineshaft)), chunk);

        int air = 0;
        int water = 0;
        int rails = 0;
        int railMinY = Integer.MAX_VALUE;
        int railMaxY = Integer.MIN_VALUE;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++) {
                    BlockState state = chunk.getBlockState(new BlockPos(x, y, z));
                    air += state.is(Blocks.AIR) && y <= SURFACE_Y ? 1 : 0;
                    water += state.is(Blocks.WATER) ? 1 : 0;
                    if (state.is(Blocks.RAIL)) {
                        rails++;
                        railMinY = Math.min(railMinY, y);
                        railMaxY = Math.max(railMaxY, y);
                    }
                }
            }
        }
        System.out.println();
        System.out.println("Chunk " + chunkPos.x() + ", " + chunkPos.z() + " (surface at " + SURFACE_Y + ", sea level 63, mineshaft room at 30):");
        System.out.println("  blocks carved to air: " + air);
        System.out.println("  water left: " + water);
        System.out.println("  rails: " + rails + (rails == 0 ? "" : ", from y " + railMaxY + " down to y " + railMinY));
    }
}
