package com.garravex.kindredexpansion.network;

import com.garravex.kindredexpansion.abilities.DemonAbilityLogic;
import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityLogic;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-Server packet for cycling through the player's abilities
 *
 */
public class C2SCycleAbilityPacket {

    /**
     * Default constructor - no data needed
     */
    public C2SCycleAbilityPacket() {}

    /**
     * Encodes the packet into a network buffer
     *
     * @param msg The packet instance
     * @param buf The network buffer to encode into
     */
    public static void encode(C2SCycleAbilityPacket msg, FriendlyByteBuf buf) {
        // No data to encode
    }

    /**
     * Decodes the packet from a network buffer
     *
     * @param buf The network buffer to decode from
     * @return A new C2SCycleAbilityPacket instance
     */
    public static C2SCycleAbilityPacket decode(FriendlyByteBuf buf) {
        return new C2SCycleAbilityPacket();
    }

    /**
     * Handles the packet when received on the server side
     *
     * @param msg The packet instance
     * @param ctx The network event context
     */
    public static void handle(C2SCycleAbilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Player state and ability logic are touched only inside this queued work, which runs on
        // the server main thread; the network thread just queues it.
        ctx.get().enqueueWork(() -> {
            // Get the server player who sent this packet
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }

            // This key is shown when the type is neither Vigil nor Demon, or when anything in the
            // try block throws, because the message is sent either way.
            String newAbilityKey = "None";
            

            try {
                // Get player's selected ability type
                ResourceLocation selectedType = IKindredSoulsAPI.getInstance().getPlayerAbilityType(player);
                // A null type returns from the queued work before any message, so players without
                // an ability type get no feedback.
                if (selectedType == null) return;
                
                // Cycling must happen before the key is read, so that the message names the newly
                // selected ability.
                if (selectedType.equals(VigilAbilityType.ID)) {
                    VigilAbilityLogic.cycleSelectedAbility(player);
                    newAbilityKey = VigilAbilityLogic.getSelectedAbilityKey(player);
                } else if (selectedType.equals(DemonAbilityType.ID)) {
                    DemonAbilityLogic.cycleSelectedAbility(player);
                    newAbilityKey = DemonAbilityLogic.getSelectedAbilityKey(player);
                }
            } catch (Exception ignored) {}
            // The ability key is passed as a translatable argument, shown in gold inside the
            // ability_switched text.
            Component message = Component.translatable("chat.kindredexpansion.ability_switched",
                    Component.translatable(newAbilityKey).withStyle(ChatFormatting.GOLD));
            
            // Send message to the player
            PacketRegistry.sendToPlayer(
                    new S2CDisplayAbilityMessagePacket(message),
                    player);
        });

        // The packet is marked handled at once; the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
