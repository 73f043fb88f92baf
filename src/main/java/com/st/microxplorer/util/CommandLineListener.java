package com.st.microxplorer.util;

/**
 * Runs one console command. args holds the words after the command name; the last one takes the
 * rest of the line. Returns false when the command failed.
 */
public interface CommandLineListener {

    boolean onCommandEntered(String[] args);
}
