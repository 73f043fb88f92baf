package com.st.microxplorer.peripheralpanel;

/**
 * Views that show the peripherals of the MCU and their modes
 */
public interface PeripherContainerInterface {

	void collapseAll();

	void expandAll();

	/**
	 * Drop every peripheral from the view
	 */
	void clearPeriph();

	/**
	 * Refresh the modes shown from the MCU
	 */
	void updatePeriphModes();

	/**
	 * Build the view again from the peripherals of the MCU
	 */
	void updatePeriphList();
}
