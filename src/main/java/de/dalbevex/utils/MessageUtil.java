/*
 * Sends chat messages looked up by dotted key in messages.yml, with placeholders swapped in and &
 * colour codes converted. Before init loads the file, and for any key the file lacks, the key
 * itself is sent.
 */
package de.dalbevex.utils;

import de.dalbevex.EconomyPlugin;

import java.io.File;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public final class MessageUtil {
    private static YamlConfiguration messages = new YamlConfiguration();

    private MessageUtil() {
    }

    public static void init(EconomyPlugin plugin) {
        messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
    }

    public static void send(CommandSender sender, String path) {
        send(sender, path, Map.of());
    }

    public static void send(CommandSender sender, String path, Map<String, String> placeholders) {
        String text = messages.getString(path, path);
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            // Each entry is a plain substring replacement, e.g. %player% becomes Steve.
            text = text.replace(placeholder.getKey(), placeholder.getValue());
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', text));
    }
}
