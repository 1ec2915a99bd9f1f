/*
 * Runs the vigil ability for a server player, who switches between a base state and a guardian
 * form, each with a two-slot selection kept in persistent NBT. The "isGuardianForm" flag chooses
 * between the "baseAbility" and "formAbility" indices. Base slot 0 copies beneficial effects to
 * the soulmate, and slot 1 is passive only. The form offers a heal for the player and soulmate,
 * and an area strike that spares both. Every ability charges its cost before doing anything, in
 * mana when Iron's Spellbooks is loaded and in food points otherwise. The soulmate is looked up
 * through the Kindred Souls API.
 */
package com.garravex.kindredexpansion.abilities;

import com.garravex.kindredexpansion.intergration.IronSpellsProxy;
import com.garravex.kindredexpansion.network.PacketRegistry;
import com.garravex.kindredexpansion.network.S2CDisplayAbilityMessagePacket;
import com.garravex.kindredexpansion.setup.ModDamageTypes;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;

public class VigilAbilityLogic {

    /**
     * Food points from the 0–20 food level, used only in hunger mode; the matching mana costs
     * follow.
     */
    private static final int HEAL_HUNGER_COST = 8;
    private static final int SMITE_HUNGER_COST = 6;
    private static final int SHARE_HUNGER_COST = 4;
    private static final int FLIGHT_HUNGER_COST = 1;

    private static final int HEAL_MANA_COST = 40;
    private static final int SMITE_MANA_COST = 30;
    private static final int SHARE_MANA_COST = 20;
    private static final int FLIGHT_MANA_COST = 10;

    /**
     * Keys returned by getSelectedAbilityKey for displaying the current slot.
     */
    private static final String ABIL_HEAL = "ability.kindredexpansion.name.heal";
    private static final String ABIL_SMITE = "ability.kindredexpansion.name.smite";
    private static final String ABIL_SHARE = "ability.kindredexpansion.name.share";
    private static final String ABIL_PASSIVES = "ability.kindredexpansion.name.passives";

    private static final boolean IRON_SPELLS_LOADED = ModList.get().isLoaded("irons_spellbooks");

    /**
     * Charges one use, with creative players exempt. A mana result of false, or food below the
     * cost, sends a red failure message and blocks the ability.
     */
    private static boolean consumeResources(ServerPlayer player, int hungerCost, int manaCost) {
        if (player.isCreative()) return true;
        if (IRON_SPELLS_LOADED) {
            boolean hasMana = IronSpellsProxy.consumeMana(player, manaCost);
            if (!hasMana) sendAbilityChatMessage(player, "chat.kindredexpansion.ability_fail.mana", ChatFormatting.RED);
            return hasMana;
        } else {
            FoodData food = player.getFoodData();
            if (food.getFoodLevel() < hungerCost) {
                sendAbilityChatMessage(player, "chat.kindredexpansion.ability_fail.hunger", ChatFormatting.RED);
                return false;
            }
            food.setFoodLevel(food.getFoodLevel() - hungerCost);
            return true;
        }
    }

    /**
     * Public flight charge of 10 mana or 1 food point. Only creative players are exempt here;
     * spectators still pay.
     */
    public static boolean consumeFlightResources(ServerPlayer player) {
        if (player.isCreative()) return true;
        if (IRON_SPELLS_LOADED) {
            boolean hasMana = IronSpellsProxy.consumeMana(player, FLIGHT_MANA_COST);
            if (!hasMana) sendAbilityChatMessage(player, "chat.kindredexpansion.ability_fail.mana_flight", ChatFormatting.RED);
            return hasMana;
        } else {
            FoodData food = player.getFoodData();
            if (food.getFoodLevel() >= FLIGHT_HUNGER_COST) {
                food.setFoodLevel(food.getFoodLevel() - FLIGHT_HUNGER_COST);
                return true;
            }
            sendAbilityChatMessage(player, "chat.kindredexpansion.ability_fail.hunger_flight", ChatFormatting.RED);
            return false;
        }
    }

