// Stand-in for the game's start: loads the mod as Fabric Loader would, then an operator joins and leads a villager.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Main {
    /**
     * Runs the main, client and Mod Menu entrypoints in that order and returns a bare server.
     * Minecraft's Main launches the client and has no such method.
     */
    public static MinecraftServer start() {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        loader.getEntrypoints("modmenu", ModMenuApi.class).forEach(api -> api.getModConfigScreenFactory().create(null));
        return new MinecraftServer();
    }

    public static void main(String[] args) {
        MinecraftServer server = start();
        ServerPlayer player = new ServerPlayer(server, 2);
        Minecraft.getInstance().join(player);
        ItemStack leads = new ItemStack(Items.LEAD, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, leads);
        Mob villager = new Mob(EntityType.of("minecraft:villager"), server.overworld());
        System.out.printf("Lead on a villager: %s; leashed to the player: %s; leads left: %d of 2; settings file: %s%n",
                UseEntityCallback.EVENT.invoker().interact(player, server.overworld(), InteractionHand.MAIN_HAND, villager, null),
                villager.getLeashHolder() == player, leads.getCount(), FabricLoader.getInstance().getConfigDir().resolve("leash_mobs_plus.properties"));
    }
}
