/*
 * Manages the demon contract ability for a server player, who can switch between a base state and
 * a demon form, cycle an ability slot and trigger the selected ability. All state lives in the
 * player's persistent NBT: the "isDemonForm" flag plus separate selection indices, "demonAbility"
 * for the base state and "demonFormAbility" for the form. Each public entry point first checks
 * through the Kindred Souls API that the demon contract is the player's chosen type. Costs are
 * paid in mana through IronSpellsProxy when Iron's Spellbooks is loaded, and in food points
 * otherwise. Results reach the client as ability-message packets.
 */
package com.garravex.kindredexpansion.abilities;

import com.garravex.kindredexpansion.intergration.IronSpellsProxy;
import com.garravex.kindredexpansion.network.PacketRegistry;
import com.garravex.kindredexpansion.network.S2CDisplayAbilityMessagePacket;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

public class DemonAbilityLogic {

    /**
     * Food points taken from the 0–20 food level, charged only when Iron's Spellbooks is absent.
     */
    private static final int FIREBALL_HUNGER_COST = 8;
    private static final int DEMON_PASSIVE_HUNGER_COST = 1;
    private static final int DEMON_FLIGHT_HUNGER_COST = 1;

    /**
     * Mana charged instead of food whenever Iron's Spellbooks is loaded; the two cost sets are
     * never both applied.
     */
    private static final int FIREBALL_MANA_COST = 40;
    private static final int DEMON_PASSIVE_MANA_COST = 10;
    private static final int DEMON_FLIGHT_MANA_COST = 10;

    private static final int XP_CONVERT_COST = 20; // Cost in experience levels
    private static final int XP_CONVERT_MANA_GAIN = 40; // Mana gained

    /**
     * Translation keys that getSelectedAbilityKey returns to describe the current selection.
     */
    private static final String ABIL_FIREBALL = "ability.kindredexpansion.demon_contract.fireball";
    private static final String ABIL_XP_CONVERT = "ability.kindredexpansion.demon_contract.xp_convert";
    private static final String ABIL_PASSIVES = "ability.kindredexpansion.demon_contract.passives";

    /**
     * Read once when the class initialises, so it fixes the mana or hunger mode for the whole
     * session.
     */
    private static final boolean IRON_SPELLS_LOADED = ModList.get().isLoaded("irons_spellbooks");

    /**
     * Charges one ability use and reports whether it may go ahead, messaging the player in red on
     * failure. Creative players pay nothing, and the boolean from consumeMana alone decides the
     * mana path.
     */
    private static boolean consumeResources(ServerPlayer player, int hungerCost, int manaCost) {
        if (player.isCreative()) return true;
        if (IRON_SPELLS_LOADED) {
            boolean hasMana = IronSpellsProxy.consumeMana(player, manaCost);
            if (!hasMana) sendAbilityChatMessage(player, "chat.kindredexpansions.ability_fail.mana", ChatFormatting.RED);
            return hasMana;
        } else {
            FoodData food = player.getFoodData();
            // With food at 10 and a cost of 8, food drops to 2 and the use succeeds; with food at
            // 7 it fails and food is left unchanged.
            if (food.getFoodLevel() < hungerCost) {
                sendAbilityChatMessage(player, "chat.kindredexpansions.ability_fail.hunger", ChatFormatting.RED);
                return false;
            }
            food.setFoodLevel(food.getFoodLevel() - hungerCost);
            return true;
        }
    }

    /**
     * Public charge for the form's passive effects, taking 10 mana or 1 food point. Creative and
     * spectator players are exempt, and the failure messages use passive-specific keys.
     */
    public static boolean consumePassiveResources(ServerPlayer player) {
        if (player.isCreative() || player.isSpectator()) return true;

        if (IRON_SPELLS_LOADED) {
            boolean hasMana = IronSpellsProxy.consumeMana(player, DEMON_PASSIVE_MANA_COST);
            if (!hasMana) sendAbilityChatMessage(player, "chat.kindredexpansions.ability_fail.mana_passives", ChatFormatting.RED);
            return hasMana;
        } else {
            FoodData food = player.getFoodData();
            if (food.getFoodLevel() < DEMON_PASSIVE_HUNGER_COST) {
                sendAbilityChatMessage(player, "chat.kindredexpansions.ability_fail.hunger_passives", ChatFormatting.RED);
                return false;
            }
            food.setFoodLevel(food.getFoodLevel() - DEMON_PASSIVE_HUNGER_COST);
            return true;
        }
    }

