// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/**
 * Always joins the overworld; permission level is a constructor value, not looked up from the
 * server.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final int permissions;

    public ServerPlayer(MinecraftServer server, int permissions) {
        super(server.overworld());
        this.server = server;
        this.permissions = permissions;
    }

    public int permissions() { return permissions; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, permissions); }
}
