/*
 * Copies console output into a log file: each write goes to the file, flushed at once, and then to
 * the wrapped stream. log installs one instance as both System.out and System.err, so error output
 * also reaches standard output.
 */
package com.st.microxplorer.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class OutputInterceptor extends PrintStream
{
    PrintStream log;
    public static void log() {
        PrintStream newOut=new OutputInterceptor(System.out,"log");
        System.setOut(newOut);
        System.setErr(newOut);
    }
    public OutputInterceptor(OutputStream out,String suffix) {
        super(out,true);
        try
        {
            // If the file cannot be created, log stays null and writes only pass through.
            String logpath=System.getProperty("user.home") + "/.stm32cubemx/STM32CubeMX." + suffix;
            File f = new File(logpath);
            f.getParentFile().mkdirs();
            log = new PrintStream(f);
      } catch (Exception e){
      }
    }

    public void  write(byte[] b) throws IOException {
        // the log file may not have been opened
        if (log != null) {
            log.write(b);
            log.flush();
        }
        super.write(b, 0, b.length);
    }
    public void write(byte buf[], int off, int len) {
        if (log != null) {
            log.write(buf, off, len);
            log.flush();
        }
        super.write(buf, off, len);
    }
}
