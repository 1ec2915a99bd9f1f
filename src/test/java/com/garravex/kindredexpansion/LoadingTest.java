/*
 * Checks what client-side loading registers. The vigil and demon types must be the very instances
 * in the ability registry, with registered lore text equal to each type's own description and
 * lore. Each of the three keys must trigger only its own mapping.
 */
package com.garravex.kindredexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.garravex.kindredexpansion.setup.KeybindRegistry;
import com.garravex.kindredexpansion.setup.ModSetup;
import com.garravex.kindredsouls.api.IAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;
import com.garravex.kindredsouls.api.client.AbilityLoreRegistry;

import java.util.List;

import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void loadingOnTheClientRegistersTypesLoreAndKeys() {
        // Building a fixture runs its static block, which loads the mod once per test JVM.
        new GameFixture();
        for (IAbilityType type : List.of(ModSetup.VIGIL_ABILITY, ModSetup.DEMON_ABILITY)) {
            assertSame(type, IKindredSoulsAPI.getInstance().getAbilityRegistry().get(type.getId()));
            AbilityLoreRegistry.Lore lore = AbilityLoreRegistry.get(type.getId());
            assertEquals(type.getDescription().getString(), lore.description().getString());
            assertEquals(type.getLore().getString(), lore.lore().getString());
        }

        List<KeyMapping> keys = List.of(KeybindRegistry.TOGGLE_FORM_KEY, KeybindRegistry.CYCLE_ABILITY_KEY, KeybindRegistry.USE_ABILITY_KEY);
        int[] codes = {GameFixture.G, GameFixture.R, GameFixture.V};
        for (int i = 0; i < codes.length; i++) {
            KeyMapping.click(codes[i]);
            // consumeClick also clears the click, so only the clicked key's mapping reports true
            // and later rounds start clean.
            for (KeyMapping key : keys) assertEquals(key == keys.get(i), key.consumeClick());
        }
    }
}
