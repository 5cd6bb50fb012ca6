// Stand-in for the Bukkit API (not part of the plug-in): a player of an offline-mode server, who has no permissions.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, OfflinePlayer {
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView view;
    private ItemStack cursor;
    private boolean online;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    @Override public void sendMessage(String message) { server.out.println("[" + name + "] " + ChatColor.stripColor(message)); }
    @Override public boolean hasPermission(String permission) { return false; }
    @Override public Server getServer() { return server; }
    public PlayerInventory getInventory() { return inventory; }
    public World getWorld() { return new World(); }
    public Location getLocation() { return new Location(name); }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getAmount() <= 0 ? null : item; }
    /**
     * With no window open, this stub's view has the player's own inventory on top, where the real
     * server's default view has the crafting grid on top.
     */
    public InventoryView getOpenInventory() { return view != null ? view : new InventoryView(inventory); }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory);
        return view;
    }

    public void closeInventory() {
        if (view == null) return;
        InventoryView closed = view;
        view = null;
        server.getPluginManager().callEvent(new InventoryCloseEvent(closed, this));
        if (cursor != null) inventory.addItem(cursor).values().forEach(rest -> getWorld().dropItemNaturally(getLocation(), rest));
        cursor = null;
    }
}
