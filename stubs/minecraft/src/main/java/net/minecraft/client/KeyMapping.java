// Stand-in for the game's KeyMapping: counts clicks on the mappings the client has registered.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final int defaultKey;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.defaultKey = keyCode;
    }

    /** A press of that key code clicks each registered mapping bound to it by default. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : Minecraft.getInstance().keyMappings) {
            if (mapping.defaultKey == keyCode) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
