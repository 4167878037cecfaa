/*
 * Registers an operator-only "leashmobsplus reload" command that rereads the mod's settings and
 * sends them to every connected player.
 */
package com.valnetia.leashmobsplus.command;

import com.mojang.brigadier.Command;
import com.valnetia.leashmobsplus.LeashMobsPlus;
import com.valnetia.leashmobsplus.config.ConfigSync;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class LeashMobsPlusCommands {
    private LeashMobsPlusCommands() {
    }

    public static void register() {
        // Nothing is added here directly: the command exists only after the dispatcher fires this
        // callback, so register() must run before commands are built.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                Commands.literal("leashmobsplus")
                        .requires(source -> Commands.LEVEL_GAMEMASTERS.check(source.permissions()))
                        .then(Commands.literal("reload").executes(context -> {
                            LeashMobsPlus.reloadConfig();
                            // Sending after the reload means each client receives the new settings
                            // rather than the old ones.
                            context.getSource().getServer().getPlayerList().getPlayers().forEach(ConfigSync::send);
                            context.getSource().sendSuccess(() -> Component.literal("Lead Mobs+ settings reloaded"), true);
                            return Command.SINGLE_SUCCESS;
                        }))));
    }
}
