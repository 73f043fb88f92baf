package com.st.microxplorer.util;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The console: commands registered by name, run from typed lines (run) or from a script file
 * (the built-in "script <file>").
 * <p>
 * A line is matched to the longest registered name made of its first words; the words after it
 * are the arguments, the last argument taking the rest of the line ("menu Save Project" gives
 * "Save Project"). A name registered again replaces the earlier listener. Unknown commands,
 * wrong argument counts, failing and throwing listeners are reported on the console.
 * <p>
 * Typed lines and scripts run one after another on the console thread, never on the Swing
 * thread: a "script" line given on the Swing thread is queued there.
 */
public class CommandLineManager {

    private static class Command {
        final String name;
        final String help;
        final int nbArgs;
        final CommandLineListener listener;

        Command(String name, String help, int nbArgs, CommandLineListener listener) {
            this.name = name;
            this.help = help;
            this.nbArgs = nbArgs;
            this.listener = listener;
        }
    }

    private static final Map<String, Command> commands = new TreeMap<String, Command>();

    private static final ExecutorService console = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Console");
        thread.setDaemon(true);
        return thread;
    });

    /** Set by run: wait for the window to handle what a command queued before the next one. */
    private static volatile boolean waitForGui = false;
    private static boolean reading = false;

    static {
        addCommand("help", "help: list the commands", 0, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                synchronized (CommandLineManager.class) {
                    for (Command cmd : commands.values()) {
                        System.out.println(cmd.help);
                    }
                }
                return true;
            }
        });
        addCommand("script", "script <file>: run the commands of a file, one a line", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return runScript(args[0]);
            }
        });
    }

    public static synchronized void addCommand(String command, String help, int nbArgs, CommandLineListener listener) {
        String name = String.join(" ", command.trim().split("\\s+"));
        commands.put(name, new Command(name, help, nbArgs, listener));
    }

    /**
     * Starts reading typed commands from the standard input on the console thread and returns at
     * once. With waitForGui, each typed or scripted command is followed by a wait until the Swing
     * thread has handled the events it queued (an action started by "menu" has opened its
     * dialog before the next line runs); without it (-c), commands follow each other without
     * waiting on the window.
     */
    public static void run(boolean waitForGui) {
        CommandLineManager.waitForGui = waitForGui;
        synchronized (CommandLineManager.class) {
            if (reading) {
                return;
            }
            reading = true;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        final String typed = line;
                        console.submit(() -> runCommand(typed)).get();
                    }
                } catch (Exception e) {
                    System.out.println("Console input stopped: " + e);
                }
            }
        }, "Console input");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Runs one command line and returns its listener's result (false when it was not run). A
     * "script" line given on the Swing thread is queued on the console thread and gives true.
     */
    public static boolean runCommand(final String line) {
        if (line == null || line.trim().isEmpty()) {
            return true;
        }
        String[] words = line.trim().split("\\s+");
        Command cmd = null;
        int n;
        synchronized (CommandLineManager.class) {
            for (n = words.length; n > 0; n--) {
                cmd = commands.get(String.join(" ", Arrays.copyOfRange(words, 0, n)));
                if (cmd != null) {
                    break;
                }
            }
        }
        if (cmd == null) {
            System.out.println("Unknown command: " + line.trim() + " (help lists the commands)");
            return false;
        }
        int given = words.length - n;
        if (given < cmd.nbArgs || (cmd.nbArgs == 0 && given > 0)) {
            System.out.println("Wrong number of arguments for " + cmd.name + " (" + cmd.nbArgs + " expected): " + cmd.help);
            return false;
        }
        String[] args = new String[cmd.nbArgs];
        for (int i = 0; i < cmd.nbArgs; i++) {
            args[i] = words[n + i];
        }
        if (given > cmd.nbArgs) {
            args[cmd.nbArgs - 1] = String.join(" ", Arrays.copyOfRange(words, n + cmd.nbArgs - 1, words.length));
        }
        if (cmd.name.equals("script") && EventQueue.isDispatchThread()) {
            console.submit(() -> runCommand(line));
            return true;
        }
        boolean ok;
        try {
            ok = cmd.listener.onCommandEntered(args);
        } catch (Exception e) {
            System.out.println("Command failed: " + line.trim() + ": " + e);
            return false;
        }
        if (!ok) {
            System.out.println("Command failed: " + line.trim());
        }
        if (waitForGui && !EventQueue.isDispatchThread()) {
            try {
                EventQueue.invokeAndWait(() -> { });
            } catch (Exception e) {
            }
        }
        return ok;
    }

    /** Runs each line of the file in turn; blank lines and lines starting with # are skipped. */
    private static boolean runScript(String file) {
        boolean ok = true;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    ok &= runCommand(line);
                }
            }
        } catch (IOException e) {
            System.out.println("Cannot read script " + file + ": " + e.getMessage());
            return false;
        }
        return ok;
    }
}
