package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in of the Bukkit API (not served by any registry here): the base of a plugin's main class,
 * with its config.yml in the data folder the server gives it.
 */
public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** Called by the server before onEnable. */
    public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        // Unlike Bukkit, no defaults are read from a config.yml in the plugin jar.
        if (config == null) {
            config = FileConfiguration.load(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The command that plugin.yml names, or null for any other. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return server;
    }
}
