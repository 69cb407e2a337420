// Stand-in for Minecraft's Block: a named block, the fluid it holds and its default state.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {
    public final Fluid fluid;
    private final String name;
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(String name, Fluid fluid) {
        this.name = name;
        this.fluid = fluid;
    }

    public BlockState defaultBlockState() {
        return this.defaultState;
    }

    @Override
    public String toString() {
        // Gives the bare name in this stub, unlike Minecraft's Block{namespace:path}.
        return this.name;
    }
}
