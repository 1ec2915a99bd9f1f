/*
 * Applies the vigil ability on each server-side player tick in one of two states, chosen by the
 * "isGuardianForm" persistent flag. The flying form grants Strength and charges flight through
 * VigilAbilityLogic every 600 flying ticks. The grounded form removes survival flight and
 * refreshes night vision, haste and slow falling. When vigil is not selected the flag and its
 * flight are cleared, and any exception grounds the player. This class only reads the flag or sets
 * it to false.
 */
package com.garravex.kindredexpansion.events;

import com.garravex.kindredexpansion.abilities.VigilAbilityLogic;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garravex.kindredexpansion.KindredExpansionMod;

@Mod.EventBusSubscriber(modid = "kindred_expansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VigilFormEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Server side only, which makes the cast to ServerPlayer below valid.
        if (event.player.level().isClientSide()) return;

        // Unlike the demon handler, there is no isAlive check before the vigil logic runs.
        ServerPlayer player = (ServerPlayer) event.player;

        try {
            ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);

            // A null selection, meaning no ability chosen, takes the cleanup branch.
            if (selectedType != null && selectedType.equals(VigilAbilityType.ID)) {

                boolean isGuardianForm = player.getPersistentData().getBoolean("isGuardianForm");

                if (isGuardianForm) {
                    // Flying Stats
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 40, 1, false, false, true));

                    // Flight Logic
                    if (!player.getAbilities().mayfly) {
                        player.getAbilities().mayfly = true;
                        player.onUpdateAbilities();
                    }

                    if (player.getAbilities().flying && !player.isCreative() && !player.isSpectator()) {
                        int durationTicks = player.getPersistentData().getInt("guardianFlightTicks");
                        durationTicks++;
                        // The 600-tick window counts only continuous survival flight. For example,
                        // a counter at 599 that lands resets to 0 at the else branch.
                        if (durationTicks >= 600) {
                            boolean consumed = VigilAbilityLogic.consumeFlightResources(player);
                            // A failed charge ends the guardian form and flight together. Either
                            // way the counter restarts at 0.
                            if (!consumed) {
                                // Force stop
                                player.getPersistentData().putBoolean("isGuardianForm", false);
                                player.getAbilities().mayfly = false;
                                player.getAbilities().flying = false;
                                player.onUpdateAbilities();
                            }
                            durationTicks = 0;
                        }

                        player.getPersistentData().putInt("guardianFlightTicks", durationTicks);
                    } else {
                        player.getPersistentData().putInt("guardianFlightTicks", 0);
                    }

                } else {
                    // Force stop when Grounded
                    if (player.getAbilities().mayfly && !player.isCreative() && !player.isSpectator()) {
                        player.getAbilities().mayfly = false;
                        player.getAbilities().flying = false;
                        player.onUpdateAbilities();
                    }
                    // Grounded passives
                    player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 220, 0, false, false, true));
                    player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 40, 0, false, false, true));
                    player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, 0, false, false, true));
                }

            } else {
                // The form flag and its flight are cleared here; the "guardianFlightTicks" value
                // stays in persistent data.
                if (player.getPersistentData().getBoolean("isGuardianForm")) {
                    player.getPersistentData().putBoolean("isGuardianForm", false);
                    if (!player.isCreative() && !player.isSpectator()) {
                        player.getAbilities().mayfly = false;
                        player.getAbilities().flying = false;
                        player.onUpdateAbilities();
                    }
                }
            }

        } catch (Exception e) {
            // Safe failure
            KindredExpansionMod.LOGGER.error("Error in VigilFormEvents tick: ", e);
            // This also catches failures thrown by VigilAbilityLogic during a flight charge.
            if (!player.isCreative() && !player.isSpectator()) {
                // On any error the player is grounded and the form flag reset, except where
                // isCreative or isSpectator holds.
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
            // The flag is reset for every player, creative and spectator included, so the next
            // tick starts in the grounded state.
            player.getPersistentData().putBoolean("isGuardianForm", false);
        }
    }
}
