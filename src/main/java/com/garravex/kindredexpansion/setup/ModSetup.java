package com.garravex.kindredexpansion.setup;

import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredexpansion.network.PacketRegistry;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.garravex.kindredexpansion.KindredExpansionMod;

/**
 * Centralized setup class for the mod
 */
@Mod.EventBusSubscriber(modid = "kindred_expansion", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSetup {

    // VigilAbility & DemonAbility instances
    public static final VigilAbilityType VIGIL_ABILITY = new VigilAbilityType();
    /**
     * Created once at class load and shared with ClientSetup, so the registered types and the
     * client lore come from the same objects.
     */
    public static final DemonAbilityType DEMON_ABILITY = new DemonAbilityType();
    
    /**
     * Common setup initialization
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // packet registration
            PacketRegistry.registerCommon();
            // The display packet is registered on both ends too, so a dedicated server can send it.
            PacketRegistry.registerClient();
            
            // register ability types in the API
            IKindredSoulsAPI.getInstance().getAbilityRegistry().register(VIGIL_ABILITY);
            // Registered on the main thread inside enqueueWork, after packet registration, with
            // one instance of each type per startup.
            IKindredSoulsAPI.getInstance().getAbilityRegistry().register(DEMON_ABILITY);
            
            KindredExpansionMod.LOGGER.info("Successfully registered Kindred Expansions abilities and network packets!");
        });
    }
}
