/*
 * Provides money operations on top of PlayerDataManager. Reads go straight to its cache, and every
 * successful change writes the affected players' files at once. The changing methods are
 * synchronized on this instance, so changes made through the same manager cannot interleave
 * between reading and writing a balance.
 */
package de.dalbevex.economy;

import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class EconomyManager {
    private final PlayerDataManager playerDataManager;

    public EconomyManager(PlayerDataManager playerDataManager) {
        this.playerDataManager = playerDataManager;
    }

    public double getBalance(UUID uuid) {
        return playerDataManager.getBalance(uuid);
    }

    public double getBalance(Player player) {
        return getBalance(player.getUniqueId());
    }

    public synchronized boolean withdraw(UUID uuid, double amount) {
        // Negative amounts and overdrafts return false without touching the balance; 40 from 100
        // leaves 60, while 150 from 100 fails.
        if (amount < 0 || getBalance(uuid) < amount) {
            return false;
        }
        playerDataManager.setBalance(uuid, getBalance(uuid) - amount);
        playerDataManager.save(uuid);
        return true;
    }

    public synchronized void deposit(UUID uuid, double amount) {
        if (amount < 0) {
            return;
        }
        playerDataManager.setBalance(uuid, getBalance(uuid) + amount);
        playerDataManager.save(uuid);
    }

    public synchronized boolean transfer(UUID from, UUID to, double amount) {
        // Unlike withdraw, this also refuses a zero amount. Both balances are updated in memory
        // before either file is written.
        if (amount <= 0 || getBalance(from) < amount) {
            return false;
        }
        playerDataManager.setBalance(from, getBalance(from) - amount);
        playerDataManager.setBalance(to, getBalance(to) + amount);
        playerDataManager.save(from);
        playerDataManager.save(to);
        return true;
    }

    /**
     * An exact online name match wins. Otherwise offline players are scanned with a
     * case-insensitive compare, and the first match is returned, or null if there is none.
     */
    public OfflinePlayer getOfflineByName(String name) {
        Player online = Bukkit.getPlayerExact(name);
        if (online != null) {
            return online;
        }

        for (OfflinePlayer offline : Bukkit.getOfflinePlayers()) {
            if (offline.getName() != null && offline.getName().equalsIgnoreCase(name)) {
                return offline;
            }
        }

        return null;
    }

    /**
     * The German locale uses a comma as the decimal separator, so 1234.5 becomes "1234,50" with no
     * grouping, since the pattern has no grouping flag.
     */
    public String format(double amount) {
        return String.format(Locale.GERMANY, "%.2f", amount);
    }
}
