package org.bukkit.command;

/** Stand-in of the Bukkit API (not served by any registry here): only what the plugin calls. */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
