// Stand-in for the parent mod's ability type interface.
package com.garravex.kindredsouls.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IAbilityType {
    ResourceLocation getId();

    AbilityRole getRole();

    Component getDisplayName();

    Component getDescription();

    Component getLore();

    ResourceLocation getIconTexture();
}
