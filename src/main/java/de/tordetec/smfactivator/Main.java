/*
 * Plugin entry point. onEnable stores the instance and makes sure the config file exists, filling
 * in defaults when there is no version key. It then opens the MySQL connection from the config
 * values and registers Verify and Lock as the executors of verify and lock. onDisable closes the
 * shared connection, and the static fields hold the connection settings copied from the config.
 */
package de.tordetec.smfactivator;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private Verify verifyCommand;
    private Lock lockCommand;

    public static Main instance = null;
    public static boolean isMySQL;

    public static String ip = null;
    /**
     * This default is overwritten by connectMysql with the configured value before any use.
     */
    public static String port = "3306";
    public static String username = null;
    public static String password = null;
    public static String db = null;

    public void onEnable() {
        // Must be set before the version check, Config.setStandart and connectMysql, which read
        // the config through getInstance.
        instance = this;
        loadConfig();
        // A missing config.version is treated as a fresh config, while a file that has the key
        // keeps all its values.
        if (getInstance().getConfig().getString("config.version") == null) {
            Config.setStandart();
        }
        connectMysql();

        // The executors are registered only after connectMysql, so a command cannot reach MySQL
        // before the connection attempt.
        verifyCommand = new Verify();
        getCommand("verify").setExecutor(verifyCommand);

        lockCommand = new Lock();
        getCommand("lock").setExecutor(lockCommand);

        getServer().getConsoleSender().sendMessage(getConfig().getString("messages.Prefix") + " §aSuccessfully §aactivated");
    }

    public void loadConfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();

    }

    public void onDisable() {
        MySQL.disable();
        getServer().getConsoleSender().sendMessage(getConfig().getString("messages.Prefix") + " §cSuccessfully §cdisabled");
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Copies the settings into the static fields and passes them to the MySQL constructor. The
     * constructor stores the connection in a static field, so the new object itself does not need
     * to be kept.
     */
    public void connectMysql() {
        ip = getInstance().getConfig().getString("mysql.ip");
        port = getInstance().getConfig().getString("mysql.port");
        username = getInstance().getConfig().getString("mysql.user");
        password = getInstance().getConfig().getString("mysql.password");
        db = getInstance().getConfig().getString("mysql.database");

        new MySQL(ip, port, username, password, db);

    }
}
