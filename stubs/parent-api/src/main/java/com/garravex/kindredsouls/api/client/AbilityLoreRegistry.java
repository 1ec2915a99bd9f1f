// Stand-in for the parent mod's client lore registry: description and lore kept by ability id.
package com.garravex.kindredsouls.api.client;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AbilityLoreRegistry {
    public record Lore(Component description, Component lore) {
    }

    private static final Map<ResourceLocation, Lore> LORE = new HashMap<>();

    public static void register(ResourceLocation id, Component description, Component lore) { LORE.put(id, new Lore(description, lore)); }

    public static Lore get(ResourceLocation id) { return LORE.get(id); }
}
