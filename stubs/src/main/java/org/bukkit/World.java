// Stand-in for the Bukkit API (not part of the plug-in): a dropped item is printed on the console.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItemNaturally(Location location, ItemStack item) { Bukkit.server.out.println("[world] " + item + " dropped at " + location.player()); }
}
