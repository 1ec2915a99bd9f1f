package com.garravex.kindredexpansion.setup;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/**
 * Registry for mod keybindings
 */
public class KeybindRegistry {
    // Key binding categories
    public static final String KEY_CATEGORY_EXPANSIONS = "key.category.kindredexpansion";
    
    // Key binding definitions
    public static final KeyMapping TOGGLE_FORM_KEY = new KeyMapping(
        "key.kindredexpansion.toggle_form",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_G,
        KEY_CATEGORY_EXPANSIONS
    );
    
    /**
     * The key code is only the default binding, and players can rebind it. IN_GAME limits the
     * key to times when no screen is open. The name and category strings need matching lang
     * entries.
     */
    public static final KeyMapping CYCLE_ABILITY_KEY = new KeyMapping(
        "key.kindredexpansion.cycle_ability",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_R,
        KEY_CATEGORY_EXPANSIONS
    );
    
    /**
     * The same rules apply here: a default code only, active in game, and a lang key required.
     */
    public static final KeyMapping USE_ABILITY_KEY = new KeyMapping(
        "key.kindredexpansion.use_ability",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_V,
        KEY_CATEGORY_EXPANSIONS

    );
}
