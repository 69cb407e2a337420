// Stand-in for Minecraft's MineshaftStructure.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Holds no mineshaft type or piece generation, unlike Minecraft's.
 */
public class MineshaftStructure extends Structure {
}
