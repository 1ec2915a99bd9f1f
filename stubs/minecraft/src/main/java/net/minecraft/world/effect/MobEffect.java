// Stand-in for the game's MobEffect: a named effect and its category.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;
    private final MobEffectCategory category;

    MobEffect(String name, MobEffectCategory category) {
        this.name = name;
        this.category = category;
    }

    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    public String getDescriptionId() { return "effect.minecraft." + name; }
}
