// Stand-in for the game's DamageSources: the vanilla sources the mod and its host use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.LargeFireball;

public class DamageSources {
    private static Holder<DamageType> vanilla(String id) {
        return new Holder<>(ResourceKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", id)), new DamageType(id));
    }

    public DamageSource magic() { return new DamageSource(vanilla("magic"), null); }

    /**
     * A null thrower keeps the fireball type here, where the game switches to
     * unattributed_fireball.
     */
    public DamageSource fireball(LargeFireball fireball, Entity thrower) { return new DamageSource(vanilla("fireball"), fireball, thrower); }
}
