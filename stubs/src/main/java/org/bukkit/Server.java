// Stand-in for a Minecraft server: loads plug-in jars and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final CommandSender console = System.out::println;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description);
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void run(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            int colon = line.indexOf(": ");
            if (line.startsWith("/")) {
                dispatch(console, line.substring(1));
            } else if (colon > 0) {
                players.computeIfAbsent(line.substring(0, colon), name -> new Player(this, name)).chat(line.substring(colon + 2));
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Only names that have typed a line exist here, and they must match exactly. Bukkit's
     * getPlayer searches all online players and ignores case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public boolean isOp(String name) {
        return operators.contains(name);
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (sender == console && words[0].equals("op")) {
            operators.add(args[0]);
            return;
        }
        for (JavaPlugin plugin : plugins) {
            if (plugin.getDescription().getCommands().containsKey(words[0])) {
                // The result of onCommand is dropped here. Bukkit shows the command's usage text
                // when it returns false.
                plugin.onCommand(sender, new Command(), words[0], args);
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }
}
