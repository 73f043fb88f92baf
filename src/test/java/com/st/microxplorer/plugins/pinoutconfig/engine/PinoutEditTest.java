/*
 * Edits a loaded MCU's pins through a Package given the Mcu's own pins, so each change shows on
 * the Mcu. The block move calls showAlternatePins, computeAlternateBlocks, showAlternateBlock and
 * moveToCurrentAlternateBlock in that order.
 */
package com.st.microxplorer.plugins.pinoutconfig.engine;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Editing a database MCU's pins through the package drawing, as the clicks of the Pinout tab
 * do: a signal set and reset, a signal the pin can't take, a signal block moved.
 */
class PinoutEditTest {

	static Mcu mcu;

	@BeforeAll
	static void database() {
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
	}

	/**
	 * Only setPinOut is called: these tests use no coordinates.
	 */
	static AbstractPackage load(String name) {
		run("load " + name);
		AbstractPackage pkg = new Package();
		pkg.setPinOut(mcu.getPins());
		return pkg;
	}

	static String signal(String pin) {
		return mcu.getPin(pin).getMappedSignal();
	}

	@Test
	void signalIsSetAndResetAndARefusedOneGivesItsReason() {
		AbstractPackage pkg = load("STM32F405RGTx");
		assertTrue(pkg.getSignalsOnPin("PA9").contains("GPIO_EXTI9"));
		pkg.setSignalOnPin("PA9", "GPIO_EXTI9");
		assertEquals("[GPIO_EXTI9]", pkg.getSignalMappedOnPin("PA9").toString());

		Pin pb9 = mcu.getPin("PB9");
		assertFalse(pb9.okToUsePin(mcu.getSignal("GPIO_EXTI9")));
		assertEquals("EXTI line 9 is already used by another pin", pb9.getDiagnostic());
		pkg.setSignalOnPin("PB9", "GPIO_EXTI9");
		assertFalse(pkg.isPinMapped("PB9"));

		pkg.resetSignalOnPin("PA9");
		assertFalse(pkg.isPinMapped("PA9"));
		// Freeing PA9 frees the line for PB9.
		assertTrue(pb9.okToUsePin(mcu.getSignal("GPIO_EXTI9")));
		assertTrue(pkg.isReservedPin("NRST") && pkg.isReservedPin("VDD_1") && !pkg.isReservedPin("PA9"));
	}

	@Test
	void ctrlDragMovesTheSignalBlockToAnAlternatePin() {
		AbstractPackage pkg = load("STM32F103Z(F-G)Tx");
		run("set mode USART1 Asynchronous");
		assertEquals("USART1_TX", signal("PA9"));
		assertTrue(pkg.showAlternatePins("PA9"));
		// A positive count makes block index 0 valid.
		assertTrue(pkg.computeAlternateBlocks("PA9", "PB6") > 0);
		pkg.showAlternateBlock(0);
		pkg.moveToCurrentAlternateBlock("PA9");
		// TX and RX move together to PB6 and PB7, leaving both old pins empty.
		assertEquals("USART1_TX", signal("PB6"));
		assertEquals("USART1_RX", signal("PB7"));
		assertEquals("", signal("PA9"));
		assertEquals("", signal("PA10"));
	}
}
