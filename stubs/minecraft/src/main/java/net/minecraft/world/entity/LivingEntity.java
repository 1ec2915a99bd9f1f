// Stand-in for the game's LivingEntity: health, hurt through Forge's LivingHurtEvent, and effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final float maxHealth;
    private float health;
    private float lastHurt;

    protected LivingEntity(Level level, String name, float width, float height, float eyeHeight, float maxHealth) {
        super(level, name, width, height, eyeHeight);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() { return health; }

    /** The damage the last hurt applied. */
    public float getLastHurt() { return lastHurt; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, maxHealth)); }

    @Override
    public boolean isAlive() { return health > 0.0F; }

    public void heal(float amount) {
        // No LivingHealEvent is posted here, unlike Forge's heal.
        if (isAlive()) setHealth(health + amount);
    }

    /** Posts LivingHurtEvent; unless it is canceled, its amount is taken from health, and at 0 the entity is dead. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // The event's amount comes off health unchanged, where the game then lowers it by armour,
        // resistance and absorption.
        lastHurt = event.getAmount();
        setHealth(health - lastHurt);
        return true;
    }

    /** Replaces any instance of the same effect. */
    public boolean addEffect(MobEffectInstance instance) {
        // The game instead merges the two, taking a higher amplifier or longer duration from the
        // new one.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
}
