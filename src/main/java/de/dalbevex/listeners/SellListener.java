/*
 * Guards the sell inventory. Clicks in it are filtered so only plain clicks on unblocked slots
 * move items, a click on the sell button triggers the sale, and closing the inventory or quitting
 * hands the remaining items back through SellGUI. Every handler ignores inventories that SellGUI
 * does not recognise.
 */
package de.dalbevex.listeners;

import de.dalbevex.sell.SellGUI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SellListener implements Listener {
    private final SellGUI sellGUI;

    public SellListener(SellGUI sellGUI) {
        this.sellGUI = sellGUI;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        if (!sellGUI.isSellInv(event.getView().getTopInventory())) {
            return;
        }

        // Shift-clicks, hotbar number keys, double clicks and off-hand swaps can move items into
        // slots other than the one clicked, so they are cancelled anywhere in this view, including
        // the player's own inventory.
        if (event.getClick() == ClickType.SHIFT_LEFT || event.getClick() == ClickType.SHIFT_RIGHT
                || event.getClick() == ClickType.NUMBER_KEY || event.getClick() == ClickType.DOUBLE_CLICK
                || event.getClick() == ClickType.SWAP_OFFHAND) {
            event.setCancelled(true);
            return;
        }

        int raw = event.getRawSlot();
        // Raw slots at or past the top inventory's size belong to the player's own inventory and
        // are left free.
        if (raw >= event.getView().getTopInventory().getSize()) {
            event.setCancelled(false);
            return;
        }

        // Slot 49 is the sell button
        if (raw == SellGUI.SELL_BUTTON) {
            event.setCancelled(true);
            // The click is cancelled before selling so the button item itself cannot be picked up.
            sellGUI.sell(player, event.getView().getTopInventory());
            return;
        }

        // Any other top slot is cancelled exactly when SellGUI marks it blocked.
        event.setCancelled(sellGUI.isBlockedSlot(raw));
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) {
            return;
        }
        if (!sellGUI.isSellInv(event.getInventory())) {
            return;
        }
        sellGUI.returnItems(player, event.getInventory());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only the top inventory of the view the player has open at quit is checked.
        if (!sellGUI.isSellInv(player.getOpenInventory().getTopInventory())) {
            return;
        }
        sellGUI.returnItems(player, player.getOpenInventory().getTopInventory());
    }
}
