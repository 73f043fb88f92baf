package com.st.microxplorer.mcu;

/**
 * An IP serving the others, such as GPIO, NVIC or DMA (IPType "service" in the database).
 */
public class Service extends IP {

	public Service(String name, String instance, String version) {
		super(name, instance, version);
	}
}
