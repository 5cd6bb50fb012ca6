/*
 * Builds a 54-slot sell window in which the top 45 slots take items and the bottom row holds grey
 * panes with an emerald sell button at slot 49. sell prices each stack in those 45 slots by the
 * config key sell-prices.<material name>, empties only the priced slots and deposits the total in
 * one call. returnItems moves whatever is left back to the player. A window is recognised by its
 * SellHolder, and isBlockedSlot marks the bottom row so that a caller can refuse clicks there.
 */
package de.dalbevex.sell;

import de.dalbevex.EconomyPlugin;
import de.dalbevex.economy.EconomyManager;
import de.dalbevex.utils.MessageUtil;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SellGUI {
    public static final int SELL_BUTTON = 49;
    private static final int FREE_SLOTS = 45;
    private final EconomyPlugin plugin;
    private final EconomyManager economy;

    public SellGUI(EconomyPlugin plugin, EconomyManager economy) { this.plugin = plugin; this.economy = economy; }

    public void open(Player player) {
        Inventory inv = Bukkit.createInventory(new SellHolder(), 54, ChatColor.DARK_GREEN + "Verkaufen");
        // The loop must run before the button is set, because the button replaces the pane the
        // loop puts at 49.
        for (int slot = FREE_SLOTS; slot < 54; slot++) inv.setItem(slot, named(Material.GRAY_STAINED_GLASS_PANE, " "));
        inv.setItem(SELL_BUTTON, named(Material.EMERALD, ChatColor.GREEN + "Alles Verkaufen"));
        player.openInventory(inv);
    }

    public boolean isSellInv(Inventory inv) { return inv.getHolder() instanceof SellHolder; }
    public boolean isBlockedSlot(int raw) { return raw >= FREE_SLOTS && raw < 54; }

    public void sell(Player player, Inventory inv) {
        double sum = 0;
        for (int slot = 0; slot < FREE_SLOTS; slot++) {
            ItemStack item = inv.getItem(slot);
            // A null slot, or a missing or non-positive price, skips the slot, so unpriced items
            // stay where they are; for example, 10 items at 2.5 add 25.
            double price = item == null ? 0 : plugin.getConfig().getDouble("sell-prices." + item.getType().name(), 0);
            if (price <= 0) continue;
            sum += price * item.getAmount();
            inv.setItem(slot, null);
        }
        if (sum <= 0) { MessageUtil.send(player, "sell.nothing"); return; }
        economy.deposit(player.getUniqueId(), sum);
        MessageUtil.send(player, "sell.sold", Map.of("%amount%", economy.format(sum)));
    }

    public void returnItems(Player player, Inventory inv) {
        for (int slot = 0; slot < FREE_SLOTS; slot++) {
            ItemStack item = inv.getItem(slot);
            if (item == null || item.getType().isAir()) continue;
            inv.setItem(slot, null);
            // addItem answers the stacks that did not fit, and each one is dropped at the player's
            // location.
            player.getInventory().addItem(item).values().forEach(rest -> player.getWorld().dropItemNaturally(player.getLocation(), rest));
        }
    }

    private ItemStack named(Material material, String name) { ItemStack item = new ItemStack(material); ItemMeta meta = item.getItemMeta(); meta.setDisplayName(name); item.setItemMeta(meta); return item; }
}
