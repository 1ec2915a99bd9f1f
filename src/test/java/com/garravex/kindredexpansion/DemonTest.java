/*
 * Tests the demon contract when costs are paid in mana. Each test gets a fresh fixture with a
 * survival demon and a soulmate in one overworld level, bonded in the constructor. Tests drive the
 * game through press (a key plus a client tick) and tick (START and END player ticks). They then
 * check the last message shown, mana, levels, effects, flight flags and persistent data. The
 * figures checked are: a fireball costs 40 mana, conversion turns 20 levels into 40 mana, and each
 * upkeep charge is 10 mana every 600 ticks.
 */
package com.garravex.kindredexpansion;

import static com.garravex.kindredexpansion.GameFixture.G;
import static com.garravex.kindredexpansion.GameFixture.OTHER;
import static com.garravex.kindredexpansion.GameFixture.R;
import static com.garravex.kindredexpansion.GameFixture.V;
import static com.garravex.kindredexpansion.GameFixture.fireballOf;
import static com.garravex.kindredexpansion.GameFixture.press;
import static com.garravex.kindredexpansion.GameFixture.shown;
import static com.garravex.kindredexpansion.GameFixture.tick;
import static com.garravex.kindredexpansion.VigilTest.mana;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredexpansion.setup.ModSetup;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import org.junit.jupiter.api.Test;

/** The demon contract's jobs with Iron's Spells 'n Spellbooks installed: costs are paid in mana. */
class DemonTest {
    private final GameFixture game = new GameFixture();
    private final ServerPlayer demon = game.join("Demon", DemonAbilityType.ID);
    private final ServerPlayer soulmate = game.join("Soulmate", null);

    DemonTest() {
        // The soulmate is what the contract's checks, fire resistance sharing and fireball
        // immunity below depend on.
        IKindredSoulsAPI.getInstance().bond(demon, soulmate);
    }

    @Test
    void gTogglesTheDemonFormAndLeavingItRestoresFireball() {
        // R before G moves the out-of-form selection to Demonic Passives. The V after leaving the
        // form still hurls a fireball, so leaving the form restores Fireball whatever was selected
        // before it.
        press(demon, R, G);
        assertEquals("The demon within awakens.", shown(demon));
        press(demon, R);
        assertEquals("Selected ability: Demonic Passives", shown(demon));
        tick(demon, 1);
        // Flying is set after a tick has granted mayfly, so the check shows that leaving the form
        // clears both flags.
        demon.getAbilities().flying = true;

        press(demon, G);
        assertEquals("The demon within slumbers.", shown(demon));
        assertFalse(demon.getAbilities().mayfly);
        assertFalse(demon.getAbilities().flying);
        press(demon, V);
        assertEquals("You hurl a fireball!", shown(demon));
    }

    @Test
    void rCyclesTheAbilitiesOfEachSet() {
        // The two sets cycle separately: outside the form R goes Demonic Passives, then Fireball.
        // After G the form set starts again at Demonic Passives, then Experience Conversion.
        press(demon, R);
        assertEquals("Selected ability: Demonic Passives", shown(demon));
        press(demon, R);
        assertEquals("Selected ability: Fireball", shown(demon));
        press(demon, G, R);
        assertEquals("Selected ability: Demonic Passives", shown(demon));
        press(demon, R);
        assertEquals("Selected ability: Experience Conversion", shown(demon));
    }

    @Test
    void vHurlsAFireballOwnedByTheDemonAheadOfItsEyes() {
        demon.setPos(10, 64, 10);
        press(demon, V);

        assertEquals("You hurl a fireball!", shown(demon));
        LargeFireball fireball = fireballOf(demon);
        // With default rotation the demon looks along +z, so the fireball spawns 1.5 ahead (10 +
        // 1.5 = 11.5 on z) and 0.5 below the eyes, with x unchanged.
        assertEquals(10, fireball.getX(), 1e-9);
        assertEquals(demon.getEyeY() - 0.5, fireball.getY(), 1e-9);
        assertEquals(11.5, fireball.getZ(), 1e-9);
        // A fireball costs 40: 100 - 40 = 60.
        assertEquals(60, mana(demon));
    }

