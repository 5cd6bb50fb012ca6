// Stand-in for the Bukkit API (not part of the plug-in): the static door to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }
    public static Player getPlayer(UUID uuid) { return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null); }
    public static Player getPlayerExact(String name) { Player player = server.players.get(name.toLowerCase()); return player != null && player.isOnline() ? player : null; }
    public static OfflinePlayer[] getOfflinePlayers() { return server.players.values().toArray(new OfflinePlayer[0]); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.players.values().stream().filter(Player::isOnline).toList(); }
    /**
     * Any size is accepted here, while Bukkit rejects a size that is not a multiple of 9 with an
     * IllegalArgumentException.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(owner, size, title); }
}
