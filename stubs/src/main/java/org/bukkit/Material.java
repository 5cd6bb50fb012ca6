// Stand-in for the Bukkit API (not part of the plug-in): the materials that the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    AIR, DIAMOND, EMERALD, IRON_INGOT, WHEAT, DIRT, PAPER, NAME_TAG, SUNFLOWER, RED_WOOL, YELLOW_WOOL, GRAY_STAINED_GLASS_PANE;

    public boolean isAir() { return this == AIR; }
    public int getMaxStackSize() { return 64; }
}
