// Stand-in for the game's ChatFormatting: the colours the mod uses.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    AQUA, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
