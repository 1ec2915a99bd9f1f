// Stand-in for the parent mod's one implementation of its API.
package com.garravex.kindredsouls.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

final class KindredSoulsAPI implements IKindredSoulsAPI {
    static final KindredSoulsAPI INSTANCE = new KindredSoulsAPI();

    private final AbilityRegistry registry = new AbilityRegistry();
    private final Map<UUID, ResourceLocation> selected = new HashMap<>();
    private final Map<UUID, UUID> soulmates = new HashMap<>();

    @Override
    public AbilityRegistry getAbilityRegistry() { return registry; }

    @Override
    public ResourceLocation getPlayerAbilityType(Player player) { return selected.get(player.getUUID()); }

    @Override
    public UUID getSoulmate(Player player) { return soulmates.get(player.getUUID()); }

    @Override
    public void setPlayerAbilityType(Player player, ResourceLocation type) {
        if (registry.get(type) == null) throw new IllegalArgumentException("Unknown ability type " + type);
        selected.put(player.getUUID(), type);
    }

    @Override
    public void bond(Player first, Player second) {
        soulmates.put(first.getUUID(), second.getUUID());
        soulmates.put(second.getUUID(), first.getUUID());
    }
}
