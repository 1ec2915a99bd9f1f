package com.garravex.kindredexpansion.intergration;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

/**
 * Proxy for Iron's Spells 'n Spellbooks integration
 * 
 * This class ensures that all references to IronSpellsIntegration are deferred
 * until runtime, preventing ClassNotFoundException when Iron's Spells is not installed.
 */
public class IronSpellsProxy {
    
    // Static initializer to check if Iron's Spells is loaded
    private static final boolean IS_LOADED = ModList.get().isLoaded("irons_spellbooks");
    
    /**
     * Consume mana using Iron's Spells 'n Spellbooks mana system if available
     * 
     * @param player The player to consume mana from
     * @param manaCost The amount of mana to consume
     * @return true if mana was successfully consumed or if Iron's Spells is not available, false if not enough mana
     */
    public static boolean consumeMana(ServerPlayer player, int manaCost) {
        // IS_LOADED is read once, when this class first loads. Without irons_spellbooks every cost
        // succeeds, even for a null player, so abilities gated on mana never fail for lack of it.
        if (!IS_LOADED) {
            // If Iron's Spells 'n Spellbooks is not loaded, always return true
            // This allows the mod to work without the dependency
            return true;
        }
        
        // Only call the integration class if Iron's Spells is loaded
        return IronSpellsIntegrationWrapper.consumeMana(player, manaCost);
    }
    
    /**
     * Get the current Iron's Spells 'n Spellbooks mana for a player
     *
     * @param player The player to get mana for
     * @return The current mana amount, or 0 if unavailable
     */
    public static int getPlayerMana(ServerPlayer player) {
        // Without the mod, mana reads as 0 while consumeMana still reports success, so a caller
        // that checks mana before paying sees 0.
        if (!IS_LOADED) {
            return 0;
        }
        
        // Only call the integration class if Iron's Spells is loaded
        return IronSpellsIntegrationWrapper.getPlayerMana(player);
    }
    
    /**
     * Add mana to a player using Iron's Spells 'n Spellbooks system
     *
     * @param player The player to add mana to
     * @param manaAmount The amount of mana to add
     */
    public static void addMana(ServerPlayer player, int manaAmount) {
        // Without the mod, added mana is discarded with no error.
        if (!IS_LOADED) {
            return;
        }
        
        // Only call the integration class if Iron's Spells is loaded
        IronSpellsIntegrationWrapper.addMana(player, manaAmount);
    }
    
    /**
     * Inner static class that directly references IronSpellsIntegration
     * 
     * By placing this in a separate class that is only loaded when needed,
     * we avoid ClassNotFoundException when Iron's Spells is not installed.
     */
    private static class IronSpellsIntegrationWrapper {
        /**
         * The JVM loads this nested class only on the first call into it, and the IS_LOADED checks
         * above prevent that call when irons_spellbooks is absent. Referencing IronSpellsIntegration
         * straight from the outer methods would lose that guard.
         */
        private static boolean consumeMana(ServerPlayer player, int manaCost) {
            return IronSpellsIntegration.consumeMana(player, manaCost);
        }
        
        private static int getPlayerMana(ServerPlayer player) {
            return IronSpellsIntegration.getPlayerMana(player);
        }
        
        private static void addMana(ServerPlayer player, int manaAmount) {
            IronSpellsIntegration.addMana(player, manaAmount);
        }
    }
}
