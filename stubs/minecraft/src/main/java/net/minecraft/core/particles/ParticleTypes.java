// Stand-in for the game's ParticleTypes: the ones the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
}
