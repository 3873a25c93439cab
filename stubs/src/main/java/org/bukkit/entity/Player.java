package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in of the Bukkit API (not served by any registry here): only what the plugin calls. */
public interface Player extends CommandSender {
    String getName();
}
