// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An empty hand gives null here, unlike Minecraft, which returns ItemStack.EMPTY.
 */
public class Player extends Entity {
    private static final EntityType<Player> TYPE = EntityType.of("minecraft:player");
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public boolean spectator;
    public boolean creative;

    public Player(Level level) { super(TYPE, level); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.get(hand); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public boolean isSpectator() { return spectator; }

    public boolean isCreative() { return creative; }
}
