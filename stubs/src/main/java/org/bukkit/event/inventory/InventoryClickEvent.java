// Stand-in for the Bukkit API (not part of the plug-in).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/**
 * Only the raw slot and the click type exist here, while Bukkit's event also gives the slot,
 * cursor and current item.
 */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, HumanEntity who, int rawSlot, ClickType click) { super(view, who); this.rawSlot = rawSlot; this.click = click; }

    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
}
