// Stand-in for Minecraft's Structure: the type of a structure start.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
