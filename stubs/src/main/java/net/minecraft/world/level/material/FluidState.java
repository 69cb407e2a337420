// Stand-in for Minecraft's FluidState: the fluid a block state holds.
package net.minecraft.world.level.material;

public record FluidState(Fluid type) {
    public boolean is(Fluid fluid) {
        return this.type == fluid;
    }
}
