// Stand-in for the game's LargeFireball: starts at its shooter and keeps its owner; it does not fly.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LargeFireball extends Entity {
    private Entity owner;

    public LargeFireball(Level level, LivingEntity shooter, double xPower, double yPower, double zPower, int explosionPower) {
        super(level, "Fireball", 1.0F, 1.0F, 0.85F);
        setPos(shooter.getX(), shooter.getY(), shooter.getZ());
        setOwner(shooter);
    }

    public void setOwner(Entity owner) { this.owner = owner; }

    public Entity getOwner() { return owner; }
}
