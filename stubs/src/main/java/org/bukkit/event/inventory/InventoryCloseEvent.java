// Stand-in for the Bukkit API (not part of the plug-in).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends Event {
    private final InventoryView view;
    private final HumanEntity player;

    public InventoryCloseEvent(InventoryView view, HumanEntity player) { this.view = view; this.player = player; }

    public HumanEntity getPlayer() { return player; }
    public Inventory getInventory() { return view.getTopInventory(); }
}
