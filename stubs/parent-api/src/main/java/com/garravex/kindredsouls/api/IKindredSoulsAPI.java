// Stand-in for the parent mod's API: ability types, each player's selected type and soulmate bonds.
package com.garravex.kindredsouls.api;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface IKindredSoulsAPI {
    static IKindredSoulsAPI getInstance() { return KindredSoulsAPI.INSTANCE; }

    AbilityRegistry getAbilityRegistry();

    /** The id of the type the player selected, or null. */
    ResourceLocation getPlayerAbilityType(Player player);

    /** The UUID of the player bonded to this one, or null. */
    UUID getSoulmate(Player player);

    /** Selects a type for the player; refused unless the type is registered. */
    void setPlayerAbilityType(Player player, ResourceLocation type);

    /** Bonds two players to each other. */
    void bond(Player first, Player second);
}
