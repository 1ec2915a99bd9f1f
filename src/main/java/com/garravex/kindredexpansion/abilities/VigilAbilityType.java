/*
 * Registers the vigil ability with the kindredsouls API as a GUARDIAN-role type, with a fixed id,
 * icon texture and translatable name. Its description and lore each switch between a mana wording
 * and a hunger wording, depending on whether the irons_spellbooks mod is loaded.
 */
package com.garravex.kindredexpansion.abilities;

import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.api.IAbilityType;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public class VigilAbilityType implements IAbilityType {

    /**
     * Public because both event handlers compare a player's selected ability type against this id
     * to tell whether vigil is active.
     */
    public static final ResourceLocation ID = new ResourceLocation("kindred_expansion", "vigil");
    private static final ResourceLocation ICON = new ResourceLocation("kindred_expansion", "textures/item/vigil.png");
    /**
     * Read once when the class initialises, so every getter below reuses the same cached answer
     * rather than querying the mod list again.
     */
    private static final boolean IRON_SPELLS_LOADED = ModList.get().isLoaded("irons_spellbooks");

    @Override
    public ResourceLocation getId() { return ID; }

    @Override
    public AbilityRole getRole() { return AbilityRole.GUARDIAN; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("ability.kindredexpansion.vigil.name");
    }

    @Override
    public Component getDescription() {
        if (IRON_SPELLS_LOADED) return Component.translatable("ability.kindredexpansion.vigil.desc_mana");
        return Component.translatable("ability.kindredexpansion.vigil.desc_hunger");
    }

    @Override
    public Component getLore() {
        if (IRON_SPELLS_LOADED) return Component.translatable("ability.kindredexpansion.vigil.lore_mana");
        return Component.translatable("ability.kindredexpansion.vigil.lore_hunger");
    }

    @Override
    public ResourceLocation getIconTexture() { return ICON; }
}
