/*
 * Wires the plugin together on enable by creating the player data store, the economy layer on top
 * of it, and the trade and sell features that both use that economy, then binding them to
 * commands, tab completion and event listeners. PlayerDataManager must exist before
 * EconomyManager, and EconomyManager before TradeManager and SellGUI, since each is passed into
 * the next. On shutdown, open trades are cancelled before all cached balances are written to disk.
 */
package de.dalbevex;

import de.dalbevex.commands.BalanceCommand;
import de.dalbevex.commands.MainTabCompleter;
import de.dalbevex.commands.MoneyCommand;
import de.dalbevex.commands.PayCommand;
import de.dalbevex.commands.SellCommand;
import de.dalbevex.commands.TradeCommand;
import de.dalbevex.economy.EconomyManager;
import de.dalbevex.economy.PlayerDataManager;
import de.dalbevex.listeners.SellListener;
import de.dalbevex.listeners.TradeListener;
import de.dalbevex.placeholder.MoneyPlaceholder;
import de.dalbevex.sell.SellGUI;
import de.dalbevex.trade.TradeManager;
import de.dalbevex.utils.MessageUtil;

import org.bukkit.plugin.java.JavaPlugin;

public final class EconomyPlugin extends JavaPlugin {

    private PlayerDataManager playerDataManager;
    private EconomyManager economyManager;
    private TradeManager tradeManager;
    private SellGUI sellGUI;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml and messages.yml into the data folder; the false flag
        // keeps an existing messages.yml. MessageUtil is set up before any command or listener can
        // send a message.
        saveDefaultConfig();
        saveResource("messages.yml", false);

        MessageUtil.init(this);

        this.playerDataManager = new PlayerDataManager(this);
        this.economyManager = new EconomyManager(playerDataManager);
        this.tradeManager = new TradeManager(this, economyManager);
        this.sellGUI = new SellGUI(this, economyManager);

        // getCommand returns null for a command not declared in plugin.yml, so each of these names
        // must be declared there.
        getCommand("bal").setExecutor(new BalanceCommand(economyManager));
        getCommand("money").setExecutor(new MoneyCommand(economyManager));
        getCommand("pay").setExecutor(new PayCommand(economyManager));
        getCommand("trade").setExecutor(new TradeCommand(tradeManager));
        getCommand("sell").setExecutor(new SellCommand(sellGUI));

        // One completer instance is shared by pay, trade and money; bal and sell get none.
        MainTabCompleter tabCompleter = new MainTabCompleter(economyManager, tradeManager);
        getCommand("pay").setTabCompleter(tabCompleter);
        getCommand("trade").setTabCompleter(tabCompleter);
        getCommand("money").setTabCompleter(tabCompleter);

        getServer().getPluginManager().registerEvents(new TradeListener(tradeManager), this);
        getServer().getPluginManager().registerEvents(new SellListener(sellGUI), this);

        // The placeholder is registered only when PlaceholderAPI is already enabled, so the plugin
        // runs without it.
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new MoneyPlaceholder(economyManager).register();
        }
    }

    @Override
    public void onDisable() {
        // The null checks cover a disable after onEnable stopped before these fields were set.
        if (tradeManager != null) {
            tradeManager.cancelAllTrades();
        }
        if (playerDataManager != null) {
            playerDataManager.saveAll();
        }
    }
}
