/*
 * Turns a player's trade command into trade manager calls: accept or deny, in any case, answers a
 * request, and any other first word is read as an online player's name to send a request to.
 */
package de.dalbevex.commands;

import de.dalbevex.trade.TradeManager;
import de.dalbevex.utils.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TradeCommand implements CommandExecutor {
    private final TradeManager tradeManager;

    public TradeCommand(TradeManager tradeManager) {
        this.tradeManager = tradeManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtil.send(sender, "general.only-player");
            return true;
        }

        if (args.length == 0) {
            MessageUtil.send(player, "trade.usage");
            return true;
        }

        // These words are matched first, so a player named accept or deny can't be sent a request;
        // arguments after the first are ignored.
        switch (args[0].toLowerCase()) {
            case "accept" -> tradeManager.accept(player);
            case "deny" -> tradeManager.deny(player);
            default -> {
                Player target = Bukkit.getPlayerExact(args[0]);
                if (target == null) {
                    MessageUtil.send(player, "general.player-not-found");
                    return true;
                }
                tradeManager.sendRequest(player, target);
            }
        }
        return true;
    }
}