    @Test
    void vInTheFormConvertsTwentyLevelsIntoFortyManaOnlyWhenThereAreTwenty() {
        // 19 levels is one short, so the conversion is refused and both levels and mana stay as
        // they were.
        demon.experienceLevel = 19;
        press(demon, G, V);
        assertEquals("You need at least 20 levels to convert.", shown(demon));
        assertEquals(19, demon.experienceLevel);
        assertEquals(100, mana(demon));

        // 25 - 20 = 5 levels and 100 + 40 = 140 mana, so converted mana is not capped at 100.
        demon.experienceLevel = 25;
        press(demon, V);
        assertEquals("Your experience burns into 40 mana.", shown(demon));
        assertEquals(5, demon.experienceLevel);
        assertEquals(140, mana(demon));
    }

    @Test
    void inTheNetherTheDemonRegenerates() {
        // A second fixture with a nether level; regeneration is granted there and not in the
        // overworld.
        ServerPlayer nether = new GameFixture(Level.NETHER).join("Nether demon", DemonAbilityType.ID);
        tick(nether, 1);
        assertTrue(nether.hasEffect(MobEffects.REGENERATION));
        tick(demon, 1);
        assertFalse(demon.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void theFormGivesStrengthAndFlightWhoseUpkeepIsPaidEvery600Ticks() {
        press(demon, G);
        tick(demon, 1);
        assertTrue(demon.hasEffect(MobEffects.DAMAGE_BOOST));
        assertTrue(demon.getAbilities().mayfly);

        demon.getAbilities().flying = true;
        tick(demon, 600);
        // In the form only one 10-mana charge falls due in 600 ticks: 100 to 90.
        assertEquals(90, mana(demon));
        // 9 is below the 10 charged, so the next charge fails: flying stops at once with a
        // message, and mayfly goes on the following tick.
        MagicData.getPlayerMagicData(demon).setMana(9);
        tick(demon, 600);
        assertEquals("Not enough mana to keep flying!", shown(demon));
        assertFalse(demon.getAbilities().flying);
        tick(demon, 1);
        assertFalse(demon.getAbilities().mayfly);
    }

    @Test
    void groundedPassivesLastWhileTheirUpkeepIsPaid() {
        // Sets mayfly on a grounded demon so the first tick can be seen taking it away while
        // granting the grounded passives.
        demon.getAbilities().mayfly = true;
        tick(demon, 1);
        assertFalse(demon.getAbilities().mayfly);
        assertTrue(demon.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertTrue(demon.hasEffect(MobEffects.DAMAGE_RESISTANCE));

        // 1 + 599 = 600 ticks, so one 10-mana passive charge is made: 90.
        tick(demon, 599);
        assertEquals(90, mana(demon));

        MagicData.getPlayerMagicData(demon).setMana(9);
        tick(demon, 599);
        // The effect is removed one tick before the charge falls due at tick 1200. The checks then
        // show that a failed charge neither takes mana (9 stays 9) nor grants the passives again,
        // and that the next tick does not restore them either.
        demon.removeEffect(MobEffects.FIRE_RESISTANCE);
        tick(demon, 1);
        assertEquals("Not enough mana to sustain your demonic passives!", shown(demon));
        assertFalse(demon.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertEquals(9, mana(demon));
        tick(demon, 1);
        assertFalse(demon.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    @Test
    void creativeDemonsKeepTheirPassivesForFree() {
        // Creative mode with 0 mana still gets fire resistance back at the charge tick, and no
        // shortfall message is shown.
        demon.setGameMode(GameType.CREATIVE);
        MagicData.getPlayerMagicData(demon).setMana(0);
        tick(demon, 599);
        demon.removeEffect(MobEffects.FIRE_RESISTANCE);
        tick(demon, 1);
        assertTrue(demon.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertNull(shown(demon));
    }

    @Test
    void nightVisionComesEvery12000Ticks() {
        // Night vision comes on tick 12000, not on tick 11999.
        tick(demon, 11999);
        assertFalse(demon.hasEffect(MobEffects.NIGHT_VISION));
        tick(demon, 1);
        assertTrue(demon.hasEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    void theContractHoldsWhileTheSoulmateIsOnlineAndAlive() {
        tick(demon, 1);
        // While the contract holds, the demon's tick gives the bonded soulmate fire resistance.
        assertTrue(soulmate.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertTrue(demon.isAlive());

        // Once the soulmate's health is 0, the demon's next tick breaks the contract and kills the
        // demon.
        soulmate.setHealth(0);
        tick(demon, 1);
        assertEquals("Your soulmate is gone: the demon contract is broken!", shown(demon));
        assertFalse(demon.isAlive());
    }

    @Test
    void anOfflineSoulmateBreaksTheContractButSparesCreativeDemons() {
        ServerPlayer creative = game.join("Creative demon", DemonAbilityType.ID);
        creative.setGameMode(GameType.CREATIVE);
        for (ServerPlayer player : List.of(demon, creative)) {
            // A ServerPlayer never placed in the player list counts as offline. The survival demon
            // dies from the broken bond; the creative one lives and is shown nothing.
            IKindredSoulsAPI.getInstance().bond(player, new ServerPlayer(game.level, "Offline"));
            tick(player, 1);
        }
        assertFalse(demon.isAlive());
        assertTrue(creative.isAlive());
        assertNull(shown(creative));
    }

    @Test
    void anotherAbilityClearsTheDemonTimersFormFlightAndNightVision() {
        // 12000 ticks first, so night vision and its timer exist. G and five ticks then set the
        // form flag, mayfly and the flight timer. Switching to another ability and ticking once
        // must clear all of them.
        tick(demon, 12000);
        press(demon, G);
        tick(demon, 5);
        IKindredSoulsAPI.getInstance().setPlayerAbilityType(demon, OTHER);
        tick(demon, 1);
        assertFalse(demon.getPersistentData().contains("demonNightVisionTimer"));
        assertFalse(demon.getPersistentData().contains("demonFlightDrainTimer"));
        assertFalse(demon.getPersistentData().getBoolean("isDemonForm"));
        assertFalse(demon.getAbilities().mayfly);
        assertFalse(demon.hasEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    void rottenFleshFeedsTheDemonAndCuresHunger() {
        demon.getFoodData().setFoodLevel(10);
        demon.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 0));
        // Finishing an unrelated item leaves food at 10. Finishing rotten flesh raises it to 12
        // and removes Hunger.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(demon, new ItemStack(new Item())));
        assertEquals(10, demon.getFoodData().getFoodLevel());

        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(demon, new ItemStack(Items.ROTTEN_FLESH)));
        assertEquals(12, demon.getFoodData().getFoodLevel());
        assertFalse(demon.hasEffect(MobEffects.HUNGER));
    }

    @Test
    void theDemonsFireballSparesTheSoulmateOnly() {
        ServerPlayer stranger = game.join("Stranger", null);
        press(demon, V);
        LargeFireball fireball = fireballOf(demon);

        // hurt returns false and health stays at 20 for the soulmate. The unbonded stranger takes
        // the full 6 (20 - 6 = 14).
        assertFalse(soulmate.hurt(soulmate.damageSources().fireball(fireball, demon), 6));
        assertEquals(20, soulmate.getHealth());
        assertTrue(stranger.hurt(stranger.damageSources().fireball(fireball, demon), 6));
        assertEquals(14, stranger.getHealth());
    }

    @Test
    void aVigilsDivineWrathHurtsADemonHalfAgainAsMuch() {
        ServerPlayer vigil = game.join("Vigil", VigilAbilityType.ID);
        Zombie zombie = new Zombie(game.level);
        game.level.addFreshEntity(zombie);
        press(vigil, G, R, V);
        // The vigil is not bonded to this demon, so Divine Wrath hits it for 25 × 1.5 = 37.5,
        // while the zombie takes the plain 25.
        assertEquals(37.5F, demon.getLastHurt());
        assertEquals(25, zombie.getLastHurt());

        ServerPlayer other = game.join("Other demon", DemonAbilityType.ID);
        // The vigil is the attacker here but the damage is a fireball, so no extra damage is
        // applied and 6 stays 6.
        other.hurt(other.damageSources().fireball(fireballOf(demon), vigil), 6);
        assertEquals(6, other.getLastHurt());
    }

    @Test
    void theTypeNamesManaAsItsCost() {
        // With mana installed, the description names the 40-mana cost.
        assertEquals("Demon Contract", ModSetup.DEMON_ABILITY.getDisplayName().getString());
        assertTrue(ModSetup.DEMON_ABILITY.getDescription().getString().contains("40 mana"));
        assertTrue(ModSetup.DEMON_ABILITY.getLore().getString().startsWith("Bound by contract"));
    }
}
