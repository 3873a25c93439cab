package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of a Bukkit server (a host that is not rebuilt): loads the plugin that plugin.yml names,
 * enables it, runs the commands typed as "<sender> <command> [args]" and disables it at the end of
 * input. The console and the operators hold every permission, other players none. Each message a
 * sender gets is printed as "[<sender>] <message>".
 */
public class Server {
    private final File root;
    private final PrintStream out;
    private final Collection<String> operators;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final CommandSender console;
    private JavaPlugin plugin;

    public Server(File root, PrintStream out, Collection<String> operators) {
        this.root = root;
        this.out = out;
        this.operators = operators;
        this.console = new Sender("console", true);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out, Arrays.asList(args));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.dispatch(line);
        }
        server.disable();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Reads plugin.yml from the classpath, creates the main class it names and enables it. */
    public void load() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    /** Runs one typed line "<sender> <command> [args]" as the server does. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 2) {
            return;
        }
        CommandSender sender = words[0].equals("console") ? console
                : new PlayerSender(words[0], operators.contains(words[0]));
        PluginCommand command = commands.get(words[1]);
        try {
            // An unknown command ends in a caught NullPointerException and a stack trace, while
            // Bukkit tells the sender it is unknown.
            if (!command.getExecutor().onCommand(sender, command, words[1], Arrays.copyOfRange(words, 2, words.length))) {
                sender.sendMessage("/" + words[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disable() {
        plugin.onDisable();
    }

    private class Sender implements CommandSender {
        private final String name;
        private final boolean op;

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        /**
         * Bukkit also grants non-operators permissions whose default is true; here they get none.
         */
        public boolean hasPermission(String permission) {
            return op;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }
    }

    private class PlayerSender extends Sender implements Player {
        PlayerSender(String name, boolean op) {
            super(name, op);
        }
    }
}
