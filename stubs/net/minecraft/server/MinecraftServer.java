// Stand-in for Minecraft's server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/**
 * Construction fires command registration with null build context and environment, which Fabric
 * supplies for real.
 */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> commandDispatcher = new CommandDispatcher<>();

    public MinecraftServer() { CommandRegistrationCallback.EVENT.invoker().register(commandDispatcher, null, null); }

    public void execute(Runnable task) { task.run(); }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return commandDispatcher; }
}
