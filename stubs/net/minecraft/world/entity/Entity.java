// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * remove is a no-op, unlike Minecraft's, which marks the entity removed; getRopeHoldPosition
 * ignores partialTick.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public double getY() { return position.y; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 getRopeHoldPosition(float partialTick) { return position; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public void remove(RemovalReason reason) { }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
