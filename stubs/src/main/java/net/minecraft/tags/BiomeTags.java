// Stand-in for Minecraft's BiomeTags: the ocean and river tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_OCEAN = new TagKey<>(Identifier.withDefaultNamespace("is_ocean"));
    public static final TagKey<Biome> IS_RIVER = new TagKey<>(Identifier.withDefaultNamespace("is_river"));

    private BiomeTags() {
    }
}
