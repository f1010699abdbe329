// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four of Bukkit's colours.
     */
    DARK_BLUE('1'), DARK_RED('4'), DARK_PURPLE('5'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
