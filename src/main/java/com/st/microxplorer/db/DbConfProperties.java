package com.st.microxplorer.db;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings of a project file. A stored file carries its format version under File.Version,
 * which loadConfig requires. Files can come from an MCU whose memory controller is named FSMC
 * while the loaded one names it FMC (or the reverse): once setFMCName gives the loaded name, keys
 * and values written with the other name are read under it. A project file of the previous
 * format (XML) is refused as malformed, so the caller falls back on the old reader.
 */
public class DbConfProperties extends Properties {

	private static final long serialVersionUID = 1L;

	/** Format version written by this program. Version 1 is the old project format. */
	public static final int CURRENT_VERSION = 2;
	public static final String VERSION_KEY = "File.Version";

	private String fmcName = null;
	private String otherFmcName = null;

	public DbConfProperties() {
	}

	/**
	 * Records that the MCU of the project has no HAL support.
	 */
	public void setHALNotSupported() {
		setProperty("Mcu.HALSupported", "false");
	}

	public void setFMCName(String name) {
		fmcName = name;
		otherFmcName = name.equals("FMC") ? "FSMC" : "FMC";
	}

	@Override
	public String getProperty(String key) {
		String value = super.getProperty(key);
		if (fmcName == null)
			return value;
		if (value == null)
			value = super.getProperty(rename(key, fmcName, otherFmcName));
		return (value == null) ? null : rename(value, otherFmcName, fmcName);
	}

	@Override
	public synchronized void load(InputStream in) throws IOException {
		byte[] content = in.readAllBytes();
		if (new String(content, StandardCharsets.ISO_8859_1).stripLeading().startsWith("<"))
			throw new IllegalArgumentException("Not a settings file: XML content");
		super.load(new ByteArrayInputStream(content));
	}

	/**
	 * Writes the file with the current format version.
	 */
	@Override
	public void store(OutputStream out, String comments) throws IOException {
		setProperty(VERSION_KEY, Integer.toString(CURRENT_VERSION));
		super.store(out, comments);
	}

	/**
	 * Replaces one memory controller name by the other where it stands as a whole name or a
	 * prefix, e.g. FSMC_NE1 becomes FMC_NE1.
	 */
	private static String rename(String text, String from, String to) {
		return text.replaceAll("(?<![A-Za-z0-9])" + from + "(?=_|\\.|,|$)", to);
	}

	/**
	 * Converts a signal or mode name written by an older file version to the current naming:
	 * names of version 1 separated their parts with '-' where the database now uses '_'.
	 */
	public static String convertToCurrentVersion(String name, int fromVersion) {
		if (fromVersion < CURRENT_VERSION)
			return name.replace('-', '_');
		return name;
	}
}
