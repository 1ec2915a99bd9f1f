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

@Mod.EventBusSubscriber(modid = "kindred_expansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VigilFormEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;

        // Unlike the demon handler, there is no m_6084_ check before the vigil logic runs.
        ServerPlayer player = (ServerPlayer) event.player;

        try {
            ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);

            if (selectedType != null && selectedType.equals(VigilAbilityType.ID)) {

                boolean isFlying = player.getPersistentData().m_128471_("isGuardianForm");

                if (isFlying) {
                    // Flying Stats
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, false, false, true));

                    // Flight Logic
                    if (!player.m_150110_().f_35936_) {
                        player.m_150110_().f_35936_ = true;
                        player.m_6885_();
                    }

                    // Same counting as demon flight under the "guardianFlightTicks" key; any tick
                    // not counted resets it to 0.
                    if (player.m_150110_().f_35935_ && !player.m_7500_() && !player.m_5833_()) {
                        int durationTicks = player.getPersistentData().m_128451_("guardianFlightTicks");
                        durationTicks++;
                        // One charge per 600 counted ticks, the same interval as demon flight.
                        if (durationTicks >= 600) {
                            boolean consumed = VigilAbilityLogic.consumeFlightResources(player);
                            if (!consumed) {
                                // Force stop
                                player.m_150110_().f_35935_ = false;
                                player.m_6885_();
                            }
                            durationTicks = 0;
                        }

                        player.getPersistentData().m_128405_("guardianFlightTicks", durationTicks);
                    } else {
                        player.getPersistentData().m_128405_("guardianFlightTicks", 0);
                    }

                } else {
                    // Force stop when Grounded
                    if (player.m_150110_().f_35936_ && !player.m_7500_() && !player.m_5833_()) {
                        player.m_150110_().f_35936_ = false;
                        player.m_150110_().f_35935_ = false;
                        player.m_6885_();
                    }
                    // Grounded passives
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 40, 0, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false, true));
                }

            } else {
                // Only the form flag is cleared here; the "guardianFlightTicks" value stays in
                // persistent data.
                if (player.getPersistentData().m_128471_("isGuardianForm")) {
                    player.getPersistentData().m_128379_("isGuardianForm", false);
                }
            }

        } catch (Exception e) {
            // Safe failure
            if (!player.m_7500_() && !player.m_5833_()) {
                // On any error the player is grounded and the form flag reset, except where
                // m_7500_ or m_5833_ holds.
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }
            player.getPersistentData().m_128379_("isGuardianForm", false);
        }
    }
}
