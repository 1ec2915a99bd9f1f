/*
 * Tests the vigil when costs are paid in mana. Each test gets a fresh fixture with a survival
 * vigil and a soulmate, bonded in the constructor. Keys and ticks go through press and tick, and
 * results are read from messages, mana, health, effects and flight flags. Outside the form R
 * cycles Passives, then Blessing Share. In the form it cycles Divine Wrath, then Radiant Heal. The
 * costs checked are Blessing Share 20, Radiant Heal 40, Divine Wrath 30, and flight upkeep 10
 * every 600 ticks.
 */
package com.garravex.kindredexpansion;

import static com.garravex.kindredexpansion.GameFixture.G;
import static com.garravex.kindredexpansion.GameFixture.OTHER;
import static com.garravex.kindredexpansion.GameFixture.R;
import static com.garravex.kindredexpansion.GameFixture.V;
import static com.garravex.kindredexpansion.GameFixture.press;
import static com.garravex.kindredexpansion.GameFixture.shown;
import static com.garravex.kindredexpansion.GameFixture.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredexpansion.setup.ModSetup;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** The vigil's jobs with Iron's Spells 'n Spellbooks installed: costs are paid in mana. */
class VigilTest {
    private final GameFixture game = new GameFixture();
    private final ServerPlayer vigil = game.join("Vigil", VigilAbilityType.ID);
    private final ServerPlayer soulmate = game.join("Soulmate", null);

    VigilTest() {
        IKindredSoulsAPI.getInstance().bond(vigil, soulmate);
    }

    /**
     * Shared with DemonTest, which imports it.
     */
    static float mana(ServerPlayer player) { return MagicData.getPlayerMagicData(player).getMana(); }

    @Test
    void gTogglesTheGuardianFormAndLeavingItTakesFlight() {
        press(vigil, G);
        assertEquals("Guardian form awakened.", shown(vigil));
        tick(vigil, 1);
        vigil.getAbilities().flying = true;
        // The count is taken after flying is set, so leaving the form must send exactly one
        // ability update.
        int updates = vigil.getAbilityUpdates();

        press(vigil, G);
        assertEquals("Guardian form released.", shown(vigil));
        assertEquals(updates + 1, vigil.getAbilityUpdates());
        assertFalse(vigil.getAbilities().mayfly);
        assertFalse(vigil.getAbilities().flying);
    }

    @Test
    void rCyclesTheAbilitiesOfEachSet() {
        // Outside the form the first R gives Passives and the second Blessing Share. After G the
        // form set starts at Divine Wrath.
        press(vigil, R);
        assertEquals("Selected ability: Passives", shown(vigil));
        press(vigil, R);
        assertEquals("Selected ability: Blessing Share", shown(vigil));
        press(vigil, G, R);
        assertEquals("Selected ability: Divine Wrath", shown(vigil));
        press(vigil, R);
        assertEquals("Selected ability: Radiant Heal", shown(vigil));
    }

