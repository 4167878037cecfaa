// Stand-in for Minecraft's Leashable.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public interface Leashable {
    boolean isLeashed();

    Entity getLeashHolder();

    Vec3 getLeashOffset();

    void setLeashedTo(Entity holder, boolean broadcast);

    void dropLeash();
}
