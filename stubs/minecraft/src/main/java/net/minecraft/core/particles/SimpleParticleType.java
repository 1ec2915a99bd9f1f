// Stand-in for the game's SimpleParticleType: a named particle.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
    @Override
    public String toString() { return name; }
}
