// Stand-in for the game's Component: translatable text, shown through the loaded mods' en_us lang files,
// and its JSON form as it crosses the network.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.ChatFormatting;

public interface Component {
    String getString();

    Style getStyle();

    MutableComponent copy();

    static MutableComponent translatable(String key) { return new MutableComponent(key); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    class Serializer {
        public static String toJson(Component component) { return toTree((MutableComponent) component).toString(); }

        public static MutableComponent fromJson(String json) { return fromTree(JsonParser.parseString(json).getAsJsonObject()); }

        /**
         * Only the key, the arguments and the colour are written, where the game's serializer also
         * writes other style fields and sibling components.
         */
        private static JsonObject toTree(MutableComponent component) {
            JsonObject json = new JsonObject();
            json.addProperty("translate", component.key);
            JsonArray with = new JsonArray();
            for (Object arg : component.args) {
                if (arg instanceof MutableComponent nested) with.add(toTree(nested));
                else with.add(String.valueOf(arg));
            }
            if (!with.isEmpty()) json.add("with", with);
            if (component.getStyle().color() != null) json.addProperty("color", component.getStyle().color().getName());
            return json;
        }

        private static MutableComponent fromTree(JsonObject json) {
            List<Object> args = new ArrayList<>();
            if (json.has("with")) {
                for (JsonElement arg : json.getAsJsonArray("with")) args.add(arg.isJsonObject() ? fromTree(arg.getAsJsonObject()) : arg.getAsString());
            }
            MutableComponent component = new MutableComponent(json.get("translate").getAsString(), args.toArray());
            // A hex colour, or a name outside these six constants, makes valueOf throw here, while
            // the game also reads hex colours.
            if (json.has("color")) component.withStyle(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT)));
            return component;
        }
    }
}
