// Stand-in for the Bukkit API (not part of the plug-in).
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(InventoryView view, HumanEntity who, Set<Integer> rawSlots) { super(view, who); this.rawSlots = rawSlots; }

    public Set<Integer> getRawSlots() { return rawSlots; }
}
