// Stand-in for the game's MutableComponent: a translation key, its arguments and a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String key;
    final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = new Style(format);
        return this;
    }

    @Override
    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // String.format accepts any Java format specifier and throws on a mismatch such as %d with
        // text, while the game parses only %s and %n$s.
        return String.format(Language.getInstance().getOrDefault(key), shown);
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(key, args);
        copy.style = style;
        return copy;
    }
}
