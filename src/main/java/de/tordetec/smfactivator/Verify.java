/*
 * Handles the verify command in the same way Lock handles lock. A permitted player is passed to
 * MySQL.Activate, which marks their forum account activated and then calls successfully or error
 * here. Consoles and senders without the permission only get a message.
 */
package de.tordetec.smfactivator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Verify implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender.hasPermission("smfactivator.activate")) {
            if (sender instanceof Player) {
                activate((Player) sender);
            } else {
                sender.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + "§cYou must be an Player to perform this command!");
            }
        } else {
            sender.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + Main.getInstance().getConfig().getString("messages.noPermission"));
        }

        // Returning true keeps Bukkit from printing the usage text in every branch.
        return true;
    }


    /**
     * Always returns true, because the result of MySQL.Activate is ignored and the player is told
     * the outcome by message.
     */
    public static boolean activate(Player player) {
        MySQL.Activate(player);
        return true;
    }

    public static boolean error(Player player) {
        player.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + Main.getInstance().getConfig().getString("messages.error"));
        return false;
    }

    /**
     * Sends messages.successfully, which is separate from the lock text stored under
     * messages.lock.successfully.
     */
    public static boolean successfully(Player player) {
        player.sendMessage(Main.getInstance().getConfig().getString("messages.Prefix") + Main.getInstance().getConfig().getString("messages.successfully"));
        return true;

    }


}
