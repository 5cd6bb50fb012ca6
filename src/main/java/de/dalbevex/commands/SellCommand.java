/*
 * Handles /sell by opening the SellGUI inventory for the player who ran it; non-player senders get
 * the only-player message, and arguments are ignored.
 */
package de.dalbevex.commands;

import de.dalbevex.sell.SellGUI;
import de.dalbevex.utils.MessageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SellCommand implements CommandExecutor {
    private final SellGUI sellGUI;

    public SellCommand(SellGUI sellGUI) {
        this.sellGUI = sellGUI;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            sellGUI.open(player);
            return true;
        }

        MessageUtil.send(sender, "general.only-player");
        return true;
    }
}
