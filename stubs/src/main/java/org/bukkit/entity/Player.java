// Stand-in for the Bukkit API: a player online in the stand-in server.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Player implements CommandSender {
    private final Server server;
    private final String name;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void sendMessage(String message) {
        // Printed as [to name]; Bukkit sends it to the client.
        System.out.println("[to " + name + "] " + message);
    }

    // as with no permissions plug-in: operators hold pMimic's node
    public boolean hasPermission(String node) {
        return server.isOp(name);
    }

    // all chat, typed or forced by a plug-in
    public void chat(String message) {
        if (message.startsWith("/")) {
            server.dispatch(this, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            System.out.println("<" + name + "> " + message);
        }
    }
}
