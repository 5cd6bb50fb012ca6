// Stand-in for the Bukkit API (not part of the plug-in).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String permission);
    Server getServer();
}
