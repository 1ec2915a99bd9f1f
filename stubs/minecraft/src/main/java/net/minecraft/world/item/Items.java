// Stand-in for the game's Items: the one the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item ROTTEN_FLESH = new Item();
}