    /**
     * Flips the guardian form flag. Entering the form selects the heal. Leaving it strips flight
     * from survival-style players and resets the base slot to effect sharing.
     */
    public static void toggleForm(ServerPlayer player) {
        if (!isThisAbilityActive(player)) return;

        boolean isFormActive = player.getPersistentData().getBoolean("isGuardianForm");
        isFormActive = !isFormActive;
        player.getPersistentData().putBoolean("isGuardianForm", isFormActive);

        Component message;
        if (isFormActive) {
            message = Component.translatable("chat.kindredexpansion.form_active").withStyle(ChatFormatting.GREEN);
            player.getPersistentData().putInt("formAbility", 0);
        } else {
            message = Component.translatable("chat.kindredexpansion.form_inactive").withStyle(ChatFormatting.GRAY);
            if (!player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
            player.getPersistentData().putInt("baseAbility", 0);
        }
        PacketRegistry.sendToPlayer(new S2CDisplayAbilityMessagePacket(message), player);
    }

    /**
     * Cycles the active state's index between 0 and 1; any other stored value becomes 0 on the
     * next cycle.
     */
    public static void cycleSelectedAbility(ServerPlayer player) {
        if (!isThisAbilityActive(player)) return;

        boolean isFormActive = player.getPersistentData().getBoolean("isGuardianForm");

        if (isFormActive) {
            int currentAbility = player.getPersistentData().getInt("formAbility");
            int nextAbility = (currentAbility + 1) % 2;
            player.getPersistentData().putInt("formAbility", nextAbility);
        } else {
            int currentAbility = player.getPersistentData().getInt("baseAbility");
            int nextAbility = (currentAbility + 1) % 2;
            player.getPersistentData().putInt("baseAbility", nextAbility);
        }
    }
    /**
     * Translates the state and index into a display key. Indices outside 0–1 yield "None", and no
     * contract check is made.
     */
    public static String getSelectedAbilityKey(ServerPlayer player) {
        boolean isFormActive = player.getPersistentData().getBoolean("isGuardianForm");

        if (isFormActive) {
            int abilityIndex = player.getPersistentData().getInt("formAbility");
            switch (abilityIndex) {
                case 0: return ABIL_HEAL;
                case 1: return ABIL_SMITE;
            }
        } else {
            int abilityIndex = player.getPersistentData().getInt("baseAbility");
            switch (abilityIndex) {
                case 0: return ABIL_SHARE;
                case 1: return ABIL_PASSIVES;
            }
        }
        return "None";
    }

    /**
     * Dispatches the selected slot. The base passives slot (1) deliberately has no action.
     */
    public static void activateSelectedAbility(ServerPlayer player) {
        if (!isThisAbilityActive(player)) return;
        boolean isFormActive = player.getPersistentData().getBoolean("isGuardianForm");

        if (isFormActive) {
            int selectedAbility = player.getPersistentData().getInt("formAbility");
            switch (selectedAbility) {
                case 0: executeRadiusHeal(player); break;
                case 1: executeDivineWrath(player); break;
            }
        } else {
            int selectedAbility = player.getPersistentData().getInt("baseAbility");
            if (selectedAbility == 0) {
                executeEffectShare(player);
            }
        }
    }

    private static void sendAbilityChatMessage(ServerPlayer player, String translationKey, ChatFormatting style) {
        Component message = Component.translatable(translationKey).withStyle(style);
        PacketRegistry.sendToPlayer(new S2CDisplayAbilityMessagePacket(message), player);
    }

    /**
     * Restores up to 32 health (16 hearts) to the player and, if the soulmate is online and alive,
     * the same amount to them.
     */
    private static void executeRadiusHeal(ServerPlayer player) {
        if (!consumeResources(player, HEAL_HUNGER_COST, HEAL_MANA_COST)) return;

        float healAmount = 32.0f;
        player.heal(healAmount);

        // Failures in the soulmate lookup are swallowed, so the player's own heal, particles and
        // message still happen.
        try {
            UUID soulmateUUID = IKindredSoulsAPI.getInstance().getSoulmate(player);
            if (soulmateUUID != null) {
                // The player list returns null for an offline UUID, which skips the soulmate heal.
                ServerPlayer soulmate = player.getServer().getPlayerList().getPlayer(soulmateUUID);
                if (soulmate != null && soulmate.isAlive()) {
                    soulmate.heal(healAmount);
                    soulmate.serverLevel().sendParticles(ParticleTypes.HEART, soulmate.getX(), soulmate.getY() + 1.0, soulmate.getZ(), 20, 0.5, 0.5, 0.5, 0.1);
                }
            }
        } catch (Exception e) {
            // Ignore
        }

        player.serverLevel().sendParticles(ParticleTypes.HEART, player.getX(), player.getY() + 1.0, player.getZ(), 20, 0.5, 0.5, 0.5, 0.1);
        sendAbilityChatMessage(player, "chat.kindredexpansion.ability_used.heal", ChatFormatting.AQUA);
    }

    /**
     * Damages every living entity near the player except the player and the soulmate.
     */
    private static void executeDivineWrath(ServerPlayer player) {
        if (!consumeResources(player, SMITE_HUNGER_COST, SMITE_MANA_COST)) return;

        UUID soulmateUUID = null;
        try {
            soulmateUUID = IKindredSoulsAPI.getInstance().getSoulmate(player);
        } catch (Exception e) { /* Ignore */ }
        final UUID finalSoulmateUUID = soulmateUUID;

        // Grows the player's box by 10 blocks on every side, so a 0.6-wide player sweeps a box
        // about 20.6 blocks across.
        AABB area = player.getBoundingBox().inflate(10.0);
        List<LivingEntity> targets = player.level().getEntitiesOfClass(LivingEntity.class, area, entity -> {
            if (!entity.isAlive()) return false;
            if (entity.equals(player)) return false;
            if (finalSoulmateUUID != null && entity.getUUID().equals(finalSoulmateUUID)) return false;
            return true;
        });

        // With nothing in range it returns silently, and the resources taken above stay spent.
        if (targets.isEmpty()) {
            return;
        }

        float damageAmount = 25.0f;

        // Throws if the DIVINE_WRATH damage type is absent from the registry. The player is passed
        // as attacker so kills are credited to them.
        DamageSource divineDamageSource = new DamageSource(
                player.level().registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ModDamageTypes.DIVINE_WRATH),
                player
        );

        for (LivingEntity target : targets) {
            target.hurt(divineDamageSource, damageAmount);
            // Particles are centred at half of each target's height.
            player.serverLevel().sendParticles(ParticleTypes.END_ROD, target.getX(), target.getY() + target.getBbHeight() / 2.0, target.getZ(), 30, 0.3, 0.5, 0.3, 0.05);
        }

        sendAbilityChatMessage(player, "chat.kindredexpansion.ability_used.smite", ChatFormatting.GOLD);
    }

