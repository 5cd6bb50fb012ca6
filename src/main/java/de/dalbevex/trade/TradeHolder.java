/*
 * Inventory holder that tags a trade inventory with the UUID of the player it was built for.
 */
package de.dalbevex.trade;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class TradeHolder implements InventoryHolder {
    private final UUID owner;
    public TradeHolder(UUID owner) { this.owner = owner; }
    public UUID getOwner() { return owner; }
    @Override public Inventory getInventory() { return null; }
}
