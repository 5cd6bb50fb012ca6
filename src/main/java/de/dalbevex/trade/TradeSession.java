/*
 * Holds the state of one two-player trade: both UUIDs, their two trade inventories, each side's
 * nine offered stacks, money offer and confirm flag. Every own or other accessor picks a side
 * through isLeft, so any UUID that is not the left one, even a non-participant, is treated as the
 * right player.
 */
package de.dalbevex.trade;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TradeSession {
    /**
     * Two 3x3 grids, columns 1 to 3 and 5 to 7 of rows 1 to 3; index i of each array pairs with
     * index i of that side's items array.
     */
    public static final int[] LEFT_ITEM_SLOTS = {10,11,12,19,20,21,28,29,30};
    public static final int[] RIGHT_ITEM_SLOTS = {14,15,16,23,24,25,32,33,34};
    private final UUID left; private final UUID right;
    private final Inventory leftInventory; private final Inventory rightInventory;
    /**
     * Offer arrays stay at nine entries and are changed in place through ownItems, with null
     * meaning an empty slot.
     */
    private final ItemStack[] leftItems = new ItemStack[9]; private final ItemStack[] rightItems = new ItemStack[9];
    private double leftMoney; private double rightMoney; private boolean leftConfirmed; private boolean rightConfirmed;

    public TradeSession(UUID left, UUID right, Inventory leftInventory, Inventory rightInventory) { this.left = left; this.right = right; this.leftInventory = leftInventory; this.rightInventory = rightInventory; }
    public UUID getLeft() { return left; }
    public UUID getRight() { return right; }
    public Inventory getLeftInventory() { return leftInventory; }
    public Inventory getRightInventory() { return rightInventory; }
    public Inventory inventoryFor(UUID uuid) { return isLeft(uuid) ? leftInventory : rightInventory; }
    public boolean isLeft(UUID uuid) { return left.equals(uuid); }
    public boolean isParticipant(UUID uuid) { return left.equals(uuid) || right.equals(uuid); }
    public ItemStack[] ownItems(UUID uuid) { return isLeft(uuid) ? leftItems : rightItems; }
    public ItemStack[] otherItems(UUID uuid) { return isLeft(uuid) ? rightItems : leftItems; }
    public double ownMoney(UUID uuid) { return isLeft(uuid) ? leftMoney : rightMoney; }
    public double otherMoney(UUID uuid) { return isLeft(uuid) ? rightMoney : leftMoney; }
    public boolean ownConfirmed(UUID uuid) { return isLeft(uuid) ? leftConfirmed : rightConfirmed; }
    /**
     * Negative amounts are stored as 0; no upper bound is applied here.
     */
    public void setOwnMoney(UUID uuid, double amount) { if (isLeft(uuid)) leftMoney = Math.max(0, amount); else rightMoney = Math.max(0, amount); }
    public void setOwnConfirmed(UUID uuid, boolean confirmed) { if (isLeft(uuid)) leftConfirmed = confirmed; else rightConfirmed = confirmed; }
    public void resetConfirmed() { leftConfirmed = false; rightConfirmed = false; }
    public boolean bothConfirmed() { return leftConfirmed && rightConfirmed; }
}
