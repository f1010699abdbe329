/*
 * Bukkit plugin entry point: on enable it logs a startup line and registers the chat listener, and
 * on disable it logs shutdown lines. The mimic and smimic commands toggle one shared session by
 * writing the sender and target into MuteListener's static fields. mimic sets mimicked, so the
 * target can still chat, while smimic sets smimicked with silent true, so the listener also
 * cancels the target's own chat. Both commands share the single on flag, so at most one session
 * runs at a time.
 */
package com.github.dorleria.pMimic;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class pMimic extends JavaPlugin {

    /**
     * Both helpers receive this during construction and keep it in their static plugin fields.
     */
    public final StartMsgs sm = new StartMsgs(this);
    public final MuteListener ml = new MuteListener(this);

    /**
     * True while a session started by either command is active.
     */
    private boolean on = false;

    @Override
    public void onEnable() {
        sm.enabled(true);
        PluginManager pm = this.getServer().getPluginManager();
        // Without this registration chatAsPlayer never receives chat events.
        pm.registerEvents(ml, this);
    }

    @Override
    public void onDisable() {
        sm.enabled(false);
    }

    /**
     * Dispatches on the typed label, not the command object, so only these exact labels, in any
     * letter case, are handled.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(label.equalsIgnoreCase("mimic")) {
            // Exactly one argument is accepted, so "/mimic" and "/mimic a b" both get the usage
            // text.
            if (args.length == 0 || (args.length > 1)) {
                sender.sendMessage(ChatColor.RED + "Wrong usage:");
                sender.sendMessage(ChatColor.RED + "/mimic <target>");
            } else {
                if (sender instanceof Player){
                    if ( getServer().getPlayer(args[0]) != null){
                        // Targets with pmimic.immune are refused before the toggle, so naming one
                        // can neither start nor stop a session.
                        if ( !(getServer().getPlayer(args[0]).hasPermission("pmimic.immune")) ){
                            // When a session is already on, the else branch stops it whoever sends
                            // this and whichever target is named; args[0] only appears in the
                            // message.
                            if (on == false){
                                on = true;
                                Player psend = (Player) sender;
                                psend.sendMessage(ChatColor.DARK_PURPLE + "You are now mimicking " + args[0] + "!" );
                                MuteListener.mimicker = psend;
                                MuteListener.mimicked = getServer().getPlayer(args[0]);
                            } else {
                                on = false;
                                Player psend = (Player) sender;
                                psend.sendMessage(ChatColor.DARK_PURPLE + "You are no longer mimicking " + args[0] + "!" );
                                MuteListener.mimicker = null;
                                MuteListener.mimicked = null;
                                // Clearing silent and smimicked as well lets /mimic also end a
                                // session started by /smimic.
                                MuteListener.silent = false;
                                MuteListener.smimicked = null;
                            }
                        } else {
                            sender.sendMessage(ChatColor.DARK_RED + "You cannot mimic this person!");
                        }
                    } else {
                        sender.sendMessage( ChatColor.DARK_RED + args[0] + " cannot be found!" );
                    }
                } else {
                    sender.sendMessage( ChatColor.DARK_RED + "You must be a player to do this!" );
                }
            }
        } else if(label.equalsIgnoreCase("smimic")) {
            if (args.length == 0 || (args.length > 1)) {
                sender.sendMessage(ChatColor.RED + "Wrong usage:");
                sender.sendMessage(ChatColor.RED + "/smimic <target>");
            } else {
                if (sender instanceof Player){
                    if ( getServer().getPlayer(args[0]) != null){
                        if ( !(getServer().getPlayer(args[0]).hasPermission("pmimic.immune")) ){
                            if (on == false){
                                // With silent true, the listener sends the mimicker's chat through
                                // smimicked and cancels that target's own messages.
                                MuteListener.silent = true;
                                on = true;
                                Player psend = (Player) sender;
                                psend.sendMessage(ChatColor.DARK_PURPLE + "You are now mimicking " + args[0] + "!" );
                                MuteListener.mimicker = psend;
                                MuteListener.smimicked = getServer().getPlayer(args[0]);
                            } else {
                                // This stop path clears mimicker and smimicked but leaves mimicked
                                // unchanged.
                                MuteListener.silent=false;
                                on = false;
                                Player psend = (Player) sender;
                                psend.sendMessage(ChatColor.DARK_PURPLE + "You are no longer mimicking " + args[0] + "!" );
                                MuteListener.mimicker = null;
                                MuteListener.smimicked = null;
                            }
                        } else {
                            sender.sendMessage(ChatColor.DARK_RED + "You cannot mimic this person!");
                        }
                    } else {
                        sender.sendMessage( ChatColor.DARK_RED + args[0] + " cannot be found!" );
                    }
                } else {
                    sender.sendMessage( ChatColor.DARK_RED + "You must be a player to do this!" );
                }
            }
        }

        // Returns false on every path, which Bukkit treats as unsuccessful, so it may also show
        // the usage text configured for the command.
        return false;
    }
}
