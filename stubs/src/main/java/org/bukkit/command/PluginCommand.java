package org.bukkit.command;

/** Stand-in of the Bukkit API (not served by any registry here): a command named in plugin.yml. */
public class PluginCommand extends Command {
    /**
     * Starts null, while Bukkit starts with the owning plugin.
     */
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
