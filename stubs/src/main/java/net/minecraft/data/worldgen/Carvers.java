// Stand-in for Minecraft's Carvers: the game's own cave, extra underground cave (marked with an oak button air
// state) and canyon carvers.
package net.minecraft.data.worldgen;

import java.util.Set;

import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.util.valueproviders.TrapezoidFloat;
import net.minecraft.util.valueproviders.UniformFloat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.carver.CanyonCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CarverDebugSettings;
import net.minecraft.world.level.levelgen.carver.CaveCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.heightproviders.UniformHeight;

public final class Carvers {
    /**
     * Only stone, dirt and grass can be carved here; the game's carvers take the overworld carver
     * replaceables block tag, which holds many more blocks.
     */
    private static final Set<Block> REPLACEABLE = Set.of(Blocks.STONE, Blocks.DIRT, Blocks.GRASS_BLOCK);

    public static final ConfiguredWorldCarver<CaveCarverConfiguration> CAVE = cave(0.15F, 180, Blocks.AIR.defaultBlockState());
    public static final ConfiguredWorldCarver<CaveCarverConfiguration> CAVE_EXTRA_UNDERGROUND = cave(0.07F, 47, Blocks.OAK_BUTTON.defaultBlockState());
    public static final ConfiguredWorldCarver<CanyonCarverConfiguration> CANYON = new ConfiguredWorldCarver<>(
        WorldCarver.CANYON,
        new CanyonCarverConfiguration(
            new CarverConfiguration(0.01F, UniformHeight.of(VerticalAnchor.absolute(10), VerticalAnchor.absolute(67)), ConstantFloat.of(3.0F),
                VerticalAnchor.aboveBottom(8), CarverDebugSettings.of(false, Blocks.AIR.defaultBlockState()), REPLACEABLE),
            UniformFloat.of(-0.125F, 0.125F),
            new CanyonCarverConfiguration.CanyonShapeConfiguration(UniformFloat.of(0.75F, 1.0F), TrapezoidFloat.of(0.0F, 6.0F, 2.0F), 3,
                UniformFloat.of(0.75F, 1.0F), 1.0F, 0.0F)
        )
    );

    private Carvers() {
    }

    private static ConfiguredWorldCarver<CaveCarverConfiguration> cave(float probability, int maxY, BlockState airState) {
        return new ConfiguredWorldCarver<>(
            WorldCarver.CAVE,
            new CaveCarverConfiguration(
                new CarverConfiguration(probability, UniformHeight.of(VerticalAnchor.aboveBottom(8), VerticalAnchor.absolute(maxY)),
                    UniformFloat.of(0.1F, 0.9F), VerticalAnchor.aboveBottom(8), CarverDebugSettings.of(false, airState), REPLACEABLE),
                UniformFloat.of(0.7F, 1.4F),
                UniformFloat.of(0.8F, 1.3F),
                UniformFloat.of(-1.0F, -0.4F)
            )
        );
    }
}
