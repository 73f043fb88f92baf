package com.st.microxplorer.mcu;

/**
 * An IP with pins and modes of its own (IPType "peripheral" in the database).
 */
public class Peripheral extends IP {

	public Peripheral(String name, String instance, String version) {
		super(name, instance, version);
	}
}
