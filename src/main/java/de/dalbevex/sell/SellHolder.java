/*
 * Marker inventory holder with no backing inventory; getInventory returns null.
 */
package de.dalbevex.sell;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class SellHolder implements InventoryHolder {
    @Override
    public Inventory getInventory() {
        return null;
    }
}
