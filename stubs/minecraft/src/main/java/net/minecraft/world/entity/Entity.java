// Stand-in for the game's Entity: level, identity, position, look, bounding box and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float xRot;
    private float yRot;

    protected Entity(Level level, String name, float width, float height, float eyeHeight) {
        this.level = level;
        this.name = name;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public Level level() { return level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public UUID getUUID() { return uuid; }

    public String getScoreboardName() { return name; }

    /**
     * Always true in this stub, where the game's entity is alive until it is removed.
     */
    public boolean isAlive() { return true; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public double getEyeY() { return y + eyeHeight; }

    public float getBbHeight() { return height; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** Unit vector of the look direction: yaw 0 looks along +z, yaw -90 along +x, pitch 90 straight down. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * A new instance on each call, where the game returns the level's shared damage sources, built
     * from its registries.
     */
    public DamageSources damageSources() { return new DamageSources(); }
}
