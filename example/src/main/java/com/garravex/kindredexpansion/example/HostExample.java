/*
 * Runs a scripted two-player session against a simulated server and prints what each step changed.
 * main loads the mod for the client dist, creates one overworld level, joins a vigil and a demon
 * through join, bonds them and places a zombie four blocks along x. Each scene replays keys
 * through press, which sends clicks to the chosen player's client and polls them with one client
 * tick per key. The last scene posts 600 END-phase player ticks to each player. Every report comes
 * from state, which shows mana when Iron's Spells is loaded and food level otherwise.
 */
package com.garravex.kindredexpansion.example;

import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import java.util.stream.Collectors;
import net.garravex.kindredexpansion.KindredExpansionMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the host's part, as the game and Forge would: loads the mod on the client, puts a vigil and a demon bonded
 * to each other into a level with a zombie, and plays their keys (G toggle form, R cycle, V use) and player ticks.
 */
public class HostExample {
    /**
     * Key codes passed to KeyMapping.click; the mod's toggle-form, cycle and use mappings answer
     * to them in that order.
     */
    private static final int G = 71, R = 82, V = 86;

    public static void main(String[] args) throws Exception {
        // Loading must come before any player joins, because it registers the ability types that
        // join selects and the key mappings that press clicks.
        ModLoader.load(KindredExpansionMod.class, Dist.CLIENT);
        ServerLevel level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        ServerPlayer vigil = join(level, "Vigil", VigilAbilityType.ID);
        ServerPlayer demon = join(level, "Demon", DemonAbilityType.ID);
        IKindredSoulsAPI.getInstance().bond(vigil, demon);
        Zombie zombie = new Zombie(level);
        // At x = 4 the zombie is well inside Divine Wrath's reach, which the vigil tests put
        // between 9 (hit) and 11 (missed) blocks.
        zombie.setPos(4, 0, 0);
        level.addFreshEntity(zombie);

        System.out.println("== The vigil takes its form, cycles to Divine Wrath and smites");
        press(vigil, G, R, V);
        System.out.println("zombie health " + zombie.getHealth() + "; vigil " + state(vigil));

        System.out.println("== The demon hurls a fireball, takes its form, cycles twice and uses the selection");
        // With mana the fireball takes 100 to 60, and converting these 20 levels to 0 brings mana
        // back to 100; with 19 levels the conversion would be refused.
        demon.experienceLevel = 20;
        press(demon, V, G, R, R, V);
        System.out.println("demon " + state(demon));

        System.out.println("== 600 ticks pass");
        // 600 ticks is the upkeep interval the tests use, so each player reaches that interval
        // once in this loop.
        for (int i = 0; i < 600; i++) {
            for (ServerPlayer player : new ServerPlayer[] {vigil, demon}) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
        System.out.println("vigil " + state(vigil) + "\ndemon " + state(demon));
    }

    private static ServerPlayer join(ServerLevel level, String name, ResourceLocation ability) {
        ServerPlayer player = new ServerPlayer(level, name);
        level.getServer().getPlayerList().placeNewPlayer(player);
        IKindredSoulsAPI.getInstance().setPlayerAbilityType(player, ability);
        return player;
    }

    /** Each key is pressed on the player's client and polled by a client tick. */
    private static void press(ServerPlayer player, int... keyCodes) {
        // Points the client singleton at this player's client, so the tick handler reads the
        // clicks as this player's and the messages land on that client; this must happen before
        // the first click.
        Minecraft.getInstance().player = player.client();
        for (int keyCode : keyCodes) {
            KeyMapping.click(keyCode);
            // One client tick per key handles each click before the next one, so G, R, V are acted
            // on in that order.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private static String state(ServerPlayer player) {
        // Reports whichever resource the abilities charge: mana when the spellbook mod is loaded,
        // hunger otherwise.
        String cost = ModList.get().isLoaded("irons_spellbooks")
                ? "mana " + MagicData.getPlayerMagicData(player).getMana()
                : "food " + player.getFoodData().getFoodLevel();
        return "health " + player.getHealth() + ", " + cost + ", levels " + player.experienceLevel + ", effects "
                + player.getActiveEffects().stream().map(e -> e.getEffect().getDescriptionId()).collect(Collectors.joining(" "));
    }
}
