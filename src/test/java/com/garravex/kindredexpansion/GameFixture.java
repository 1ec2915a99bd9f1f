package com.garravex.kindredexpansion;

import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import java.util.List;

import net.garravex.kindredexpansion.KindredExpansionMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod once per test JVM on the CLIENT dist, as Forge would, and plays the host's part: a server with one
 * level, players who join it, key presses polled by a client tick, and player ticks.
 */
class GameFixture {
    static final int G = 71, R = 82, V = 86;
    /** An ability of the parent mod's own, neither vigil nor demon. */
    static final ResourceLocation OTHER = new ResourceLocation("kindredsouls", "other");

    static {
        try {
            ModLoader.load(KindredExpansionMod.class, Dist.CLIENT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        IKindredSoulsAPI.getInstance().getAbilityRegistry().register(new VigilAbilityType() {
            @Override
            public ResourceLocation getId() { return OTHER; }
        });
    }

    final ServerLevel level;

    GameFixture() { this(Level.OVERWORLD); }

    GameFixture(ResourceKey<Level> dimension) { level = new ServerLevel(new MinecraftServer(), dimension); }

    /** A survival player who joined with that ability selected (null: none). */
    ServerPlayer join(String name, ResourceLocation ability) {
        ServerPlayer player = new ServerPlayer(level, name);
        level.getServer().getPlayerList().placeNewPlayer(player);
        if (ability != null) IKindredSoulsAPI.getInstance().setPlayerAbilityType(player, ability);
        return player;
    }

    /** The player presses the keys on its client; the next client tick polls them. */
    static void press(ServerPlayer player, int... keyCodes) {
        Minecraft.getInstance().player = player.client();
        for (int keyCode : keyCodes) {
            KeyMapping.click(keyCode);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /** The fireball the player hurled, or null. */
    static LargeFireball fireballOf(ServerPlayer player) {
        List<LargeFireball> fireballs = player.level().getEntitiesOfClass(LargeFireball.class, player.getBoundingBox().inflate(2), f -> f.getOwner() == player);
        return fireballs.isEmpty() ? null : fireballs.get(0);
    }

    /** The text of the last message the player's client showed, or null. */
    static String shown(ServerPlayer player) {
        List<Component> messages = player.client().getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }
}
