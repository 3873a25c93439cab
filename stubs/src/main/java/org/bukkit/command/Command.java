package org.bukkit.command;

/** Stand-in of the Bukkit API (not served by any registry here): a command the server knows. */
public class Command {
}
