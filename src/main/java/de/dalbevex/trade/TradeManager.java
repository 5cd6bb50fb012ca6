/*
 * Runs the two-player trade lifecycle. sendRequest stores a pending request keyed by the target;
 * accept or deny consumes it, and accept opens one TradeSession with a separate trade inventory
 * for each player. While trading, syncItems and changeMoney update one side's offer and reset both
 * confirmations, and toggleConfirm calls finish once both sides confirm. finish checks space and
 * funds, then swaps money and items; cancel hands each side's own items back; both close the
 * inventories and flag the players in closingInternally during the close.
 */
package de.dalbevex.trade;

import de.dalbevex.EconomyPlugin;
import de.dalbevex.economy.EconomyManager;
import de.dalbevex.utils.MessageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class TradeManager {
    private final EconomyPlugin plugin;
    private final EconomyManager economy;
    private final TradeGUI tradeGUI = new TradeGUI();
    /**
     * Maps target UUID to requester UUID, so a target holds one pending request and a newer one
     * replaces the older.
     */
    private final Map<UUID, UUID> requests = new HashMap<>();
    /**
     * Each session is stored under both participants' UUIDs, so every removal drops both keys.
     */
    private final Map<UUID, TradeSession> sessions = new HashMap<>();
    /**
     * A UUID is present only while closeTradeInventories is calling closeInventory for that
     * player.
     */
    private final Set<UUID> closingInternally = new HashSet<>();

    public TradeManager(EconomyPlugin plugin, EconomyManager economy) { this.plugin = plugin; this.economy = economy; }
    public EconomyPlugin getPlugin() { return plugin; }

    public boolean sendRequest(Player from, Player target) {
        // Self-trades and players already in a session are rejected before any request is stored.
        if (from.equals(target)) { MessageUtil.send(from, "trade.no-self"); return false; }
        if (isTrading(from.getUniqueId()) || isTrading(target.getUniqueId())) { MessageUtil.send(from, "trade.already-trading"); return false; }
        requests.put(target.getUniqueId(), from.getUniqueId());
        MessageUtil.send(from, "trade.request-sent", Map.of("%player%", target.getName()));
        MessageUtil.send(target, "trade.request-received", Map.of("%player%", from.getName()));
        return true;
    }

    public void accept(Player target) {
        // The request is removed up front, so it is consumed even when a check below fails.
        UUID requesterId = requests.remove(target.getUniqueId());
        if (requesterId == null) { MessageUtil.send(target, "trade.no-request"); return; }
        Player requester = Bukkit.getPlayer(requesterId);
        if (requester == null || !requester.isOnline()) { MessageUtil.send(target, "trade.request-expired"); return; }
        if (isTrading(requesterId) || isTrading(target.getUniqueId())) { MessageUtil.send(target, "trade.already-trading"); return; }
        // Both inventories get the same label order; only the holder's owner UUID differs.
        Inventory leftInv = tradeGUI.create(requesterId, requester, target);
        Inventory rightInv = tradeGUI.create(target.getUniqueId(), requester, target);
        TradeSession session = new TradeSession(requesterId, target.getUniqueId(), leftInv, rightInv);
        // Both keys point at the same session object, and the fresh inventories are filled before
        // they are opened.
        sessions.put(requesterId, session); sessions.put(target.getUniqueId(), session);
        renderItems(session); tradeGUI.update(session);
        requester.openInventory(session.getLeftInventory()); target.openInventory(session.getRightInventory());
        MessageUtil.send(requester, "trade.started", Map.of("%player%", target.getName()));
        MessageUtil.send(target, "trade.started", Map.of("%player%", requester.getName()));
    }

    public void deny(Player target) {
        UUID requester = requests.remove(target.getUniqueId());
        if (requester == null) { MessageUtil.send(target, "trade.no-request"); return; }
        MessageUtil.send(target, "trade.request-denied");
        Player source = Bukkit.getPlayer(requester);
        if (source != null) MessageUtil.send(source, "trade.denied-by", Map.of("%player%", target.getName()));
    }

    public boolean isTrading(UUID uuid) { return sessions.containsKey(uuid); }
    public TradeSession session(UUID uuid) { return sessions.get(uuid); }

    public void syncItems(TradeSession session, UUID playerId) {
        Inventory source = session.inventoryFor(playerId);
        int[] ownSlots = session.isLeft(playerId) ? TradeSession.LEFT_ITEM_SLOTS : TradeSession.RIGHT_ITEM_SLOTS;
        // Example: for the right player, slots 14 through 34 of their own inventory are copied
        // into indexes 0 through 8, with air stored as null.
        for (int i = 0; i < 9; i++) session.ownItems(playerId)[i] = cloneOrNull(source.getItem(ownSlots[i]));
        // renderItems mirrors the new offer into the other inventory, and any offer change clears
        // both confirmations.
        renderItems(session);
        session.resetConfirmed();
        tradeGUI.update(session);
    }

    public void changeMoney(UUID uuid, double delta) {
        TradeSession session = session(uuid);
        if (session == null) return;
        double max = economy.getBalance(uuid);
        // The offer is clamped to the range from 0 to the current balance. Example: balance 50,
        // offer 45, delta +10 gives min(50, 55) = 50; offer 5, delta -10 gives max(0, -5) = 0.
        double next = Math.max(0, Math.min(max, session.ownMoney(uuid) + delta));
        session.setOwnMoney(uuid, next);
        session.resetConfirmed();
        tradeGUI.update(session);
    }

    public void toggleConfirm(Player player) {
        TradeSession session = session(player.getUniqueId());
        if (session == null) return;
        session.setOwnConfirmed(player.getUniqueId(), !session.ownConfirmed(player.getUniqueId()));
        tradeGUI.update(session);
        // finish runs right after the redraw that shows the second confirmation.
        if (session.bothConfirmed()) finish(session);
    }

    public void cancelBy(UUID player, String reasonPath) { TradeSession session = session(player); if (session != null) cancel(session, reasonPath); }
    /**
     * distinct drops the second map entry of each session, and toList snapshots the values because
     * cancel removes entries while iterating.
     */
    public void cancelAllTrades() { sessions.values().stream().distinct().toList().forEach(s -> cancel(s, "trade.cancelled-shutdown")); }

    private void finish(TradeSession session) {
        Player left = Bukkit.getPlayer(session.getLeft()); Player right = Bukkit.getPlayer(session.getRight());
        // Bukkit.getPlayer returns null for offline players, so a missing participant cancels the
        // trade.
        if (left == null || right == null) { cancel(session, "trade.cancelled-player-left"); return; }
        double leftMoney = session.ownMoney(session.getLeft()); double rightMoney = session.ownMoney(session.getRight());
        // Each player must have room for the other side's offer; if not, both confirmations reset
        // and the session stays open.
        boolean leftFits = canFitAll(left.getInventory(), session.ownItems(session.getRight()));
        boolean rightFits = canFitAll(right.getInventory(), session.ownItems(session.getLeft()));
        if (!leftFits || !rightFits) { session.resetConfirmed(); tradeGUI.update(session); MessageUtil.send(left, "trade.not-enough-space"); MessageUtil.send(right, "trade.not-enough-space"); return; }
        // The left side is withdrawn first, so a failure here cancels before any money has moved.
        if (!economy.withdraw(session.getLeft(), leftMoney)) { cancel(session, "trade.not-enough-money"); return; }
        // refund the left player if the right one can no longer pay
        if (!economy.withdraw(session.getRight(), rightMoney)) { economy.deposit(session.getLeft(), leftMoney); cancel(session, "trade.not-enough-money"); return; }
        // After both withdrawals each side is credited the other's offer. Example: left offers 30
        // and right offers 10, so left ends 20 down and right 20 up.
        economy.deposit(session.getLeft(), rightMoney); economy.deposit(session.getRight(), leftMoney);
        // Items go to the opposite player; any leftover that addItem cannot place is dropped at
        // that player's feet.
        moveItems(session.ownItems(session.getLeft()), right); moveItems(session.ownItems(session.getRight()), left);
        // Sessions are removed before closing, so isTrading is already false for both players when
        // their inventories close.
        sessions.remove(session.getLeft()); sessions.remove(session.getRight());
        closeTradeInventories(left, right);
        MessageUtil.send(left, "trade.success", Map.of("%money%", economy.format(rightMoney))); MessageUtil.send(right, "trade.success", Map.of("%money%", economy.format(leftMoney)));
    }

    private void cancel(TradeSession session, String path) {
        Player left = Bukkit.getPlayer(session.getLeft()); Player right = Bukkit.getPlayer(session.getRight());
        // Entries are removed first, then each online participant gets back the items they offered
        // along with the reason message.
        sessions.remove(session.getLeft()); sessions.remove(session.getRight());
        if (left != null) { moveItems(session.ownItems(session.getLeft()), left); MessageUtil.send(left, path); }
        if (right != null) { moveItems(session.ownItems(session.getRight()), right); MessageUtil.send(right, path); }
        closeTradeInventories(left, right);
    }

    /**
     * Each non-air stack is cloned before adding; addItem returns the stacks it could not place,
     * and those are dropped at the receiver's location.
     */
    private void moveItems(ItemStack[] items, Player receiver) { Arrays.stream(items).filter(i -> i != null && !i.getType().isAir()).forEach(item -> receiver.getInventory().addItem(item.clone()).values().forEach(rest -> receiver.getWorld().dropItemNaturally(receiver.getLocation(), rest))); }
    private ItemStack cloneOrNull(ItemStack item) { return item == null || item.getType().isAir() ? null : item.clone(); }

    /**
     * Writes both offers into both inventories at the same slots, cloning per inventory so the two
     * never share an ItemStack instance.
     */
    private void renderItems(TradeSession session) {
        for (int i = 0; i < 9; i++) {
            ItemStack leftItem = cloneOrNull(session.ownItems(session.getLeft())[i]);
            ItemStack rightItem = cloneOrNull(session.ownItems(session.getRight())[i]);
            int leftSlot = TradeSession.LEFT_ITEM_SLOTS[i]; int rightSlot = TradeSession.RIGHT_ITEM_SLOTS[i];
            session.getLeftInventory().setItem(leftSlot, leftItem); session.getRightInventory().setItem(leftSlot, cloneOrNull(leftItem));
            session.getLeftInventory().setItem(rightSlot, rightItem); session.getRightInventory().setItem(rightSlot, cloneOrNull(rightItem));
        }
    }

    // Simulates adding the items to a copy of the storage contents
    private boolean canFitAll(PlayerInventory inventory, ItemStack[] incomingItems) {
        // Array clone is shallow, but slots are replaced with new stacks rather than mutated, so
        // the player's real items stay unchanged.
        ItemStack[] simulated = inventory.getStorageContents().clone();
        for (ItemStack incoming : incomingItems) {
            if (incoming == null || incoming.getType().isAir()) continue;
            int remaining = incoming.getAmount();
            // Example: 70 of an item that stacks to 64 with slot 0 empty puts 64 there and leaves
            // 6 for later slots; similar partial stacks are topped up in slot order.
            for (int i = 0; i < simulated.length && remaining > 0; i++) {
                ItemStack slot = simulated[i];
                if (slot == null || slot.getType().isAir()) { int take = Math.min(remaining, incoming.getMaxStackSize()); ItemStack clone = incoming.clone(); clone.setAmount(take); simulated[i] = clone; remaining -= take; }
                else if (slot.isSimilar(incoming)) { int space = slot.getMaxStackSize() - slot.getAmount(); if (space > 0) { int take = Math.min(space, remaining); ItemStack grown = slot.clone(); grown.setAmount(slot.getAmount() + take); simulated[i] = grown; remaining -= take; } }
            }
            // Any single item that cannot be placed fails the whole check.
            if (remaining > 0) return false;
        }
        return true;
    }
    public boolean isClosingInternally(UUID uuid) { return closingInternally.contains(uuid); }

    private void closeTradeInventories(Player left, Player right) {
        // The flag is added just before and removed just after closeInventory, so
        // isClosingInternally is true only during that call.
        if (left != null) { closingInternally.add(left.getUniqueId()); left.closeInventory(); closingInternally.remove(left.getUniqueId()); }
        if (right != null) { closingInternally.add(right.getUniqueId()); right.closeInventory(); closingInternally.remove(right.getUniqueId()); }
    }
}
