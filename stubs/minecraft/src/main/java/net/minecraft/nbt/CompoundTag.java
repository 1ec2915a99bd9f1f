// Stand-in for the game's CompoundTag: named numbers, booleans stored as bytes.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public int getInt(String key) { return values.getOrDefault(key, 0).intValue(); }

    public void putInt(String key, int value) { values.put(key, value); }

    public boolean getBoolean(String key) { return values.getOrDefault(key, 0).byteValue() != 0; }

    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
}
