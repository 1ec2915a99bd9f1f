package com.garravex.kindredexpansion.setup;

import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredexpansion.network.C2SCycleAbilityPacket;
import com.garravex.kindredexpansion.network.C2SToggleFormPacket;
import com.garravex.kindredexpansion.network.C2SUseAbilityPacket;
import com.garravex.kindredexpansion.network.PacketRegistry;
import com.garravex.kindredsouls.api.client.AbilityLoreRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side setup for Forge events and other things
 */
@Mod.EventBusSubscriber(modid = "kindred_expansion", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Enqueue client-side initialization tasks
        event.enqueueWork(() -> {
            // Register ability lore strings for tooltips
            AbilityLoreRegistry.register(
                    VigilAbilityType.ID,
                    ModSetup.VIGIL_ABILITY.getDescription(),
                    ModSetup.VIGIL_ABILITY.getLore()
            );
            // Description and lore come from the shared ModSetup instances, so the tooltips match
            // the types placed in the ability registry.
            AbilityLoreRegistry.register(
                    DemonAbilityType.ID,
                    ModSetup.DEMON_ABILITY.getDescription(),
                    ModSetup.DEMON_ABILITY.getLore()
            );
        });
    }
    
    /**
     * Handles keybinding registration
     */
    @SubscribeEvent
    public static void onRegisterKeybinds(RegisterKeyMappingsEvent event) {
        // Register the keybindings with the Forge event
        event.register(KeybindRegistry.TOGGLE_FORM_KEY);
        // Every mapping polled in onClientTick must also be registered here, so it appears in the
        // controls screen and can be rebound.
        event.register(KeybindRegistry.CYCLE_ABILITY_KEY);
        event.register(KeybindRegistry.USE_ABILITY_KEY);
    }
    
    /**
     * Client-side Forge event handlers
     */
    @Mod.EventBusSubscriber(modid = "kindred_expansion", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        
        /**
         * Handles keybinding input on the client
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Polling only at the END phase checks each key once per tick. The three checks are
            // independent, so one tick can send several packets, in the order toggle, cycle, use.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            // Handle Form toggle key
            if (KeybindRegistry.TOGGLE_FORM_KEY.consumeClick()) {
                // Always send the packet, let the server check abilities
                PacketRegistry.sendToServer(new C2SToggleFormPacket());
            }
            
            // Handle Ability cycle key
            if (KeybindRegistry.CYCLE_ABILITY_KEY.consumeClick()) {
                // Always send the packet, let the server check abilities
                PacketRegistry.sendToServer(new C2SCycleAbilityPacket());
            }
            
            // Handle Use Ability key
            if (KeybindRegistry.USE_ABILITY_KEY.consumeClick()) {
                // Always send the packet, let the server check abilities
                PacketRegistry.sendToServer(new C2SUseAbilityPacket());
            }
        }
    }
}
