/*
 * Declares a registry key that names a custom damage type, which damage-dealing code can use to
 * look up that type.
 */
package com.garravex.kindredexpansion.setup;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Custom damage types.
 */
public class ModDamageTypes {
    
    /**
     * The key's id is kindred_expansion:devine, and the matching damage type data must use exactly
     * that id for the key to resolve.
     */
    public static final ResourceKey<DamageType> DIVINE_WRATH = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            new ResourceLocation("kindred_expansion", "devine")
    );
}