    @Test
    void vSharesOnlyBeneficialEffectsWithTheSoulmate() {
        vigil.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 200, 1));
        vigil.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 0));
        // With no R, V uses Blessing Share. The soulmate gets Strength at amplifier 1 but not
        // Hunger, and mana goes 100 - 20 = 80.
        press(vigil, V);

        assertEquals("Your blessings flow to your soulmate.", shown(vigil));
        assertEquals(1, soulmate.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertFalse(soulmate.hasEffect(MobEffects.HUNGER));
        assertEquals(80, mana(vigil));
    }

    @Test
    void vHealsTheVigilAndTheSoulmateInTheForm() {
        vigil.setHealth(2);
        soulmate.setHealth(3);
        // In the form with no R, V is Radiant Heal. Both players go back to the full 20, and mana
        // goes 100 - 40 = 60.
        press(vigil, G, V);

        assertEquals("Healing light restores you and your soulmate.", shown(vigil));
        assertEquals(20, vigil.getHealth());
        assertEquals(20, soulmate.getHealth());
        assertEquals(60, mana(vigil));
    }

    @Test
    void vSmitesEveryLivingEntityInRangeButTheVigilAndTheSoulmate() {
        Zombie near = new Zombie(game.level);
        // The zombie at 9 is hit and killed by the 25 damage, while the one at 11 is out of range.
        // The vigil and the soulmate take nothing, and mana goes 100 - 30 = 70.
        near.setPos(9, 0, 0);
        Zombie far = new Zombie(game.level);
        far.setPos(11, 0, 0);
        game.level.addFreshEntity(near);
        game.level.addFreshEntity(far);
        press(vigil, G, R, V);

        assertEquals("Divine wrath strikes all foes around you.", shown(vigil));
        assertEquals(25, near.getLastHurt());
        assertFalse(near.isAlive());
        assertTrue(far.isAlive());
        assertEquals(20, vigil.getHealth());
        assertEquals(20, soulmate.getHealth());
        assertEquals(70, mana(vigil));
    }

    @Test
    void aManaShortfallPaysNothingDoesNothingAndSaysSoInRed() {
        // 39 is one short of the heal's 40, so nothing is charged and nothing is healed.
        MagicData.getPlayerMagicData(vigil).setMana(39);
        vigil.setHealth(2);
        press(vigil, G, V);
        assertEquals("Not enough mana!", shown(vigil));
        // Message 0 is the form message from G; message 1 is the red shortfall.
        assertEquals(ChatFormatting.RED, vigil.client().getMessages().get(1).getStyle().color());
        assertEquals(39, mana(vigil));
        assertEquals(2, vigil.getHealth());

        // Exactly 40 is enough and leaves 0.
        MagicData.getPlayerMagicData(vigil).setMana(40);
        press(vigil, V);
        assertEquals(0, mana(vigil));
        assertEquals(20, vigil.getHealth());
    }

    @Test
    void creativePlayersPayNothing() {
        // In creative the heal works at 0 mana and takes nothing.
        vigil.setGameMode(GameType.CREATIVE);
        MagicData.getPlayerMagicData(vigil).setMana(0);
        vigil.setHealth(2);
        press(vigil, G, V);
        assertEquals(20, vigil.getHealth());
        assertEquals(0, mana(vigil));
    }

    @Test
    void theFormGivesStrengthAndFlightWhoseUpkeepIsPaidEvery600Ticks() {
        press(vigil, G);
        tick(vigil, 1);
        // The form grants Strength at amplifier 1 along with mayfly.
        assertEquals(1, vigil.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertTrue(vigil.getAbilities().mayfly);

        vigil.getAbilities().flying = true;
        // The charge falls on tick 600, not 599: mana stays 100 for 599 ticks and then drops to
        // 90.
        tick(vigil, 599);
        assertEquals(100, mana(vigil));
        tick(vigil, 1);
        assertEquals(90, mana(vigil));

        // With 9 mana the next charge fails: flying stops with a message, and mayfly is taken on
        // the following tick.
        MagicData.getPlayerMagicData(vigil).setMana(9);
        tick(vigil, 600);
        assertEquals("Not enough mana to keep flying!", shown(vigil));
        assertFalse(vigil.getAbilities().flying);
        tick(vigil, 1);
        assertFalse(vigil.getAbilities().mayfly);
    }

    @Test
    void groundedTheVigilLosesFlightAndGetsItsPassives() {
        // Sets mayfly on a grounded vigil so the tick can be seen removing it while granting night
        // vision, haste and slow falling.
        vigil.getAbilities().mayfly = true;
        tick(vigil, 1);
        assertFalse(vigil.getAbilities().mayfly);
        assertTrue(vigil.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(vigil.hasEffect(MobEffects.DIG_SPEED));
        assertTrue(vigil.hasEffect(MobEffects.SLOW_FALLING));
    }

    @Test
    void anotherAbilityClearsTheFormFlagAndItsFlight() {
        press(vigil, G);
        tick(vigil, 1);
        // After switching to another ability, one tick clears the form flag and mayfly.
        IKindredSoulsAPI.getInstance().setPlayerAbilityType(vigil, OTHER);
        tick(vigil, 1);
        assertFalse(vigil.getPersistentData().getBoolean("isGuardianForm"));
        assertFalse(vigil.getAbilities().mayfly);
    }

    @Test
    void theTypeNamesManaAsItsCost() {
        assertEquals("Vigil", ModSetup.VIGIL_ABILITY.getDisplayName().getString());
        assertTrue(ModSetup.VIGIL_ABILITY.getDescription().getString().contains("40 mana"));
        // With mana installed, the description names the 40-mana cost and the lore mentions mana.
        assertTrue(ModSetup.VIGIL_ABILITY.getLore().getString().contains("mana"));
    }
}
