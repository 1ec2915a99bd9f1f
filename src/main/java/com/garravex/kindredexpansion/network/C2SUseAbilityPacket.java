package com.garravex.kindredexpansion.network;

import com.garravex.kindredexpansion.abilities.DemonAbilityLogic;
import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityLogic;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-Server packet for using the player's selected ability
 * 
 */
public class C2SUseAbilityPacket {
    
    /**
     * Default constructor - no data needed
     */
    public C2SUseAbilityPacket() {}

    /**
     * Encodes the packet into a network buffer
     * 
     * @param msg The packet instance
     * @param buf The network buffer to encode into
     */
    public static void encode(C2SUseAbilityPacket msg, FriendlyByteBuf buf) {
        // No data to encode
    }

    /**
     * Decodes the packet from a network buffer
     * 
     * @param buf The network buffer to decode from
     * @return A new C2SUseAbilityPacket instance
     */
    public static C2SUseAbilityPacket decode(FriendlyByteBuf buf) {
        return new C2SUseAbilityPacket();
    }

    /**
     * Handles the packet when received on the server side
     * 
     * @param msg The packet instance
     * @param ctx The network event context
     */
    public static void handle(C2SUseAbilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The client only reports a key press and sends no ability choice, so the server's stored
        // selection decides what fires. The work runs on the server main thread.
        ctx.get().enqueueWork(() -> {
            // Get the server player who sent this packet
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }

            // Exceptions from the API or from activation are swallowed, so a failed activation
            // leaves the player no message.
            try {
                // Get player's selected ability type
                ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
                // With no ability type the press is dropped without a reply.
                if (selectedType == null) return;
                
                // Only the Vigil and Demon types act here; any other registered type is ignored.
                if (selectedType.equals(VigilAbilityType.ID)) {
                    VigilAbilityLogic.activateSelectedAbility(player);
                } else if (selectedType.equals(DemonAbilityType.ID)) {
                    DemonAbilityLogic.activateSelectedAbility(player);
                }
            } catch (Exception ignored) {}
            
        });
        
        ctx.get().setPacketHandled(true);
    }
}
