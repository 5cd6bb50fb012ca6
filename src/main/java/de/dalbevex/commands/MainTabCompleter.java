/*
 * Supplies tab completions: money's first argument offers add and remove and its second every
 * offline player's name; trade's first offers accept and deny plus online names; any other command
 * offers online names for its first argument only. Only entries that start with the last argument
 * typed, ignoring case, are returned.
 */
package de.dalbevex.commands;

import de.dalbevex.economy.EconomyManager;
import de.dalbevex.trade.TradeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MainTabCompleter implements TabCompleter {
    private final EconomyManager economy;
    private final TradeManager tradeManager;

    public MainTabCompleter(EconomyManager economy, TradeManager tradeManager) {
        this.economy = economy;
        this.tradeManager = tradeManager;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        String name = command.getName().toLowerCase();
        if (args.length == 1 && name.equals("money")) {
            options.addAll(List.of("add", "remove"));
        } else if (args.length == 1) {
            if (name.equals("trade")) {
                options.addAll(List.of("accept", "deny"));
            }
            Bukkit.getOnlinePlayers().stream().map(Player::getName).forEach(options::add);
        } else if (args.length == 2 && name.equals("money")) {
            Arrays.stream(Bukkit.getOfflinePlayers()).map(OfflinePlayer::getName).forEach(options::add);
        }

        String typed = args[args.length - 1].toLowerCase();
        // Offline players with no known name give null, so nulls are dropped before matching;
        // typing "AL" keeps "Alex" and drops "accept".
        return options.stream().filter(option -> option != null && option.toLowerCase().startsWith(typed)).toList();
    }
}
