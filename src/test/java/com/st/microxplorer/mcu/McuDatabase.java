package com.st.microxplorer.mcu;

import static com.st.microxplorer.TestSupport.DB;

import com.st.microxplorer.util.CommandLineManager;

import org.junit.jupiter.api.BeforeAll;

/**
 * Points the core at the database of the tree, as the program does at start, and runs console
 * commands on the Mcu singleton.
 */
abstract class McuDatabase {

	static Mcu mcu;

	@BeforeAll
	static void database() {
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
		mcu.enableKeepUserPlacement(true);
	}

	static boolean run(String line) {
		return CommandLineManager.runCommand(line);
	}

	static Mode mode(String ip, String mode) {
		return mcu.getIP(ip).getMode(mode);
	}
}
