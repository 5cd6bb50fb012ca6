// Stand-in for the Bukkit API (not part of the plug-in): where a player stands, by his name alone.
package org.bukkit;

public record Location(String player) {
}
