// Stand-in for the parent mod's ability registry: types kept by id.
package com.garravex.kindredsouls.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class AbilityRegistry {
    private final Map<ResourceLocation, IAbilityType> types = new HashMap<>();

    public void register(IAbilityType type) { types.put(type.getId(), type); }

    public IAbilityType get(ResourceLocation id) { return types.get(id); }
}
