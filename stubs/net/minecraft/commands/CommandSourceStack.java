// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissions;

    public CommandSourceStack(MinecraftServer server, int permissions) {
        this.server = server;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() { return server; }

    public int permissions() { return permissions; }

    /**
     * Only prints the message and ignores the flag, which in Minecraft also informs operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println(message.get().getString());
    }
}
