// Stands in for Minecraft's net.minecraft.world.entity.Entity: position, flags and level, no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

/**
 * Concrete here, while Minecraft's is abstract. Nothing ticks and there are no bounding boxes, so
 * position and flags change only through the setters.
 */
public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    public double x;
    public double y;
    public double z;
    public float yaw;
    public boolean removed;
    public boolean invisible;
    public boolean silent;
    public boolean noGravity;
    public boolean customNameVisible;

    /**
     * The type argument is dropped, while Minecraft keeps it.
     */
    public Entity(EntityType<?> type, Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public UUID m_20148_() {
        return uuid;
    }

    public float m_146908_() {
        return yaw;
    }

    public void m_146922_(float yaw) {
        this.yaw = yaw;
    }

    /**
     * Pitch is ignored here, while Minecraft also stores it.
     */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6027_(x, y, z);
        this.yaw = yaw;
    }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void m_20340_(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public boolean m_213877_() {
        return removed;
    }

    // Removes the entity from its level.
    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y)
                + (z - other.z) * (z - other.z));
    }

    /**
     * Gives the level's server even on the client side, where Minecraft gives null.
     */
    public MinecraftServer m_20194_() {
        return level.server;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    @Override
    public String toString() {
        return String.format("%s at (%.1f, %.1f, %.1f)", getClass().getSimpleName(), x, y, z);
    }
}
