package com.garravex.kindredexpansion.intergration;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.server.level.ServerPlayer;

/**
 * Compatibility layer for Iron's Spells 'n Spellbooks mana system
 *
 * It directly uses Iron's Spells 'n Spellbooks API.
 */
public class IronSpellsIntegration {
    
    /**
     * Consume mana using Iron's Spells 'n Spellbooks mana system
     *
     * This method directly uses the Iron's Spells API to check and consume mana.
     *
     * @param player The player to consume mana from
     * @param manaCost The amount of mana to consume
     * @return true if mana was successfully consumed, false otherwise
     */
    public static boolean consumeMana(ServerPlayer player, int manaCost) {
        // A null player counts as a failed payment, so callers never deduct mana for nobody.
        if (player == null) {
            return false;
        }
        
        // Skip mana consumption for creative mode players
        if (player.isCreative() || manaCost <= 0) {
            return true;
        }
        
        // Use Iron's Spells 'n Spellbooks mana system directly
        MagicData magicData = MagicData.getPlayerMagicData(player);
        float currentMana = magicData.getMana();
        
        // Float mana is compared against an int cost. For example, 25.5 mana pays a cost of 25 and
        // leaves 0.5. On a shortfall nothing is deducted.
        if (currentMana >= manaCost) {
            magicData.setMana(currentMana - manaCost);
            return true;
        }
        
        return false;
    }
    
    /**
     * Get the current Iron's Spells 'n Spellbooks mana for a player
     *
     * @param player The player to get mana for
     * @return The current mana amount, or 0 if unavailable
     */
    public static int getPlayerMana(ServerPlayer player) {
        if (player == null) {
            return 0;
        }
        
        // Use Iron's Spells 'n Spellbooks mana system directly
        MagicData magicData = MagicData.getPlayerMagicData(player);
        // The cast truncates toward zero, so 12.9 mana reports as 12.
        return (int) magicData.getMana();
    }
    
    /**
     * Add mana to a player using Iron's Spells 'n Spellbooks system
     *
     * @param player The player to add mana to
     * @param manaAmount The amount of mana to add
     */
    public static void addMana(ServerPlayer player, int manaAmount) {
        // Zero or negative amounts are ignored, so this method never lowers mana.
        if (player == null || manaAmount <= 0) {
            return;
        }
        
        // Use Iron's Spells 'n Spellbooks mana system directly
        MagicData magicData = MagicData.getPlayerMagicData(player);
        float currentMana = magicData.getMana();
        magicData.setMana(currentMana + manaAmount);
    }
}
