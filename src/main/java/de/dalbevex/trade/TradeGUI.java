/*
 * Builds and redraws the six-row trade chest that each of the two participants sees. create fills
 * every slot with a gray filler pane, then clears both 3x3 item grids defined in TradeSession and
 * places name tags, money step buttons and two confirm toggles. update redraws the money displays
 * and confirm toggles in both players' inventories from a TradeSession. All labels are built from
 * the Material plus a coloured display name.
 */
package de.dalbevex.trade;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TradeGUI {
    /**
     * Confirm toggles sit in the bottom-left and bottom-right corners of the 54-slot grid.
     */
    public static final int LEFT_CONFIRM = 45;
    public static final int RIGHT_CONFIRM = 53;
    /**
     * Index 0, 1 and 2 of each plus or minus array hold the 1, 10 and 100 step buttons placed in
     * create.
     */
    public static final int[] LEFT_PLUS = {37, 38, 39};
    public static final int[] LEFT_MINUS = {46, 47, 48};
    public static final int[] RIGHT_PLUS = {41, 42, 43};
    public static final int[] RIGHT_MINUS = {50, 51, 52};
    /**
     * Money display slots: updateOne puts the viewer's own offer in both SELF slots and the other
     * player's offer in both OTHER slots.
     */
    private static final int LEFT_SELF = 40;
    private static final int LEFT_OTHER = 49;
    private static final int RIGHT_SELF = 44;
    private static final int RIGHT_OTHER = 35;

    public Inventory create(UUID owner, Player left, Player right) {
        // The holder records the UUID of the player this inventory is built for; 54 slots are six
        // rows of nine.
        Inventory inv = Bukkit.createInventory(new TradeHolder(owner), 54, ChatColor.DARK_GREEN + "Trade");
        // Every slot starts as filler, then the 18 trade item slots are emptied so they can hold
        // offered items.
        for (int slot = 0; slot < 54; slot++) inv.setItem(slot, pane());
        for (int slot : TradeSession.LEFT_ITEM_SLOTS) inv.setItem(slot, null);
        for (int slot : TradeSession.RIGHT_ITEM_SLOTS) inv.setItem(slot, null);
        // Both participants' inventories label the first player passed in as A in slot 0 and the
        // second as B in slot 8, whoever views them.
        inv.setItem(0, named(Material.NAME_TAG, ChatColor.GREEN + "Spieler A: " + left.getName()));
        inv.setItem(8, named(Material.NAME_TAG, ChatColor.AQUA + "Spieler B: " + right.getName()));
        inv.setItem(LEFT_PLUS[0], moneyButton("+1")); inv.setItem(LEFT_PLUS[1], moneyButton("+10")); inv.setItem(LEFT_PLUS[2], moneyButton("+100"));
        inv.setItem(LEFT_MINUS[0], moneyButton("-1")); inv.setItem(LEFT_MINUS[1], moneyButton("-10")); inv.setItem(LEFT_MINUS[2], moneyButton("-100"));
        inv.setItem(RIGHT_PLUS[0], moneyButton("+1")); inv.setItem(RIGHT_PLUS[1], moneyButton("+10")); inv.setItem(RIGHT_PLUS[2], moneyButton("+100"));
        inv.setItem(RIGHT_MINUS[0], moneyButton("-1")); inv.setItem(RIGHT_MINUS[1], moneyButton("-10")); inv.setItem(RIGHT_MINUS[2], moneyButton("-100"));
        // Both toggles start unconfirmed; update later replaces them with the session's state.
        inv.setItem(LEFT_CONFIRM, confirm(false));
        inv.setItem(RIGHT_CONFIRM, confirm(false));
        return inv;
    }

    public void update(TradeSession session) {
        updateOne(session, session.getLeft(), session.getLeftInventory());
        updateOne(session, session.getRight(), session.getRightInventory());
    }

    /**
     * Example: left offers 5 and right offers 20; in the right player's inventory slots 40 and 44
     * show 20,00$ and slots 49 and 35 show 5,00$.
     */
    private void updateOne(TradeSession session, UUID viewer, Inventory inv) {
        inv.setItem(LEFT_SELF, display("Du bietest", session.ownMoney(viewer)));
        inv.setItem(LEFT_OTHER, display("Der andere bietet", session.otherMoney(viewer)));
        inv.setItem(RIGHT_SELF, display("Du bietest", session.ownMoney(viewer)));
        inv.setItem(RIGHT_OTHER, display("Der andere bietet", session.otherMoney(viewer)));
        // Unlike the money displays, the toggles are fixed per side: slot 45 reflects the left
        // player and 53 the right player in both inventories.
        inv.setItem(LEFT_CONFIRM, confirm(session.ownConfirmed(session.getLeft())));
        inv.setItem(RIGHT_CONFIRM, confirm(session.ownConfirmed(session.getRight())));
    }

    private ItemStack pane() { return named(Material.GRAY_STAINED_GLASS_PANE, " "); }
    private ItemStack moneyButton(String value) { return named(Material.SUNFLOWER, ChatColor.GOLD + "Geld " + value); }
    private ItemStack confirm(boolean confirmed) {
        // Yellow wool marks a confirmed side and red wool an unconfirmed one.
        ItemStack item = new ItemStack(confirmed ? Material.YELLOW_WOOL : Material.RED_WOOL);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(confirmed ? ChatColor.YELLOW + "Bestaetigt" : ChatColor.GREEN + "Bestaetigen");
        meta.setLore(List.of(ChatColor.GRAY + "Klick zum Wechseln"));
        item.setItemMeta(meta);
        return item;
    }
    /**
     * German locale formatting uses a comma decimal separator, so 1234.5 renders as 1234,50$.
     */
    private ItemStack display(String label, double value) { return named(Material.PAPER, ChatColor.WHITE + label + ": " + ChatColor.GOLD + String.format(Locale.GERMANY, "%.2f$", value)); }
    private ItemStack named(Material material, String name) { ItemStack item = new ItemStack(material); ItemMeta meta = item.getItemMeta(); meta.setDisplayName(name); item.setItemMeta(meta); return item; }
}
