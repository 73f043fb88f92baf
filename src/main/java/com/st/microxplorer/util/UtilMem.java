/*
 * Reads the JVM's Runtime counters; used heap is total memory minus free memory.
 */
package com.st.microxplorer.util;

/**
 * Heap figures for the console log.
 */
public class UtilMem {

    private static final long MB = 1024 * 1024;

    public static long getTotalHeapMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static void printUsedHeapMemory(String tag) {
        Runtime rt = Runtime.getRuntime();
        // Integer division truncates, so a figure of 1.9 MB prints as 1.
        System.out.println(tag + ": used heap " + (rt.totalMemory() - rt.freeMemory()) / MB + " MB of " + rt.totalMemory() / MB + " MB");
    }

    public static void runGC() {
        System.gc();
    }
}
