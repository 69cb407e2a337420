// Stand-in for Minecraft's Blocks: the blocks the mod and the example use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = block("air");
    public static final Block STONE = block("stone");
    public static final Block DIRT = block("dirt");
    public static final Block GRASS_BLOCK = block("grass_block");
    public static final Block BEDROCK = block("bedrock");
    public static final Block WATER = new Block("water", Fluids.WATER);
    /**
     * Holds no fluid here, unlike Minecraft, whose lava block holds lava.
     */
    public static final Block LAVA = block("lava");
    public static final Block OAK_BUTTON = block("oak_button");
    public static final Block COBBLESTONE = block("cobblestone");
    public static final Block MOSSY_COBBLESTONE = block("mossy_cobblestone");
    public static final Block STONE_BRICKS = block("stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = block("cracked_stone_bricks");
    public static final Block ANDESITE = block("andesite");
    public static final Block OAK_FENCE = block("oak_fence");
    public static final Block OAK_PLANKS = block("oak_planks");
    public static final Block RAIL = new RailBlock("rail");

    private Blocks() {
    }

    private static Block block(String name) {
        return new Block(name, Fluids.EMPTY);
    }
}
