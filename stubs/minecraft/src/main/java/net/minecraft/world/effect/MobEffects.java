// Stand-in for the game's MobEffects: the ones the mod names, in the game's categories.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect DIG_SPEED = new MobEffect("haste", MobEffectCategory.BENEFICIAL);
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect REGENERATION = new MobEffect("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("fire_resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect HUNGER = new MobEffect("hunger", MobEffectCategory.HARMFUL);
    public static final MobEffect SLOW_FALLING = new MobEffect("slow_falling", MobEffectCategory.BENEFICIAL);
}
