/*
 * Describes the demon contract to the Kindred Souls ability registry: its ID, guardian role, icon
 * and translatable texts. The description matches the cost mode that DemonAbilityLogic uses.
 */
package com.garravex.kindredexpansion.abilities;

import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.api.IAbilityType;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Registration entry for the demon contract.
 */
public class DemonAbilityType implements IAbilityType {

    /**
     * DemonAbilityLogic compares the player's selected ability type against this ID before acting.
     */
    public static final ResourceLocation ID = new ResourceLocation("kindred_expansion", "demon_contract");
    private static final ResourceLocation ICON = new ResourceLocation("kindred_expansion", "textures/item/demon.png");

    /**
     * Checked at class load, matching the mode flag in DemonAbilityLogic, so the described cost
     * agrees with the cost actually charged.
     */
    private static final boolean IRON_SPELLS_LOADED = ModList.get().isLoaded("irons_spellbooks");

    @Override
    public ResourceLocation getId() { return ID; }

    @Override
    public AbilityRole getRole() { return AbilityRole.GUARDIAN; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("ability.kindredexpansion.demon_contract.name");
    }

    @Override
    public Component getDescription() {
        // Chooses between the mana-cost and hunger-cost wording.
        if (IRON_SPELLS_LOADED) {
            return Component.translatable("ability.kindredexpansion.demon_contract.desc_mana");
        } else {
            return Component.translatable("ability.kindredexpansion.demon_contract.desc_hunger");
        }
    }

    @Override
    public Component getLore() {
        return Component.translatable("ability.kindredexpansion.demon_contract.lore");
    }

    @Override
    public ResourceLocation getIconTexture() {
        return ICON;
    }
}
