// Stand-in for the game's Zombie: a plain living mob for the host to place.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) { super(level, "Zombie", 0.6F, 1.95F, 1.74F, 20.0F); }
}
