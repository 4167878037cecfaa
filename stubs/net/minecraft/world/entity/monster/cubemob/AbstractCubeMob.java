// Stand-in for Minecraft's AbstractCubeMob.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AbstractCubeMob extends Mob {
    public AbstractCubeMob(EntityType<?> type, Level level) { super(type, level); }

    public void remove(RemovalReason reason) { super.remove(reason); }
}
