package org.bukkit.command;

/** Stand-in of the Bukkit API (not served by any registry here): only what the plugin calls. */
public interface CommandSender {
    boolean hasPermission(String name);

    void sendMessage(String message);
}
