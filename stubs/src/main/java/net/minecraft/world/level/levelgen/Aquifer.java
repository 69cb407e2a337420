// Stand-in for Minecraft's Aquifer: water below its fluid level, air above.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record Aquifer(int fluidLevel) {
    public BlockState computeSubstance(BlockPos pos) {
        return pos.getY() < this.fluidLevel ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }
}
