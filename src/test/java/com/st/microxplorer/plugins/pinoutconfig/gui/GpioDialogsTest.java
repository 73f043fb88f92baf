/*
 * Drives SetGpioDialog and ResetGpioDialog through their fields and OK buttons on a loaded MCU and
 * checks the used and free GPIO counts after each.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.mcu.Mcu;

import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Test;

/**
 * Set and reset GPIOs through their dialogs (needs a display).
 */
class GpioDialogsTest {

	@Test
	void dialogsSetAndResetTheGivenNumberOfPins() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Mcu.setApplicationPath(DB, true);
		Mcu mcu = Mcu.getMcu();
		run("load STM32F405RGTx");
		int free = mcu.getFreeGPIO();
		// Built with no owner; OK applies the chosen count and signal to the Mcu.
		SetGpioDialog set = new SetGpioDialog(null, false);
		set.number.setValue(5);
		set.signal.setSelectedItem("GPIO_Output");
		set.okButton.doClick();
		assertEquals(5, mcu.getUsedGPIO());
		assertEquals(free - 5, mcu.getFreeGPIO());

		ResetGpioDialog reset = new ResetGpioDialog(null, false);
		reset.number.setValue(0);
		reset.okButton.doClick();
		// A count of 0 changes nothing; a new dialog is made for the next reset.
		assertEquals(5, mcu.getUsedGPIO(), "0 resets none");
		reset = new ResetGpioDialog(null, false);
		reset.number.setValue(2);
		reset.okButton.doClick();
		// Resetting 2 of the 5 leaves 3.
		assertEquals(3, mcu.getUsedGPIO());
	}
}
