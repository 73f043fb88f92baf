/*
 * Registers handlers under command names, each with a usage text and an argument count, then runs
 * a script file through the `script` command. The test checks which handlers ran, with which
 * arguments and in what order, and what the manager printed about bad lines.
 */
package com.st.microxplorer.util;

import static com.st.microxplorer.TestSupport.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLineManagerTest {

    @Test
    void scriptRunsLineByLineAndReportsBadLines(@TempDir Path dir) throws Exception {
        List<String> calls = new ArrayList<String>();
        // The two names share the word "get", yet "get mapped modes FSMC_CF" must reach the second
        // handler with the single argument FSMC_CF.
        CommandLineManager.addCommand("get modes", "get modes <ip>", 1, args -> calls.add("modes " + String.join("|", args)));
        CommandLineManager.addCommand("get mapped modes", "get mapped modes <ip>", 1, args -> calls.add("mapped " + String.join("|", args)));
        CommandLineManager.addCommand("set pin", "set pin <pin> <signal>", 2, args -> calls.add("old listener"));
        // Registering the same name again replaces the first handler, so "old listener" never
        // appears.
        CommandLineManager.addCommand("set pin", "set pin <pin> <signal>", 2, args -> calls.add("pin " + String.join("|", args)));
        // With one argument expected, the rest of the line becomes that argument, spaces included:
        // "New Project ...".
        CommandLineManager.addCommand("menu", "menu <item>", 1, args -> calls.add("menu " + args[0]));
        CommandLineManager.addCommand("boom", "boom", 0, args -> { throw new IllegalStateException("broken"); });

        Path script = dir.resolve("script.txt");
        // Comments and blank lines are skipped; unknown commands, wrong argument counts and
        // throwing handlers are reported, and the script goes on to the next line.
        Files.write(script, List.of("get mapped modes FSMC_CF", "# comment", "", "no such command", "get modes",
                "set pin PA0", "boom", "set pin PF12 FSMC_CF_A6", "menu New Project ...", "get modes .*"));

        // The script reports failure because some of its lines failed.
        String report = printed(() -> assertFalse(CommandLineManager.runCommand("script " + script)));

        assertEquals(List.of("mapped FSMC_CF", "pin PF12|FSMC_CF_A6", "menu New Project ...", "modes .*"), calls);
        assertTrue(report.contains("Unknown command: no such command"), report);
        assertTrue(report.contains("Wrong number of arguments for get modes"), report);
        assertTrue(report.contains("Wrong number of arguments for set pin"), report);
        assertTrue(report.contains("Command failed: boom"), report);
    }
}
