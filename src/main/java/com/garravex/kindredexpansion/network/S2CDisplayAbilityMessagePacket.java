package com.garravex.kindredexpansion.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-Client packet that instructs the client to show a chat message.
 * <p>
 * The message is a {@link Component}, which allows full colour / styling information.
 * </p>
 */
public class S2CDisplayAbilityMessagePacket {

    private final Component message;

    public S2CDisplayAbilityMessagePacket(Component message) {
        this.message = message;
    }

    // ─────────────────────────────────────────────────────────────
    //  Encode / Decode
    // ─────────────────────────────────────────────────────────────
    public static void encode(S2CDisplayAbilityMessagePacket msg, FriendlyByteBuf buf) {
        // Encode and decode must write and read the same single Component, so the buffer holds
        // nothing else.
        buf.writeComponent(msg.message);   // writes the Component
    }

    public static S2CDisplayAbilityMessagePacket decode(FriendlyByteBuf buf) {
        // The decoded Component is the entire payload.
        return new S2CDisplayAbilityMessagePacket(buf.readComponent());
    }

    // ─────────────────────────────────────────────────────────────
    //  Handle
    // ─────────────────────────────────────────────────────────────
    public static void handle(S2CDisplayAbilityMessagePacket msg,
                              Supplier<NetworkEvent.Context> ctx) {

        // DistExecutor keeps client classes such as Minecraft from being touched on a dedicated
        // server, and enqueueWork moves the display onto the client main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.getInstance();
            // When player is null the message is dropped.
            if (mc.player != null) {
                // Chat / message area
                mc.player.displayClientMessage(msg.message, /* not action bar */ false);
            }
        }));

        ctx.get().setPacketHandled(true);
    }
}
