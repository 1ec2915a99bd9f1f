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
 * Client-to-Server packet for toggling between Human and Vigil/Demon forms.
 * 
 */
public class C2SToggleFormPacket {
    
    /**
     * Default constructor - no data needed
     */
    public C2SToggleFormPacket() {}

    /**
     * Encodes the packet into a network buffer
     * 
     * @param msg The packet instance
     * @param buf The network buffer to encode into
     */
    public static void encode(C2SToggleFormPacket msg, FriendlyByteBuf buf) {
        // No data to encode
    }

    /**
     * Decodes the packet from a network buffer
     * 
     * @param buf The network buffer to decode from
     * @return A new C2SToggleFormPacket instance
     */
    public static C2SToggleFormPacket decode(FriendlyByteBuf buf) {
        return new C2SToggleFormPacket();
    }

    /**
     * Handles the packet when received on the server side
     * 
     * @param msg The packet instance
     * @param ctx The network event context
     */
    public static void handle(C2SToggleFormPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Deferred to the server main thread because toggling form changes player state.
        ctx.get().enqueueWork(() -> {
            // Get the server player who sent this packet
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            
            // Any exception from the API or the toggle logic is swallowed, so a failed toggle
            // gives the player no message.
            try {

                ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
                // Players with no ability type, or with a type other than the two below, are
                // ignored without any reply.
                if (selectedType == null) return;
                
                if (selectedType.equals(VigilAbilityType.ID)) {
                    VigilAbilityLogic.toggleForm(player);
                } else if (selectedType.equals(DemonAbilityType.ID)) {
                    DemonAbilityLogic.toggleForm(player);
                }
            } catch (Exception ignored) {}
        });
        
        ctx.get().setPacketHandled(true);
    }
}
