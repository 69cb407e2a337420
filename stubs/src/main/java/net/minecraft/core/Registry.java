// Stand-in for Minecraft's Registry: keeps each value under the identifier it is registered with.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.values.put(id, value);
        return value;
    }

    public T getValue(Identifier id) {
        return this.values.get(id);
    }

    public Set<Identifier> keySet() {
        return this.values.keySet();
    }
}
