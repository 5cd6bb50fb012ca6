/*
 * Handles /bal: a player is told their own balance, formatted by EconomyManager and put into the
 * economy.balance message, and any other sender gets the only-player message.
 */
package de.dalbevex.commands;

import de.dalbevex.economy.EconomyManager;
import de.dalbevex.utils.MessageUtil;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceCommand implements CommandExecutor {
    private final EconomyManager economy;

    public BalanceCommand(EconomyManager economy) {
        this.economy = economy;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Arguments are ignored; the command reports only the sender's own balance.
        if (sender instanceof Player player) {
            MessageUtil.send(player, "economy.balance", Map.of("%balance%", economy.format(economy.getBalance(player))));
            return true;
        }

        MessageUtil.send(sender, "general.only-player");
        return true;
    }
}
