// Stand-in for Minecraft's Holder: a value with the identifier it is registered under and its tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public record Holder<T>(Identifier key, T value, Set<TagKey<T>> tags) {
    public boolean is(Identifier id) {
        return this.key.equals(id);
    }

    public boolean is(TagKey<T> tag) {
        return this.tags.contains(tag);
    }
}