    /**
     * Copies each of the player's beneficial effects onto the online soulmate. The cost is charged
     * before the soulmate is confirmed, so it is spent even when no soulmate is available.
     */
    private static void executeEffectShare(ServerPlayer player) {
        if (!consumeResources(player, SHARE_HUNGER_COST, SHARE_MANA_COST)) return;

        ServerPlayer soulmate;
        try {
            UUID soulmateUUID = IKindredSoulsAPI.getInstance().getSoulmate(player);
            if (soulmateUUID == null) return;
            soulmate = player.getServer().getPlayerList().getPlayer(soulmateUUID);
            if (soulmate == null || !soulmate.isAlive()) return;
        } catch (Exception e) {
            return;
        }

        // The filtered list is a snapshot taken before any effect is applied.
        Collection<MobEffectInstance> effectsToShare = player.getActiveEffects().stream()
                .filter(effect -> effect.getEffect().isBeneficial())
                .toList();

        if (effectsToShare.isEmpty()) return;

        for (MobEffectInstance effect : effectsToShare) {
            // A fresh instance per effect keeps the same duration, amplifier and display flags,
            // without sharing the player's instance.
            soulmate.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon()));
        }

        player.serverLevel().sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1.0, player.getZ(), 30, 0.5, 0.5, 0.5, 0.1);
        soulmate.serverLevel().sendParticles(ParticleTypes.ENCHANT, soulmate.getX(), soulmate.getY() + 1.0, soulmate.getZ(), 30, 0.5, 0.5, 0.5, 0.1);
        sendAbilityChatMessage(player, "chat.kindredexpansion.ability_used.share", ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * Returns true only when the player's chosen type is the vigil ID. API exceptions read as
     * false.
     */
    private static boolean isThisAbilityActive(ServerPlayer player) {
        try {
            ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
            return selectedType != null && selectedType.equals(VigilAbilityType.ID);
        } catch (Exception e) {
            return false;
        }
    }
}
