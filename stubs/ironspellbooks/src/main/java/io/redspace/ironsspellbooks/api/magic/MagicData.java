// Stand-in for Iron's Spells 'n Spellbooks' MagicData: one per player, mana starting at 100.
package io.redspace.ironsspellbooks.api.magic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<UUID, MagicData> DATA = new HashMap<>();
    private float mana = 100.0F;

    public static MagicData getPlayerMagicData(LivingEntity entity) { return DATA.computeIfAbsent(entity.getUUID(), id -> new MagicData()); }

    public float getMana() { return mana; }

    public void setMana(float mana) { this.mana = mana; }
}
