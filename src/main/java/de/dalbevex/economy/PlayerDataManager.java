/*
 * Keeps balances in a concurrent in-memory map backed by one YAML file per UUID under players/ in
 * the plugin's data folder. A balance is loaded lazily on first read and then cached. setBalance
 * only changes the cache, so callers must call save to persist it. Balances are clamped to zero or
 * more on load, on set and on write.
 */
package de.dalbevex.economy;

import de.dalbevex.EconomyPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerDataManager {

    private final EconomyPlugin plugin;
    private final File playerDir;
    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    public PlayerDataManager(EconomyPlugin plugin) {
        this.plugin = plugin;
        this.playerDir = new File(plugin.getDataFolder(), "players");
        if (!playerDir.exists()) {
            playerDir.mkdirs();
        }
    }

    /**
     * The first access for a UUID loads or creates its file, and later reads come from the map,
     * since nothing here removes entries.
     */
    public double getBalance(UUID uuid) {
        Double cached = balances.get(uuid);
        if (cached != null) {
            return cached;
        }

        double loaded = loadPlayer(uuid);
        balances.put(uuid, loaded);
        return loaded;
    }

    public void setBalance(UUID uuid, double balance) {
        // Negative values are stored as 0; setBalance(uuid, -20) leaves 0.
        balances.put(uuid, Math.max(0, balance));
    }

    public double loadPlayer(UUID uuid) {
        File file = new File(playerDir, uuid + ".yml");
        // Falls back to 1000.0 when config.yml has no start-money key; the same value is used when
        // an existing file lacks a balance entry.
        double startMoney = plugin.getConfig().getDouble("start-money", 1000.0);

        // New players get a file with the configured start money
        if (!file.exists()) {
            saveValue(uuid, startMoney);
            return startMoney;
        }

        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        return Math.max(0, yml.getDouble("balance", startMoney));
    }

    public void save(UUID uuid) {
        // Goes through getBalance, so saving an uncached player first loads or creates their file.
        saveValue(uuid, getBalance(uuid));
    }

    public void saveAll() {
        // Only players read or set during this run are in the map, so only their files are
        // rewritten.
        for (UUID uuid : balances.keySet()) {
            save(uuid);
        }
    }

    private void saveValue(UUID uuid, double value) {
        File file = new File(playerDir, uuid + ".yml");
        // A fresh configuration replaces the whole file, so balance is the only key written. Write
        // failures are logged and swallowed, and the cached value is kept.
        YamlConfiguration yml = new YamlConfiguration();
        yml.set("balance", Math.max(0, value));

        try {
            yml.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save player data: " + uuid);
        }
    }
}
