// Stand-in for Minecraft's RailBlock: a rail, shaped by its SHAPE property.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.material.Fluids;

public class RailBlock extends Block {
    public static final Property<RailShape> SHAPE = new Property<>("shape");

    public RailBlock(String name) {
        super(name, Fluids.EMPTY);
    }
}
