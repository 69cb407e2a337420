// Stand-in for DataFixerUpper's Codec: decodes a value from JSON (the real one works through DynamicOps).
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = JsonElement::getAsString;

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> this.decode(json.get(name));
    }
}
