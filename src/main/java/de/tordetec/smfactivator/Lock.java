/*
 * Handles the lock command. A sender with the smfactivator.lock permission who is a player has
 * their forum account deactivated through MySQL.Lock, which calls successfully or error here to
 * report the result. Consoles and senders without the permission only get a message.
 */
package de.tordetec.smfactivator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Lock implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender.hasPermission("smfactivator.lock")) {
            if (sender instanceof Player) {
                lock((Player) sender);
            } else {
                sender.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + "§cYou must be an Player to perform this command!");
            }
        } else {
            sender.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + Main.getInstance().getConfig().getString("messages.noPermission"));


        }
        // Returning true tells Bukkit the command was handled, so no usage text is shown, even
        // when the command is refused.
        return true;
    }

    /**
     * Always returns true, because the real outcome reaches the player through MySQL.Lock, whose
     * own return value is ignored.
     */
    public static boolean lock(Player player) {
        MySQL.Lock(player);
        return true;
    }

    /**
     * MySQL.Lock calls this when no row matched the player's name or the update threw.
     */
    public static boolean error(Player player) {
        player.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + Main.getInstance().getConfig().getString("messages.error"));
        return false;
    }

    public static boolean successfully(Player player) {
        player.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + Main.getInstance().getConfig().getString("messages.lock.successfully"));
        return true;

    }


}
