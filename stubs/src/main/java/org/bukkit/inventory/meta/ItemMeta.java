// Stand-in for the Bukkit API (not part of the plug-in): display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }
    public void setLore(List<String> lore) { this.lore = lore; }
    /**
     * The clone shares the lore list, where the real meta's clone has its own copy.
     */
    @Override public ItemMeta clone() { ItemMeta copy = new ItemMeta(); copy.displayName = displayName; copy.lore = lore; return copy; }
    @Override public boolean equals(Object other) { return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore); }
    @Override public int hashCode() { return Objects.hash(displayName, lore); }
}
