/*
 * Runs the demon ability on the Forge event bus. A server-side player tick applies effects that
 * depend on the form, charges resources through DemonAbilityLogic at fixed intervals and enforces
 * the soulmate contract. Hurt and item-use handlers adjust fireball, divine wrath and rotten flesh
 * outcomes. State lives in the player's persistent data: three tick counters, an unpaid flag and
 * the "isDemonForm" boolean, which this class only reads or sets to false. Every handler first
 * checks the selected ability through the kindredsouls API.
 */
package com.garravex.kindredexpansion.events;

import com.garravex.kindredexpansion.abilities.DemonAbilityLogic;
import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredexpansion.setup.ModDamageTypes;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garravex.kindredexpansion.KindredExpansionMod;

@Mod.EventBusSubscriber(modid = "kindred_expansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DemonFormEvents {

    private static final String NIGHT_VISION_TIMER_KEY = "demonNightVisionTimer";
    /**
     * At the standard 20 ticks per second, 12000 ticks is ten minutes.
     */
    private static final int NIGHT_VISION_INTERVAL = 12000;

    private static final String PASSIVE_DRAIN_TIMER_KEY = "demonPassiveDrainTimer";
    /**
     * 600 ticks is thirty seconds between passive charges.
     */
    private static final int PASSIVE_DRAIN_INTERVAL = 600;
    /**
     * Stores true only after a failed passive charge, so an absent key (getBoolean false) reads as
     * paid.
     */
    private static final String PASSIVE_UNPAID_KEY = "demonPassiveUnpaid";

    private static final String FLIGHT_DRAIN_TIMER_KEY = "demonFlightDrainTimer";
    private static final int FLIGHT_DRAIN_INTERVAL = 600;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases; filtering to END runs the logic once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // The cast to ServerPlayer below relies on this server-side check.
        if (event.player.level().isClientSide()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        // While the player is dead there are no effects, no charges and no contract damage.
        if (!player.isAlive()) return;

        // Any exception from the API or the resource logic is logged and the rest of the tick is
        // skipped, leaving the counters as last written.
        try {
            boolean isActiveDemon = isDemonAbilityActive(player);

            // Timers, the form flag, its flight and the night vision are cleared once the ability is
            // deselected, so stale counts and a flying state don't carry into a later demon period.
            if (!isActiveDemon) {
                // Clean up leftover demon timers and form flag
                if (player.getPersistentData().contains(NIGHT_VISION_TIMER_KEY)) {
                    // Night vision is stripped only when the timer key exists, so it is only
                    // removed after a demon period has written that key.
                    player.getPersistentData().remove(NIGHT_VISION_TIMER_KEY);
                    player.removeEffect(MobEffects.NIGHT_VISION);
                }
                if (player.getPersistentData().contains(PASSIVE_DRAIN_TIMER_KEY)) {
                    // The unpaid flag is dropped together with its timer, so the next demon period
                    // starts as paid.
                    player.getPersistentData().remove(PASSIVE_DRAIN_TIMER_KEY);
                    player.getPersistentData().remove(PASSIVE_UNPAID_KEY);
                }
                if (player.getPersistentData().contains(FLIGHT_DRAIN_TIMER_KEY)) {
                    player.getPersistentData().remove(FLIGHT_DRAIN_TIMER_KEY);
                }
                if (player.getPersistentData().getBoolean("isDemonForm")) {
                    player.getPersistentData().putBoolean("isDemonForm", false);
                    // Creative and spectator players keep their own flight abilities.
                    if (!player.isCreative() && !player.isSpectator()) {
                        player.getAbilities().mayfly = false;
                        player.getAbilities().flying = false;
                        player.onUpdateAbilities();
                    }
                }
                // Returning here also skips the soulmate contract check for non-demons.
                return;
            }

            if (player.level().dimension() == Level.NETHER) {
                // Amplifier 9 is Regeneration X. It is reapplied every tick with a 40-tick
                // duration, so it never lapses while the player stays in the Nether.
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40, 9, false, false, true));
            }

            boolean isDemonForm = player.getPersistentData().getBoolean("isDemonForm");

            if (isDemonForm) {
                // Amplifier 4 is Strength V, refreshed each tick like the other effects.
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 40, 4, false, false, true));

                // Re-granted whenever something else clears mayfly, and synced to the client only
                // on that change.
                if (!player.getAbilities().mayfly) {
                    player.getAbilities().mayfly = true;
                    player.onUpdateAbilities();
                }

                // The counter advances only during real survival flight. Landing resets it to 0,
                // so flying 599 ticks, landing and flying again needs a further 600 ticks before a
                // charge.
                if (player.getAbilities().flying && !player.isCreative() && !player.isSpectator()) {
                    int durationTicks = player.getPersistentData().getInt(FLIGHT_DRAIN_TIMER_KEY);
                    durationTicks++;
                    // After 600 counted ticks one charge is made and the counter returns to 0. On
                    // failure the form ends and flight is taken away.
                    if (durationTicks >= FLIGHT_DRAIN_INTERVAL) {
                        boolean consumed = DemonAbilityLogic.consumeFlightResources(player);
                        if (!consumed) {
                            // Force stop
                            player.getPersistentData().putBoolean("isDemonForm", false);
                            player.getAbilities().mayfly = false;
                            player.getAbilities().flying = false;
                            player.onUpdateAbilities();
                        }
                        // The window restarts after a charge whether it succeeded or not.
                        durationTicks = 0;
                    }
                    player.getPersistentData().putInt(FLIGHT_DRAIN_TIMER_KEY, durationTicks);
                } else {
                    player.getPersistentData().putInt(FLIGHT_DRAIN_TIMER_KEY, 0);
                }

            } else {
                // This timer is left untouched while the demon flies, so grounded counting resumes
                // where it stopped.
                int drainTimer = player.getPersistentData().getInt(PASSIVE_DRAIN_TIMER_KEY);
                drainTimer++;

                // The result of the last charge holds until the next one; true before the first.
                boolean passivePowersActive = !player.getPersistentData().getBoolean(PASSIVE_UNPAID_KEY);

                // For example, a stored 599 becomes 600 and triggers a charge. If it fails, the
                // unpaid flag keeps the effects below off for the next 600 ticks, until the next
                // charge is attempted.
                if (drainTimer >= PASSIVE_DRAIN_INTERVAL) {
                    passivePowersActive = DemonAbilityLogic.consumePassiveResources(player);
                    player.getPersistentData().putBoolean(PASSIVE_UNPAID_KEY, !passivePowersActive);
                    drainTimer = 0;
                }
                player.getPersistentData().putInt(PASSIVE_DRAIN_TIMER_KEY, drainTimer);

                // The player.isCreative() case keeps these effects even when the charge fails.
                if (passivePowersActive || player.isCreative()) {
                    player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 40, 0, false, false, true));
                    // Amplifier 2 is Resistance III; the Fire Resistance above is level I.
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 2, false, false, true));
                }

                int tickCount = player.getPersistentData().getInt(NIGHT_VISION_TIMER_KEY);
                tickCount++;
                // The counter starts at 0, so the first infinite night vision is granted only
                // after 12000 grounded demon ticks. It is then reapplied every 12000 ticks.
                if (tickCount >= NIGHT_VISION_INTERVAL) {
                    player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, Integer.MAX_VALUE, 0, false, false, true));
                    tickCount = 0;
                }
                player.getPersistentData().putInt(NIGHT_VISION_TIMER_KEY, tickCount);

                // Guarded so the flags are cleared and synced once, not every tick, and never for
                // players where isCreative or isSpectator holds.
                if (player.getAbilities().mayfly && !player.isCreative() && !player.isSpectator()) {
                    player.getAbilities().mayfly = false;
                    player.getAbilities().flying = false;
                    player.onUpdateAbilities();
                }
            }

            // Runs every demon tick in either form. With no soulmate UUID nothing happens; if the
            // soulmate is not found or fails isAlive, the demon gets the broken-contract message
            // and Float.MAX_VALUE damage.
            UUID soulmateUUID = IKindredSoulsAPI.getInstance().getSoulmate(player);
            if (soulmateUUID != null) {
                // The player list only returns online players, so an offline soulmate counts as
                // not found.
                ServerPlayer soulmate = player.getServer().getPlayerList().getPlayer(soulmateUUID);

                if (soulmate != null && soulmate.isAlive()) {
                    // While the demon ability is active, the living soulmate gets Fire Resistance,
                    // refreshed every tick.
                    soulmate.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 40, 0, false, false, true));
                } else {
                    if (!player.isCreative() && !player.isSpectator()) {
                        player.sendSystemMessage(Component.translatable("chat.kindredexpansion.demon_contract.broken").withStyle(ChatFormatting.RED));
                        // This repeats on every tick in which the contract is broken.
                        player.hurt(player.damageSources().magic(), Float.MAX_VALUE);
                    }
                }
            }

        } catch (Exception e) {
            KindredExpansionMod.LOGGER.error("Error in DemonFormEvents tick: ", e);
        }
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        // The pattern match ignores every entity that is not a server player.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (!isDemonAbilityActive(player)) return;

        if (event.getItem().is(Items.ROTTEN_FLESH)) {
            FoodData foodData = player.getFoodData();
            // FoodData.eat adds 2 food and saturation of 2 × 13.6 × 2 = 54.4, capped at the food
            // level, so saturation fills up to the current hunger bar.
            foodData.eat(2, 13.6F);

            // Finish is posted after the item has been consumed, so any Hunger effect the rotten
            // flesh applied is already present and is removed here.
            player.removeEffect(MobEffects.HUNGER);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // getDirectEntity is the fireball itself; its owner must be a demon player for the check
        // to go on.
        if (!(event.getSource().getDirectEntity() instanceof LargeFireball fireball)) return;
        if (!(fireball.getOwner() instanceof ServerPlayer shooter)) return;
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        if (!isDemonAbilityActive(shooter)) return;

        try {
            UUID soulmateUUID = IKindredSoulsAPI.getInstance().getSoulmate(shooter);
            if (soulmateUUID != null && victim.getUUID().equals(soulmateUUID)) {
                // Fireballs from a demon never damage that demon's own soulmate.
                event.setCanceled(true);
            }
        } catch (Exception e) {

        }
    }

    @SubscribeEvent
    public static void onDemonHurtByVigil(LivingHurtEvent event) {
        // Check target
        if (!(event.getEntity() instanceof ServerPlayer demonPlayer)) return;
        if (!isDemonAbilityActive(demonPlayer)) return;

        // Check source
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        if (!isVigilAbilityActive(attacker)) return;

        // Check damage type
        if (event.getSource().is(ModDamageTypes.DIVINE_WRATH)) {
            // For example, 10 damage of the divine wrath type becomes 15 against a demon.
            event.setAmount(event.getAmount() * 1.5f);
        }
    }

    private static boolean isDemonAbilityActive(ServerPlayer player) {
        // A failing API call counts as not active, so the handlers that use this quietly skip the
        // player.
        try {
            ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
            return selectedType != null && selectedType.equals(DemonAbilityType.ID);
        } catch (Exception e) { return false; }
    }

    private static boolean isVigilAbilityActive(ServerPlayer player) {
        try {
            ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
            return selectedType != null && selectedType.equals(VigilAbilityType.ID);
        } catch (Exception e) { return false; }
    }

}
