package com.garravex.kindredexpansion.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Central registry for all network packets in the mod
 * 
 */
public class PacketRegistry {
    // Protocol version for packet compatibility checking
    private static final String PROTOCOL_VERSION = "1";
    
    // The SimpleChannel instance used for sending packets
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("kindred_expansion", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,  // Client version check
            PROTOCOL_VERSION::equals   // Server version check
    );
    
    // Incremental ID for packet registration
    private static int id = 0;
    
    /**
     * Registers the client-to-server packets
     * Should be called during mod initialization
     */
    public static void registerCommon() {
        // Register all C2S packets
        INSTANCE.registerMessage(id++, C2SToggleFormPacket.class,
                C2SToggleFormPacket::encode,
                C2SToggleFormPacket::decode,
                C2SToggleFormPacket::handle);
        
        // Ids follow registration order: toggle 0, cycle 1, use 2, then the display packet 3. Both
        // ends must register the same packets in the same order, or an id decodes as the wrong
        // class.
        INSTANCE.registerMessage(id++, C2SCycleAbilityPacket.class,
                C2SCycleAbilityPacket::encode,
                C2SCycleAbilityPacket::decode,
                C2SCycleAbilityPacket::handle);
                
        INSTANCE.registerMessage(id++, C2SUseAbilityPacket.class,
                C2SUseAbilityPacket::encode,
                C2SUseAbilityPacket::decode,
                C2SUseAbilityPacket::handle);
    }

    /**
     * This shares the id counter with registerCommon and relies on it having run first, so the
     * display packet gets id 3.
     */
    public static void registerClient() {
        // Register S2C packet for chat messages
        INSTANCE.registerMessage(id++, S2CDisplayAbilityMessagePacket.class,
                S2CDisplayAbilityMessagePacket::encode,
                S2CDisplayAbilityMessagePacket::decode,
                S2CDisplayAbilityMessagePacket::handle);
    }

    /**
     * Sends a packet to the server
     * 
     * @param packet The packet to send
     * @param <MSG> The packet type
     */
    public static <MSG> void sendToServer(MSG packet) {
        INSTANCE.sendToServer(packet);
    }
    
    /**
     * Sends a packet to a specific player
     * 
     * @param packet The packet to send
     * @param player The target player
     * @param <MSG> The packet type
     */
    public static <MSG> void sendToPlayer(MSG packet, ServerPlayer player) {
        // Delivers to this one player's connection only; no other client receives it.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