    /**
     * Public charge for demon flight, with the same exemptions as the passive charge. A single
     * food point is enough: food 1 drops to 0 and succeeds, while food 0 fails.
     */
    public static boolean consumeFlightResources(ServerPlayer player) {
        if (player.isCreative() || player.isSpectator()) return true;

        if (IRON_SPELLS_LOADED) {
            boolean hasMana = IronSpellsProxy.consumeMana(player, DEMON_FLIGHT_MANA_COST);
            if (!hasMana) sendAbilityChatMessage(player, "chat.kindredexpansions.ability_fail.mana_flight", ChatFormatting.RED);
            return hasMana;
        } else {
            FoodData food = player.getFoodData();
            if (food.getFoodLevel() >= DEMON_FLIGHT_HUNGER_COST) {
                food.setFoodLevel(food.getFoodLevel() - DEMON_FLIGHT_HUNGER_COST);
                return true;
            }
            sendAbilityChatMessage(player, "chat.kindredexpansions.ability_fail.hunger_flight", ChatFormatting.RED);
            return false;
        }
    }

    /**
     * Flips the form flag and tells the player the new state. Entering the form sets its selection
     * index. Leaving the form removes flight and resets the base selection to the fireball.
     */
    public static void toggleForm(ServerPlayer player) {
        if (!isThisAbilityActive(player)) return;

        // An absent key reads as false, so a player with no stored state starts outside the form.
        boolean isDemonForm = player.getPersistentData().getBoolean("isDemonForm");
        isDemonForm = !isDemonForm;
        player.getPersistentData().putBoolean("isDemonForm", isDemonForm);

        Component message;
        if (isDemonForm) {
            message = Component.translatable("chat.kindredexpansion.demon_form_active").withStyle(ChatFormatting.RED);

            // The form's first selection is XP conversion (0) when mana is in use; otherwise only
            // the passives (1) are offered.
            if (IRON_SPELLS_LOADED) {
                player.getPersistentData().putInt("demonFormAbility", 0);
            } else {
                player.getPersistentData().putInt("demonFormAbility", 1);
            }
        } else {
            // Creative and spectator players keep their own flight. For everyone else,
            // onUpdateAbilities pushes the cleared flags to the client.
            if (!player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
            message = Component.translatable("chat.kindredexpansion.demon_form_inactive").withStyle(ChatFormatting.GRAY);
            player.getPersistentData().putInt("demonAbility", 0);
        }
        PacketRegistry.sendToPlayer(new S2CDisplayAbilityMessagePacket(message), player);
    }

    /**
     * Advances the selection index for the current state with (n + 1) % 2, so 0 becomes 1 and 1
     * becomes 0. An out-of-range stored value such as 5 becomes 0.
     */
    public static void cycleSelectedAbility(ServerPlayer player) {
        if (!isThisAbilityActive(player)) return;

        boolean isDemonForm = player.getPersistentData().getBoolean("isDemonForm");

        if (isDemonForm) {
            // Without Iron's Spellbooks the form has only the passives, so there is nothing to
            // cycle.
            if (IRON_SPELLS_LOADED) {
                int currentAbility = player.getPersistentData().getInt("demonFormAbility");
                int nextAbility = (currentAbility + 1) % 2; // DemonForm abilities: 0-1
                player.getPersistentData().putInt("demonFormAbility", nextAbility);
            }
        } else {
            int currentAbility = player.getPersistentData().getInt("demonAbility");
            int nextAbility = (currentAbility + 1) % 2; // Base abilities: 0-1
            player.getPersistentData().putInt("demonAbility", nextAbility);
        }
    }

    /**
     * Maps the current state and index to a translation key. Unlike the other public methods, it
     * does not check that the demon contract is active.
     */
    public static String getSelectedAbilityKey(ServerPlayer player) {
        boolean isDemonForm = player.getPersistentData().getBoolean("isDemonForm");

        if (isDemonForm) {
            if (!IRON_SPELLS_LOADED) return ABIL_PASSIVES;
            int abilityIndex = player.getPersistentData().getInt("demonFormAbility");
            switch (abilityIndex) {
                case 0: return ABIL_XP_CONVERT;
                case 1: return ABIL_PASSIVES;
            }
        } else {
            int abilityIndex = player.getPersistentData().getInt("demonAbility");
            switch (abilityIndex) {
                case 0: return ABIL_FIREBALL;
                case 1: return ABIL_PASSIVES;
            }
        }
        // Reached for any index outside 0–1 in either state.
        return "None";
    }

    /**
     * Runs the selected active ability. The passives slot (index 1) has no action.
     */
    public static void activateSelectedAbility(ServerPlayer player) {
        if (!isThisAbilityActive(player)) return;

        boolean isDemonForm = player.getPersistentData().getBoolean("isDemonForm");

        if (isDemonForm) {
            // XP conversion adds Iron's Spellbooks mana, so it can only run while that mod is
            // loaded.
            if (IRON_SPELLS_LOADED) {
                int selectedAbility = player.getPersistentData().getInt("demonFormAbility");
                if (selectedAbility == 0) executeXpConversion(player); // XP Convert
            }
            // If selectedAbility == 1 (Passives), do nothing on right click
        } else {
            int selectedAbility = player.getPersistentData().getInt("demonAbility");
            if (selectedAbility == 0) executeFireball(player); // Fireball
            // If selectedAbility == 1 (Passives), do nothing on right click
        }
    }

    /**
     * Charges the cost first and then launches a large fireball along the player's view. If the
     * charge fails, nothing spawns.
     */
    private static void executeFireball(ServerPlayer player) {
        if (!consumeResources(player, FIREBALL_HUNGER_COST, FIREBALL_MANA_COST)) return;

        Level level = player.level();
        Vec3 lookVec = player.getLookAngle();

        // Looking due north, with a look vector of (0, 0, -1), the fireball spawns 1.5 blocks
        // north at half a block below eye level and moves at (0, 0, -1.5). The vertical look only
        // affects velocity, not the spawn point.
        double x = player.getX() + lookVec.x * 1.5;
        double y = player.getEyeY() - 0.5;
        double z = player.getZ() + lookVec.z * 1.5;
        double dx = lookVec.x * 1.5;
        double dy = lookVec.y * 1.5;
        double dz = lookVec.z * 1.5;

        // The last constructor argument is the explosion power. The owner is set again after
        // repositioning, so the player is credited for the hit.
        LargeFireball fireball = new LargeFireball(level, player, dx, dy, dz, 1);
        fireball.setPos(x, y, z);
        fireball.setOwner(player);
        level.addFreshEntity(fireball);
        sendAbilityChatMessage(player, "chat.kindredexpansion.ability_used.fireball", ChatFormatting.GOLD);
    }

    /**
     * Trades 20 experience levels for 40 mana. It fails without changing anything when the player
     * has fewer than 20 levels.
     */
    private static void executeXpConversion(ServerPlayer player) {
        if (player.experienceLevel < XP_CONVERT_COST) {
            sendAbilityChatMessage(player, "chat.kindredexpansion.ability_fail.xp", ChatFormatting.RED);
            return;
        }

        // A negative argument removes levels, for example 25 levels become 5.
        player.giveExperienceLevels(-XP_CONVERT_COST);
        IronSpellsProxy.addMana(player, XP_CONVERT_MANA_GAIN);

        // The mana gain is passed as the translation argument, so the message can show the number
        // 40.
        Component message = Component.translatable("chat.kindredexpansion.ability_used.xp_convert", XP_CONVERT_MANA_GAIN);
        sendAbilityChatMessage(player, message, ChatFormatting.LIGHT_PURPLE);
    }

    private static void sendAbilityChatMessage(ServerPlayer player, String translationKey, ChatFormatting style) {
        Component message = Component.translatable(translationKey).withStyle(style);
        PacketRegistry.sendToPlayer(new S2CDisplayAbilityMessagePacket(message), player);
    }
    /**
     * Overload for components that already have arguments. copy() styles a new mutable component,
     * leaving the passed one unmodified.
     */
    private static void sendAbilityChatMessage(ServerPlayer player, Component message, ChatFormatting style) {
        message = message.copy().withStyle(style);
        PacketRegistry.sendToPlayer(new S2CDisplayAbilityMessagePacket(message), player);
    }


    /**
     * Any exception from the Kindred Souls API counts as not active, so the public entry points
     * quietly do nothing instead of failing.
     */
    private static boolean isThisAbilityActive(ServerPlayer player) {
        try {
            ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
            return selectedType != null && selectedType.equals(DemonAbilityType.ID);
        } catch (Exception e) {
            return false;
        }
    }
}
