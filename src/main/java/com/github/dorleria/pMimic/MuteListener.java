package com.github.dorleria.pMimic;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Sends the chat of the one current mimicker as the target's chat. All state is static, so every
 * instance shares it, and only the commands in pMimic set it.
 */
public class MuteListener implements Listener {
    public static pMimic plugin;

    public MuteListener (pMimic instance) {
        plugin = instance;
    }

    public static boolean silent = false;
    public static Player mimicker = null;
    public static Player mimicked = null;
    public static Player smimicked = null;

    @EventHandler
    public void chatAsPlayer ( AsyncPlayerChatEvent e ) {
        if ( e.getPlayer().equals( mimicker ) ){
            e.setCancelled(true);
            // only plain chat is passed on; anything starting with '/' would run as a command of the target
            if ( e.getMessage().startsWith("/") ){
                return;
            }
            // silent is true only for a session started by /smimic. In that case the target is
            // held in smimicked, and mimicked stays null.
            if (silent == false){
                mimicked.chat( e.getMessage() );
            } else {
                // clear the silenced target so its own forced chat is not blocked by this listener
                Player tempplayer = smimicked;
                smimicked = null;
                tempplayer.chat( e.getMessage() );
                smimicked = tempplayer;
            }
        } else if ( e.getPlayer().equals(smimicked) ) {
            // While a player is silenced, their own chat is cancelled and they get a notice
            // instead.
            e.setCancelled(true);
            smimicked.sendMessage( "" );
            smimicked.sendMessage( ChatColor.DARK_BLUE + "You are currently being silenced because someone is mimicking you! :O" );
            smimicked.sendMessage( "" );
        }
    }
}
