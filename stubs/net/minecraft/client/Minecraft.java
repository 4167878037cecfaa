// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * A ServerPlayer here, where Minecraft's client holds a LocalPlayer.
     */
    public ServerPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    public void execute(Runnable task) { task.run(); }

    public void join(ServerPlayer player) {
        this.player = player;
        player.server.getPlayerList().placeNewPlayer(player);
    }
}
