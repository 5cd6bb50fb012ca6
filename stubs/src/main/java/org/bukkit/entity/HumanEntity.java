// Stand-in for the Bukkit API (not part of the plug-in).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
