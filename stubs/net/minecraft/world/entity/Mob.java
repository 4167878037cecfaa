// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * setLeashedTo ignores broadcast, which in Minecraft sends a leash packet to clients.
 */
public class Mob extends Entity implements Leashable {
    private Entity leashHolder;

    public Mob(EntityType<?> type, Level level) { super(type, level); }

    public boolean canBeLeashedBy(Player player) { return !isLeashed(); }

    protected void updateLeash() { }

    public boolean isLeashed() { return leashHolder != null; }

    public Entity getLeashHolder() { return leashHolder; }

    public Vec3 getLeashOffset() { return new Vec3(0.0D, 0.0D, 0.0D); }

    public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }

    public void dropLeash() { leashHolder = null; }
}
