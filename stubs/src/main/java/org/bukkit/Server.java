/*
 * Stand-in for the Paper/Spigot server (not part of the plug-in): loads the plug-in that plugin.yml on the classpath
 * names, with its data folder plugins/<name>/ below the server's folder, and is driven by console lines (README).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final PrintStream out;
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final File folder;
    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { out.println("[Console] " + ChatColor.stripColor(message)); }
        @Override public boolean hasPermission(String permission) { return true; }
        @Override public Server getServer() { return Server.this; }
    };
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) { this.folder = folder; this.out = out; Bukkit.server = this; }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Command getPluginCommand(String name) { return commands.get(name); }

    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) { description = new Yaml().load(in); }
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, properties) -> commands.put(name, new Command(name, properties.get("usage"))));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        plugin.onEnable();
    }

    public void stop() { plugin.onDisable(); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        // An unknown command throws IllegalArgumentException here, where the real server's
        // dispatchCommand returns false.
        return command(parts[0]).execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** Carries out one console line, then lets one tick pass; answers false once the line was stop. */
    public boolean line(String line) {
        if (line.trim().equals("stop")) { stop(); return false; }
        try {
            handle(line, line.trim().split(" +"));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("error: " + e.getMessage());
        }
        // Time moves one tick per console line here rather than twenty per second, so a task
        // delayed by 3 ticks runs at the end of the second line after the one that scheduled it.
        scheduler.tick();
        return true;
    }

    private void handle(String line, String[] words) {
        switch (words[0]) {
            case "join" -> players.computeIfAbsent(words[1].toLowerCase(), key -> new Player(this, words[1])).setOnline(true);
            case "quit" -> { Player player = online(words[1]); pluginManager.callEvent(new PlayerQuitEvent(player)); player.closeInventory(); player.setOnline(false); }
            case "tab" -> {
                String[] parts = line.stripLeading().split(" +", 3)[2].substring(1).split(" ", -1);
                out.println(command(parts[0]).tabComplete(online(words[1]), parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
            }
            case "give" -> online(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1))
                    .values().forEach(rest -> out.println("no room for " + rest));
            case "click" -> click(online(words[1]), Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3].toUpperCase()) : ClickType.LEFT);
            case "drag" -> {
                Set<Integer> slots = new LinkedHashSet<>();
                for (String slot : Arrays.copyOfRange(words, 2, words.length)) slots.add(Integer.parseInt(slot));
                drag(online(words[1]), slots);
            }
            case "close" -> online(words[1]).closeInventory();
            case "inv" -> {
                Player player = online(words[1]);
                out.println("[" + player.getName() + "] window " + player.getOpenInventory().getTopInventory());
                out.println("[" + player.getName() + "] cursor " + player.getItemOnCursor());
                out.println("[" + player.getName() + "] inventory " + player.getInventory());
            }
            case "papi" -> out.println(PlaceholderExpansion.setPlaceholders(players.get(words[1].toLowerCase()), line.trim().split(" +", 3)[2]));
            default -> {
                if (words[0].startsWith("/")) dispatchCommand(console, line.trim().substring(1));
                else if (words.length > 1 && words[1].startsWith("/")) dispatchCommand(online(words[0]), line.substring(line.indexOf('/') + 1));
                else throw new IllegalArgumentException("cannot read '" + line + "'");
            }
        }
    }

    private Command command(String name) {
        Command command = commands.get(name.toLowerCase());
        if (command == null) throw new IllegalArgumentException("unknown command /" + name);
        return command;
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    // Raw slots: the open window's, then the player's 36 inventory slots
    private Inventory inventoryAt(Player player, int raw) {
        Inventory top = player.getOpenInventory().getTopInventory();
        if (raw < 0 || raw >= top.getSize() + 36) throw new IllegalArgumentException("no raw slot " + raw);
        return raw < top.getSize() ? top : player.getInventory();
    }

    private int slotAt(Player player, int raw) { int size = player.getOpenInventory().getTopInventory().getSize(); return raw < size ? raw : raw - size; }

    private void click(Player player, int raw, ClickType type) {
        Inventory inventory = inventoryAt(player, raw);
        int slot = slotAt(player, raw);
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), player, raw, type);
        pluginManager.callEvent(event);
        // Only a left click moves items here; other click types fire the event and change nothing,
        // whereas the real server acts on them.
        if (event.isCancelled() || type != ClickType.LEFT) return;
        ItemStack held = inventory.getItem(slot);
        ItemStack cursor = player.getItemOnCursor();
        if (cursor != null && cursor.isSimilar(held)) {
            int moved = Math.min(cursor.getAmount(), held.getMaxStackSize() - held.getAmount());
            held.setAmount(held.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
            player.setItemOnCursor(cursor);
        } else {
            inventory.setItem(slot, cursor);
            player.setItemOnCursor(held);
        }
    }

    private void drag(Player player, Set<Integer> raws) {
        ItemStack cursor = player.getItemOnCursor();
        if (cursor == null || raws.isEmpty() || cursor.getAmount() < raws.size()) throw new IllegalArgumentException("too little to drag");
        for (int raw : raws) {
            ItemStack held = inventoryAt(player, raw).getItem(slotAt(player, raw));
            if (held != null && !cursor.isSimilar(held)) throw new IllegalArgumentException("raw slot " + raw + " holds another item");
        }
        InventoryDragEvent event = new InventoryDragEvent(player.getOpenInventory(), player, raws);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        int each = cursor.getAmount() / raws.size();
        for (int raw : raws) {
            Inventory inventory = inventoryAt(player, raw);
            int slot = slotAt(player, raw);
            ItemStack placed = cursor.clone();
            // Amounts are not capped at the item's maximum stack size here, as they are in the
            // game.
            placed.setAmount(each + (inventory.getItem(slot) == null ? 0 : inventory.getItem(slot).getAmount()));
            inventory.setItem(slot, placed);
        }
        cursor.setAmount(cursor.getAmount() - each * raws.size());
        player.setItemOnCursor(cursor);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!server.line(line)) return;
        server.stop();
    }
}
