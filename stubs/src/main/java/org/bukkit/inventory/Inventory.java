// Stand-in for the Bukkit API (not part of the plug-in): slots of item stacks, null where empty.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    protected final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) { this.holder = holder; this.title = title; this.contents = new ItemStack[size]; }

    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return contents.length; }
    public ItemStack getItem(int slot) { return contents[slot]; }
    /**
     * Stores the given stack itself, so later changes to it show in the slot, whereas CraftBukkit
     * stores a copy.
     */
    public void setItem(int slot, ItemStack item) { contents[slot] = item == null || item.getType().isAir() ? null : item; }

    /** Tops up similar stacks, then fills empty slots; returns what did not fit, by the argument's index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> rest = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (boolean similarPass : new boolean[] {true, false}) {
                for (int slot = 0; slot < contents.length && left > 0; slot++) {
                    if (similarPass ? !items[i].isSimilar(contents[slot]) : contents[slot] != null) continue;
                    if (contents[slot] == null) { contents[slot] = items[i].clone(); contents[slot].setAmount(0); }
                    int moved = Math.min(left, contents[slot].getMaxStackSize() - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    left -= moved;
                }
            }
            if (left > 0) { ItemStack remainder = items[i].clone(); remainder.setAmount(left); rest.put(i, remainder); }
        }
        return rest;
    }

    @Override
    public String toString() {
        List<String> filled = new ArrayList<>();
        for (int slot = 0; slot < contents.length; slot++) if (contents[slot] != null) filled.add(slot + "=" + contents[slot]);
        return ChatColor.stripColor(title) + " " + filled;
    }
}
