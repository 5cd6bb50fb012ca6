/*
 * Handles /money. With no arguments it runs /bal for the sender. Otherwise it is an admin command
 * of the form "add|remove <player> <amount>" that needs the economy.admin permission. The target
 * is looked up among online players first and then among known offline players, and the amount
 * must parse as a positive number before EconomyManager changes the balance.
 */
package de.dalbevex.commands;

import de.dalbevex.economy.EconomyManager;
import de.dalbevex.utils.MessageUtil;

import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MoneyCommand implements CommandExecutor {
    private final EconomyManager economy;

    public MoneyCommand(EconomyManager economy) {
        this.economy = economy;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            // Delegates to /bal so both commands show the same balance message.
            return sender.getServer().dispatchCommand(sender, "bal");
        }

        if (!sender.hasPermission("economy.admin")) {
            MessageUtil.send(sender, "general.no-permission");
            return true;
        }

        // The permission check comes before the argument count, so players without permission
        // never see the usage text.
        if (args.length != 3) {
            MessageUtil.send(sender, "economy.money-usage");
            return true;
        }

        OfflinePlayer target = economy.getOfflineByName(args[1]);
        if (target == null || target.getUniqueId() == null) {
            MessageUtil.send(sender, "general.player-not-found");
            return true;
        }

        double amount;
        try {
            amount = Double.parseDouble(args[2]);
        } catch (NumberFormatException ex) {
            MessageUtil.send(sender, "general.invalid-number");
            return true;
        }

        // Example: "add Steve 2.5" passes with 2.5, while "0" or "-5" are refused with the same
        // message as non-numeric text.
        if (amount <= 0) {
            MessageUtil.send(sender, "general.invalid-number");
            return true;
        }

        // The action is matched case-insensitively, so ADD and add both work; the lowered form is
        // what the success message shows.
        String action = args[0].toLowerCase();
        switch (action) {
            case "add" -> economy.deposit(target.getUniqueId(), amount);
            case "remove" -> {
                // withdraw returns false and changes nothing when the target has less than the
                // amount; removing 50 from a balance of 30 keeps 30.
                if (!economy.withdraw(target.getUniqueId(), amount)) {
                    MessageUtil.send(sender, "economy.not-enough-money");
                    return true;
                }
            }
            default -> {
                MessageUtil.send(sender, "economy.money-usage");
                return true;
            }
        }

        // Falls back to Unknown when Bukkit returns no name for the target.
        MessageUtil.send(sender, "economy.money-admin-success", Map.of(
                "%player%", target.getName() == null ? "Unknown" : target.getName(),
                "%action%", action,
                "%amount%", economy.format(amount)
        ));
        return true;
    }
}
