/*
 * Checks that costs fall back to hunger when the spellbook classes are absent. Using an ability
 * costs 8 food and is refused at 7. Upkeep costs 1 food every 600 ticks, and the demon form offers
 * no experience conversion. Each test gets a fresh fixture with an unbonded vigil and demon in one
 * overworld level, driven by press and tick.
 */
package com.garravex.kindredexpansion;

import static com.garravex.kindredexpansion.GameFixture.G;
import static com.garravex.kindredexpansion.GameFixture.R;
import static com.garravex.kindredexpansion.GameFixture.V;
import static com.garravex.kindredexpansion.GameFixture.fireballOf;
import static com.garravex.kindredexpansion.GameFixture.press;
import static com.garravex.kindredexpansion.GameFixture.shown;
import static com.garravex.kindredexpansion.GameFixture.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garravex.kindredexpansion.abilities.DemonAbilityType;
import com.garravex.kindredexpansion.abilities.VigilAbilityType;
import com.garravex.kindredexpansion.setup.ModSetup;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Without Iron's Spells 'n Spellbooks on the classpath every cost is paid in hunger. */
class HungerTest {
    private final GameFixture game = new GameFixture();
    private final ServerPlayer vigil = game.join("Vigil", VigilAbilityType.ID);
    private final ServerPlayer demon = game.join("Demon", DemonAbilityType.ID);

    @Test
    void aHealIsPaidWithExactlyEightHungerAndRefusedOnSeven() {
        // At 7 food the heal is refused: the message shows, and food and health stay at 7 and 2.
        vigil.getFoodData().setFoodLevel(7);
        vigil.setHealth(2);
        press(vigil, G, V);
        assertEquals("Too hungry to use this ability!", shown(vigil));
        assertEquals(7, vigil.getFoodData().getFoodLevel());
        assertEquals(2, vigil.getHealth());

        // Exactly 8 is enough: food 8 to 0, and health is restored to the full 20.
        vigil.getFoodData().setFoodLevel(8);
        press(vigil, V);
        assertEquals(0, vigil.getFoodData().getFoodLevel());
        assertEquals(20, vigil.getHealth());
    }

    @Test
    void vigilFlightCostsOneHungerEvery600TicksAndStopsWhenUnpaid() {
        // One food pays exactly one flight charge. After 600 ticks food is 0 and flying continues;
        // the next charge at 0 food stops flying with a message.
        vigil.getFoodData().setFoodLevel(1);
        press(vigil, G);
        tick(vigil, 1);
        vigil.getAbilities().flying = true;
        tick(vigil, 600);
        assertEquals(0, vigil.getFoodData().getFoodLevel());
        assertTrue(vigil.getAbilities().flying);

        tick(vigil, 600);
        assertEquals("Too hungry to keep flying!", shown(vigil));
        assertFalse(vigil.getAbilities().flying);
    }

    @Test
    void aFireballIsPaidWithExactlyEightHungerAndRefusedOnSeven() {
        // At 7 food no fireball is spawned. At 8, food drops to 0 and the fireball exists.
        demon.getFoodData().setFoodLevel(7);
        press(demon, V);
        assertEquals("Too hungry to use this ability!", shown(demon));
        assertNull(fireballOf(demon));

        demon.getFoodData().setFoodLevel(8);
        press(demon, V);
        assertEquals(0, demon.getFoodData().getFoodLevel());
        assertNotNull(fireballOf(demon));
    }

    @Test
    void demonPassivesCostOneHungerEvery600Ticks() {
        // Passive upkeep is also 1 food per 600 ticks, and the second charge fails at 0.
        demon.getFoodData().setFoodLevel(1);
        tick(demon, 600);
        assertEquals(0, demon.getFoodData().getFoodLevel());
        tick(demon, 600);
        assertEquals("Too hungry to sustain your demonic passives!", shown(demon));
    }

    @Test
    void theDemonFormStaysOnPassivesAndConvertsNoExperience() {
        demon.experienceLevel = 25;
        // Without mana the form set holds only Demonic Passives, so R keeps selecting it. V
        // converts nothing, leaving 25 levels.
        press(demon, G, R);
        assertEquals("Selected ability: Demonic Passives", shown(demon));
        press(demon, R, V);
        assertEquals("Selected ability: Demonic Passives", shown(demon));
        assertEquals(25, demon.experienceLevel);
    }

    @Test
    void theTypesNameHungerAsTheirCost() {
        // Both descriptions name the hunger cost, and the vigil lore changes wording to match.
        assertTrue(ModSetup.VIGIL_ABILITY.getDescription().getString().contains("8 hunger"));
        assertTrue(ModSetup.VIGIL_ABILITY.getLore().getString().contains("own strength"));
        assertTrue(ModSetup.DEMON_ABILITY.getDescription().getString().contains("8 hunger"));
    }
}
