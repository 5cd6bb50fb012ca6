// Stand-in for the Bukkit API (not part of the plug-in).
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    /**
     * Gives meta even for AIR, where Bukkit's getItemMeta gives null.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta.clone(); return true; }
    public boolean isSimilar(ItemStack other) { return other != null && type == other.type && meta.equals(other.meta); }
    @Override public ItemStack clone() { ItemStack copy = new ItemStack(type, amount); copy.meta = meta.clone(); return copy; }
    /**
     * Prints type, amount and plain display name, such as DIAMOND x5, unlike Bukkit's ItemStack
     * text.
     */
    @Override public String toString() { return type + " x" + amount + (meta.getDisplayName() == null ? "" : " '" + ChatColor.stripColor(meta.getDisplayName()) + "'"); }
}
