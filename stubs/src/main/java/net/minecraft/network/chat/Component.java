// Stand-in for Minecraft's Component: a translatable text, resolved through assets/<mod id>/lang/en_us.json of the
// mods on the class path, as the game's language does.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public record Component(String key, Object... args) implements FormattedText {
    private static Map<String, String> language;

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    @Override
    public String getString() {
        return String.format(language().getOrDefault(this.key, this.key), this.args);
    }

    /**
     * Only the mods' en_us files are read, once, and never reloaded; the game's Language also
     * holds its own strings and follows the chosen language.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                    if (in != null) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return language;
    }
}
