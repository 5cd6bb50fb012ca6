/*
 * Lets a player pay money to another player by name. It checks the sender, the argument count, the
 * target and the amount in turn, and stops at the first failure with one message key. It then asks
 * the economy to move the amount between the two UUIDs. On success the payer is told, and the
 * receiver as well when online.
 */
package de.dalbevex.commands;

import de.dalbevex.economy.EconomyManager;
import de.dalbevex.utils.MessageUtil;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand implements CommandExecutor {
    private final EconomyManager economy;

    public PayCommand(EconomyManager economy) {
        this.economy = economy;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtil.send(sender, "general.only-player");
            return true;
        }

        if (args.length != 2) {
            MessageUtil.send(player, "economy.pay-usage");
            return true;
        }

        OfflinePlayer target = economy.getOfflineByName(args[0]);
        if (target == null || target.getUniqueId() == null) {
            MessageUtil.send(player, "general.player-not-found");
            return true;
        }

        double amount;
        try {
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException ex) {
            MessageUtil.send(player, "general.invalid-number");
            return true;
        }

        // Zero and negative amounts such as -5 are refused before any transfer is tried.
        if (amount <= 0) {
            MessageUtil.send(player, "general.invalid-number");
            return true;
        }

        // Any false result from transfer is reported as a lack of money, whatever the cause.
        if (!economy.transfer(player.getUniqueId(), target.getUniqueId(), amount)) {
            MessageUtil.send(player, "economy.not-enough-money");
            return true;
        }

        MessageUtil.send(player, "economy.pay-sent", Map.of("%player%", target.getName(), "%amount%", economy.format(amount)));
        // getPlayer gives null for an offline target, so only an online receiver is messaged.
        Player receiver = Bukkit.getPlayer(target.getUniqueId());
        if (receiver != null) {
            MessageUtil.send(receiver, "economy.pay-received", Map.of("%player%", player.getName(), "%amount%", economy.format(amount)));
        }
        return true;
    }
}
