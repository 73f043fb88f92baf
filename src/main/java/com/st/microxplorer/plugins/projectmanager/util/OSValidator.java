package com.st.microxplorer.plugins.projectmanager.util;

/**
 * Operating system and JVM word size of the running program, used to find the native toolchain
 * generator library.
 */
public class OSValidator
{
	private static final String OS = System.getProperty("os.name", "").toLowerCase();

	public static boolean isWindows() {
		return OS.contains("win");
	}

	public static boolean isMac() {
		return OS.contains("mac");
	}

	public static boolean isUnix() {
		return OS.contains("nix") || OS.contains("nux") || OS.contains("aix");
	}

	public static boolean isSolaris() {
		return OS.contains("sunos");
	}

	public static boolean is32Bit() {
		return getDataModel().equals("32");
	}

	public static boolean is64Bit() {
		return getDataModel().equals("64");
	}

	// "sun.arch.data.model" gives 32 or 64; without it the architecture name tells
	private static String getDataModel() {
		String sModel = System.getProperty("sun.arch.data.model", "");
		if (sModel.isEmpty()) {
			sModel = System.getProperty("os.arch", "").contains("64") ? "64" : "32";
		}
		return sModel;
	}
}
