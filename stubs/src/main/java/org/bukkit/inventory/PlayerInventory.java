// Stand-in for the Bukkit API (not part of the plug-in): a player's 36 storage slots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    /**
     * Only 36 slots here. Bukkit's player inventory has 41, including armour and off-hand.
     */
    public PlayerInventory() { super(null, 36, "Inventar"); }

    public ItemStack[] getStorageContents() { return contents.clone(); }
}
