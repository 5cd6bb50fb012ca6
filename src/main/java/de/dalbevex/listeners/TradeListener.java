/*
 * Enforces the rules of the trade inventory. Each player may act only in their own view, may place
 * items only in their own side's item slots while not confirmed, and may use only their own
 * confirm and money buttons. Item changes are copied into the session one tick later through
 * TradeManager.syncItems. Closing the view or leaving cancels the trade unless TradeManager closed
 * it itself. The session says whether a player is on the left or right side, and each side has its
 * own slot layout from TradeSession and TradeGUI.
 */
package de.dalbevex.listeners;

import de.dalbevex.trade.TradeGUI;
import de.dalbevex.trade.TradeHolder;
import de.dalbevex.trade.TradeManager;
import de.dalbevex.trade.TradeSession;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class TradeListener implements Listener {
    private final TradeManager tradeManager;

    public TradeListener(TradeManager tradeManager) {
        this.tradeManager = tradeManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        // Only views whose top inventory is held by a TradeHolder are handled; all others pass
        // untouched.
        if (!(event.getView().getTopInventory().getHolder() instanceof TradeHolder holder)) {
            return;
        }
        // A view whose holder belongs to another player is fully read-only for the clicker.
        if (!holder.getOwner().equals(player.getUniqueId())) {
            event.setCancelled(true);
            return;
        }

        // Without an active session the view is stale, and nothing in it may change.
        TradeSession session = tradeManager.session(player.getUniqueId());
        if (session == null) {
            event.setCancelled(true);
            return;
        }

        // These click types can move items to slots other than the clicked one, which would get
        // round the per-slot checks below, so they are refused.
        if (event.getClick() == ClickType.SHIFT_LEFT || event.getClick() == ClickType.SHIFT_RIGHT
                || event.getClick() == ClickType.NUMBER_KEY || event.getClick() == ClickType.DOUBLE_CLICK
                || event.getClick() == ClickType.SWAP_OFFHAND) {
            event.setCancelled(true);
            return;
        }

        int raw = event.getRawSlot();
        // Clicks in the player's own inventory area are allowed.
        if (raw >= event.getView().getTopInventory().getSize()) {
            event.setCancelled(false);
            return;
        }

        // Clicks are cancelled by default, and only the player's own item slots below re-enable
        // them, so buttons and the partner's side cannot be taken from.
        event.setCancelled(true);

        boolean left = session.isLeft(player.getUniqueId());
        int[] ownSlots = left ? TradeSession.LEFT_ITEM_SLOTS : TradeSession.RIGHT_ITEM_SLOTS;

        if (contains(ownSlots, raw)) {
            // Once the player has confirmed, their items are locked and the click stays cancelled.
            if (session.ownConfirmed(player.getUniqueId())) {
                return;
            }
            event.setCancelled(false);
            // Sync one tick later, once the click has been applied to the inventory
            player.getServer().getScheduler().runTaskLater(tradeManager.getPlugin(),
                    () -> tradeManager.syncItems(session, player.getUniqueId()), 1L);
            return;
        }

        // Confirm button: slot 45 on the left side, slot 53 on the right side
        if ((left && raw == TradeGUI.LEFT_CONFIRM) || (!left && raw == TradeGUI.RIGHT_CONFIRM)) {
            // A click on the other side's confirm slot falls through to the money checks, matches
            // none of them and stays cancelled.
            tradeManager.toggleConfirm(player);
            return;
        }

        // Money buttons: top row adds, bottom row subtracts
        if (left) {
            // Each side has three plus slots and three minus slots with steps of 1, 10 and 100; a
            // left player clicking LEFT_MINUS[1] asks TradeManager to lower their offer by 10. No
            // range check is done here; only the signed step is passed on.
            if (raw == TradeGUI.LEFT_PLUS[0]) {
                tradeManager.changeMoney(player.getUniqueId(), 1);
            }
            if (raw == TradeGUI.LEFT_PLUS[1]) {
                tradeManager.changeMoney(player.getUniqueId(), 10);
            }
            if (raw == TradeGUI.LEFT_PLUS[2]) {
                tradeManager.changeMoney(player.getUniqueId(), 100);
            }
            if (raw == TradeGUI.LEFT_MINUS[0]) {
                tradeManager.changeMoney(player.getUniqueId(), -1);
            }
            if (raw == TradeGUI.LEFT_MINUS[1]) {
                tradeManager.changeMoney(player.getUniqueId(), -10);
            }
            if (raw == TradeGUI.LEFT_MINUS[2]) {
                tradeManager.changeMoney(player.getUniqueId(), -100);
            }
        } else {
            // The right side mirrors the left with its own slot arrays.
            if (raw == TradeGUI.RIGHT_PLUS[0]) {
                tradeManager.changeMoney(player.getUniqueId(), 1);
            }
            if (raw == TradeGUI.RIGHT_PLUS[1]) {
                tradeManager.changeMoney(player.getUniqueId(), 10);
            }
            if (raw == TradeGUI.RIGHT_PLUS[2]) {
                tradeManager.changeMoney(player.getUniqueId(), 100);
            }
            if (raw == TradeGUI.RIGHT_MINUS[0]) {
                tradeManager.changeMoney(player.getUniqueId(), -1);
            }
            if (raw == TradeGUI.RIGHT_MINUS[1]) {
                tradeManager.changeMoney(player.getUniqueId(), -10);
            }
            if (raw == TradeGUI.RIGHT_MINUS[2]) {
                tradeManager.changeMoney(player.getUniqueId(), -100);
            }
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        // Drags go through the same ownership and session checks as clicks, but all the slots a
        // drag touches are judged at once.
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        if (!(event.getView().getTopInventory().getHolder() instanceof TradeHolder holder)) {
            return;
        }
        if (!holder.getOwner().equals(player.getUniqueId())) {
            event.setCancelled(true);
            return;
        }

        TradeSession session = tradeManager.session(player.getUniqueId());
        if (session == null) {
            event.setCancelled(true);
            return;
        }

        int[] own = session.isLeft(player.getUniqueId()) ? TradeSession.LEFT_ITEM_SLOTS : TradeSession.RIGHT_ITEM_SLOTS;
        // A drag is valid only if every slot it touches is in the player's own inventory area or
        // in their own item slots; a drag across one own slot and one partner slot is cancelled as
        // a whole.
        boolean valid = event.getRawSlots().stream().allMatch(slot ->
                slot >= event.getView().getTopInventory().getSize() || contains(own, slot));

        // A valid drag by an unconfirmed player goes through and is synced a tick later, like an
        // item click.
        if (valid && !session.ownConfirmed(player.getUniqueId())) {
            player.getServer().getScheduler().runTaskLater(tradeManager.getPlugin(),
                    () -> tradeManager.syncItems(session, player.getUniqueId()), 1L);
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) {
            return;
        }
        if (!(event.getInventory().getHolder() instanceof TradeHolder)) {
            return;
        }

        // Closes started by TradeManager itself are skipped, so they are not treated as the player
        // cancelling.
        if (tradeManager.isClosingInternally(player.getUniqueId())) {
            return;
        }
        tradeManager.cancelBy(player.getUniqueId(), "trade.cancelled-closed");
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Unlike onClose, this runs for every quitting player without checking the open view or
        // the internal-close flag.
        tradeManager.cancelBy(event.getPlayer().getUniqueId(), "trade.cancelled-player-left");
    }

    /**
     * Linear membership test over a slot array.
     */
    private boolean contains(int[] slots, int value) {
        return Arrays.stream(slots).anyMatch(slot -> slot == value);
    }
}
