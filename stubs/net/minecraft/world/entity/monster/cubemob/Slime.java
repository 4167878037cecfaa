// Stand-in for Minecraft's Slime.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * remove here never splits the slime.
 */
public class Slime extends AbstractCubeMob {
    public Slime(EntityType<?> type, Level level) { super(type, level); }

    public void remove(RemovalReason reason) { super.remove(reason); }
}
