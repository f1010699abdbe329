/*
 * Writes the plugin's enable and disable notices to the server logger, using the name and version
 * from the description of the plugin instance given to the constructor.
 */
package com.github.dorleria.pMimic;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;

public class StartMsgs {
    public final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Static, so every instance shares whichever plugin was passed to the most recent constructor.
     */
    public static pMimic plugin;

    public StartMsgs (pMimic instance) {
        plugin = instance;
    }

    /**
     * True logs one enable line; false logs two shutdown lines.
     */
    public void enabled(boolean enabled) {
        if (enabled){
            // startup messages
            PluginDescriptionFile pdfFile = plugin.getDescription();
            logger.info("[pMimic] " + pdfFile.getName() + " v." + pdfFile.getVersion() +" has been enabled successfully!");
        } else {
            // shutdown messages
            PluginDescriptionFile pdfFile = plugin.getDescription();
            logger.info("[pMimic] Saving config...");
            logger.info("[pMimic] " + pdfFile.getName() + " v." + pdfFile.getVersion() +" has been disabled successfully! :(");
        }
    }
}
