// Stand-in for the game's RegistryAccess: serves the data-driven registries the mod reads.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<E>> key) {
        if (key.equals(Registries.DAMAGE_TYPE)) return (Registry<E>) new Registry<>(Registries.DAMAGE_TYPE, DamageType::fromJson);
        throw new IllegalStateException("Missing registry: " + key.location());
    }
}
