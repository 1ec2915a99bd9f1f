// Stand-in for the game's client: the player it plays and the key mappings it polls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public static Minecraft getInstance() { return INSTANCE; }
}
