/*
 * Loads the mod for the dedicated-server dist and checks that sending the ability display packet
 * to a player does not throw there. No client setup runs on that dist, so the send path must work
 * without it.
 */
package com.garravex.kindredexpansion;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.garravex.kindredexpansion.network.PacketRegistry;
import com.garravex.kindredexpansion.network.S2CDisplayAbilityMessagePacket;

import net.garravex.kindredexpansion.KindredExpansionMod;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Runs in a test JVM of its own: loaded on a dedicated server, where no client setup runs. */
class DedicatedServerTest {

    @Test
    void aDedicatedServerCanSendTheDisplayPacket() throws Exception {
        // Only this test loads for the server dist. It uses nothing from GameFixture, because that
        // class's static block would load the mod for the client instead.
        ModLoader.load(KindredExpansionMod.class, Dist.DEDICATED_SERVER);
        ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer(), Level.OVERWORLD), "Player");
        Component message = Component.translatable("chat.kindredexpansion.form_active");
        assertDoesNotThrow(() -> PacketRegistry.sendToPlayer(new S2CDisplayAbilityMessagePacket(message), player));
    }
}
