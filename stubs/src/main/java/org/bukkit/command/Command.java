// Stand-in for the Bukkit API (not part of the plug-in): a command of plugin.yml with its executor and tab completer.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String name, String usage) { this.name = name; this.usage = usage; }

    public String getName() { return name; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage);
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args); }
}
