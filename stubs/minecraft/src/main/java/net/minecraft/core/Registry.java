// Stand-in for a data-driven registry: an entry is read from data/<namespace>/<registry>/<path>.json on the classpath.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<JsonObject, T> reader;

    public Registry(ResourceKey<? extends Registry<T>> key, Function<JsonObject, T> reader) {
        this.key = key;
        this.reader = reader;
    }

    /**
     * Unlike the game, which returns a holder already loaded into the registry, this stub reads
     * and parses the entry's JSON file from the classpath on each call.
     */
    public Holder<T> getHolderOrThrow(ResourceKey<T> entry) {
        String path = "data/" + entry.location().getNamespace() + "/" + key.location().getPath() + "/" + entry.location().getPath() + ".json";
        try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + entry.location());
            return new Holder<>(entry, reader.apply(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
