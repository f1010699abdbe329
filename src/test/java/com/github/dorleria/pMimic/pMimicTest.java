/*
 * Feeds scripted console lines through the stub server, with the plug-in on the class path, and
 * compares everything printed against an expected transcript. expect adds the enable and disable
 * lines that load and run produce around the script's own output.
 */
package com.github.dorleria.pMimic;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Test;

public class pMimicTest {
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Log records are printed into the same buffer and then dropped, so plug-in log lines keep
        // their order among the chat lines.
        Logger.getLogger("Minecraft").setFilter(record -> {
            System.out.println(record.getMessage());
            return false;
        });
        try {
            Server server = new Server();
            server.load(getClass().getClassLoader());
            server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(console);
        }
        // Removes each section sign and the character after it, which strips ChatColor codes
        // before the comparison.
        return out.toString("UTF-8").replaceAll("\u00a7.", "");
    }

    private String expect(String... lines) {
        return "[pMimic] pMimic v.1.0 has been enabled successfully!\n" + String.join("\n", lines)
                + "\n[pMimic] Saving config...\n[pMimic] pMimic v.1.0 has been disabled successfully! :(\n";
    }

    @Test
    public void mimicSpeaksAsTheTargetUntilTurnedOff() throws Exception {
        assertEquals(expect("<bob> hi", "[to alice] You are now mimicking bob!", "<bob> I am bob",
                "[to alice] You are no longer mimicking bob!", "<alice> me again"),
                run("bob: hi", "alice: /mimic bob", "alice: I am bob", "alice: /mimic bob", "alice: me again"));
    }

    @Test
    public void smimicSilencesTheTargetUntilTurnedOff() throws Exception {
        // The expected output shows two things: while bob is silenced, his chat becomes the notice
        // between two blank lines, and /mimic turns off a mimic that /smimic started.
        assertEquals(expect("<bob> hi", "[to alice] You are now mimicking bob!", "<bob> I am bob", "[to bob] ",
                "[to bob] You are currently being silenced because someone is mimicking you! :O", "[to bob] ",
                "[to alice] You are no longer mimicking bob!", "<bob> free again", "[to alice] You are now mimicking bob!",
                "[to alice] You are no longer mimicking bob!", "<bob> hi"),
                run("bob: hi", "alice: /smimic bob", "alice: I am bob", "bob: let me speak", "alice: /smimic bob",
                        "bob: free again", "alice: /smimic bob", "alice: /mimic bob", "bob: hi"));
    }

    @Test
    public void refusalsLeaveMimickingOff() throws Exception {
        // carol is made an operator, so she cannot be mimicked. The bare /mimic comes from the
        // console. dave never typed a line, so the stub server does not know him.
        assertEquals(expect("<carol> hi", "[to alice] Wrong usage:", "[to alice] /mimic <target>",
                "[to alice] Wrong usage:", "[to alice] /smimic <target>", "You must be a player to do this!",
                "[to alice] dave cannot be found!", "[to alice] You cannot mimic this person!", "<alice> still me"),
                run("/op carol", "carol: hi", "alice: /mimic", "alice: /smimic bob carol", "/mimic bob",
                        "alice: /mimic dave", "alice: /smimic carol", "alice: still me"));
    }
}
