package com.st.microxplorer.codegenerator;

import java.util.logging.Logger;

/**
 * Trace of the code generator. The static calls go to one shared logger; an instance names it.
 */
public class LoggerClient {

	private static Logger logger = Logger.getLogger("CodeGen");

	public LoggerClient(String name) {
		logger = Logger.getLogger(name);
	}

	public static void debug(String msg) {
		logger.fine(msg);
	}

	public static void info(String msg) {
		logger.info(msg);
	}
}
