/*
 * Tests on the shared Mcu how the pins of one mode block another. The cases are availability and
 * diagnostics while pins are held, XOR siblings that replace each other, remap blocks that move a
 * whole mode, enable conditions tied to other modes, and re-placement of signals once keeping the
 * user placement is off. Commands expected to be refused are run without asserting their result,
 * and the state is checked instead. The last test turns user placement back on in a finally block,
 * as McuDatabase sets it on for the whole class.
 */
package com.st.microxplorer.mcu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules modes rest on: conflicts over pins, enable conditions, parameter checks and the
 * re-placement of signals when the user placement is not kept.
 */
class ModeRulesTest extends McuDatabase {

	@Test
	void modeWhosePinsAreTakenIsUnavailableWithTheBlockingMode() {
		assertTrue(run("load STM32F405RGTx"));
		// ADC1 IN2 needs PA2, the pin that becomes USART2_TX. Setting Asynchronous makes IN2
		// unavailable, and its diagnostic names the blocking mode.
		Mode in2 = mode("ADC1", "IN2");
		assertTrue(in2.isAvailable());
		assertTrue(run("set mode USART2 Asynchronous"));
		assertFalse(in2.isAvailable());
		assertTrue(in2.getDiagnostic().contains("USART2 : Mode Asynchronous"), in2.getDiagnostic().toString());
		assertFalse(mcu.getIP("ADC1").getAvailableModes().contains(in2));

		// The refused set leaves PA2 with USART2_TX. The command's boolean result is not relied
		// on.
		run("set mode ADC1 IN2");
		assertFalse(in2.isSet());
		assertEquals("USART2_TX", mcu.getPin("PA2").getMappedSignal());

		// another mode of the same XOR father replaces the set one and frees its pins
		assertTrue(run("set mode USART2 Single_Wire"));
		assertTrue(mode("USART2", "Single_Wire").isSet());
		assertFalse(mode("USART2", "Asynchronous").isSet());
		assertTrue(mcu.getPin("PA3").isFree());
		// Single_Wire keeps PA2 but frees PA3, so IN3 becomes available while IN2 stays blocked.
		assertTrue(in2.isAvailable() == false && mode("ADC1", "IN3").isAvailable());

		// Resetting the last pin of USART2 leaves the peripheral unused, which frees IN2.
		assertTrue(run("reset pin PA2"));
		assertFalse(mcu.getIP("USART2").isUsed());
		assertTrue(in2.isAvailable());
	}

	@Test
	void remapBlockKeepsTheSignalsOfAModeTogether() {
		assertTrue(run("load STM32F103Z(F-G)Tx"));
		// USART1 TX/RX are PA9/PA10 or, remapped, PB6/PB7
		assertTrue(run("set pin PA10 GPIO_Input"));
		assertTrue(run("set mode USART1 Asynchronous"));
		Mode async = mode("USART1", "Asynchronous");
		assertEquals(async, mcu.getPin("PB6").getMappedMode());
		assertEquals(async, mcu.getPin("PB7").getMappedMode());
		assertTrue(mcu.getPin("PA9").isFree());
		assertEquals("USART1_Remap", mcu.getPin("PB6").getRemapBlockName());

		// With PB7 taken as well, neither placement is whole, so the mode is unset. The diagnostic
		// lists the blocker of each pair.
		assertTrue(run("set pin PB7 GPIO_Input"));
		assertFalse(async.isSet());
		assertFalse(async.isAvailable());
		assertEquals("[PA10 mapped with GPIO_Input, PB7 mapped with GPIO_Input]", async.getDiagnostic().toString());
	}

	@Test
	void enableConditionsFollowTheModesTheyName() {
		assertTrue(run("load STM32F405RGTx"));
		Mode i2sMaster = mode("I2S2", "Half_Duplex_Master");
		Mode cts = mode("USART1", "CTS_Only");
		// I2S2 master is enabled while SPI2 is unused. CTS_Only waits on Asynchronous being set.
		assertTrue(i2sMaster.isEnabled());
		assertFalse(cts.isEnabled());
		assertTrue(cts.getDiagnostic().contains("Asynchronous mode is not set"));

		assertTrue(run("set mode SPI2 Full_Duplex_Master"));
		assertFalse(i2sMaster.isEnabled());
		assertTrue(i2sMaster.getDiagnostic().contains("SPI2 is used"), i2sMaster.getDiagnostic().toString());
		// Refused while SPI2 is used, so only isSet is checked.
		run("set mode I2S2 Half_Duplex_Master");
		assertFalse(i2sMaster.isSet());
		assertTrue(run("reset mode SPI2 Full_Duplex_Master"));
		assertTrue(i2sMaster.isEnabled());

		assertTrue(run("set mode USART1 Asynchronous"));
		assertTrue(cts.isEnabled());
		assertTrue(run("set mode USART1 CTS_Only"));
		assertEquals("USART1_CTS", mcu.getPin("PA11").getMappedSignal());
		// unsetting Asynchronous disables CTS_Only, which frees its pin
		assertTrue(run("reset mode USART1 Asynchronous"));
		assertFalse(cts.isEnabled());
		assertFalse(cts.isSet());
		assertTrue(mcu.getPin("PA11").isFree());
	}

	@Test
	void recombinationMovesSignalsOnlyWhereFreePinsExist() {
		assertTrue(run("load STM32F405RGTx"));
		// SPI1 NSS goes on PA4 or PA15; USART2 CK has PA4 only
		assertTrue(run("set pin PA4 SPI1_NSS"));
		assertTrue(run("set mode SPI1 NSS_Output"));
		assertEquals("SPI1_NSS", mcu.getPin("PA4").getMappedSignal());
		Mode sync = mode("USART2", "Synchronous");
		run("set mode USART2 Synchronous");
		assertFalse(sync.isSet());
		assertFalse(sync.isAvailable());
		try {
			mcu.enableKeepUserPlacement(false);
			// With placement no longer kept, SPI1 NSS may move to PA15, so Synchronous becomes
			// available and, once set, takes PA4.
			assertTrue(sync.isAvailable());
			run("set mode USART2 Synchronous");
			assertTrue(sync.isSet());
			assertEquals("USART2_CK", mcu.getPin("PA4").getMappedSignal());
			assertEquals("SPI1_NSS", mcu.getPin("PA15").getMappedSignal());
			assertTrue(mode("SPI1", "NSS_Output").isSet());

			// with PA15 held by JTAG, SPI1 NSS has nowhere left to go
			assertTrue(run("reset mode USART2 Synchronous"));
			assertTrue(run("set pin PA4 SPI1_NSS"));
			assertTrue(run("set mode SYS JTAG_5_pins"));
			assertTrue(mcu.getPin("PA4").getMappedSignal().equals("SPI1_NSS"));
			// JTAG now holds PA15 and SPI1_NSS is back on PA4, so no re-placement can free PA4 for
			// USART2_CK.
			assertFalse(sync.isAvailable());
			run("set mode USART2 Synchronous");
			assertFalse(sync.isSet());
		} finally {
			// Restored whatever the outcome, since the other tests of the shared Mcu keep the user
			// placement.
			mcu.enableKeepUserPlacement(true);
		}
	}
}
