/*
 * Snapshots a loaded MCU's pinout after each change and checks that undo and redo restore them,
 * that the limit drops the oldest steps and that update rewrites the current one. Each test
 * reloads the MCU and starts a session; set pairs every change with add.
 */
package com.st.microxplorer.plugins.pinoutconfig.engine;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.st.microxplorer.mcu.Mcu;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Undo and redo of the Pinout tab over snapshots of a database MCU's pinout.
 */
class UndoRedoManagerTest {

	static Mcu mcu;
	/**
	 * JUnit makes a new instance per test, so each history starts empty.
	 */
	UndoRedoManager history = new UndoRedoManager();

	@BeforeEach
	void newPinout() {
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
		run("load STM32F405RGTx");
		history.startSession();
	}

	void set(String pin, String signal) {
		mcu.getPin(pin).setSignal(signal);
		history.add();
	}

	static String signal(String pin) {
		return mcu.getPin(pin).getMappedSignal();
	}

	@Test
	void undoAndRedoStepThroughPinoutSnapshots() {
		assertFalse(history.isUndoAvailable());
		set("PA9", "USART1_TX");
		set("PB0", "GPIO_Output");

		history.undo();
		assertEquals("USART1_TX", signal("PA9"));
		assertEquals("", signal("PB0"));
		history.undo();
		assertEquals("", signal("PA9"));
		assertFalse(history.isUndoAvailable());
		history.redo();
		history.redo();
		assertEquals("USART1_TX", signal("PA9"));
		assertEquals("GPIO_Output", signal("PB0"));
		assertFalse(history.isRedoAvailable());
	}

	@Test
	void historyIsBoundedAndANewStepDropsTheUndoneOnes() {
		// With a limit of 2 and three steps only two undos work, and the first step's PB0 stays
		// set.
		history.setUndoLimit(2);
		set("PB0", "GPIO_Output");
		set("PB1", "GPIO_Output");
		set("PC13", "GPIO_Output");
		history.undo();
		history.undo();
		assertFalse(history.isUndoAvailable(), "2 steps only");
		assertEquals("GPIO_Output", signal("PB0"));
		set("PC0", "GPIO_Input");
		assertFalse(history.isRedoAvailable());
		history.undo();
		assertEquals("", signal("PC0"));
		assertEquals("GPIO_Output", signal("PB0"));
	}

	@Test
	void aLowerLimitAfterUndoKeepsTheShownStep() {
		set("PB0", "GPIO_Output");
		set("PB1", "GPIO_Output");
		set("PC13", "GPIO_Output");
		history.undo();
		history.undo();
		// After two undos the first step shows; a limit of 0 leaves no undo, and the redo after it
		// is expected to leave PB1 free.
		history.setUndoLimit(0);
		assertFalse(history.isUndoAvailable());
		history.redo();
		assertEquals("GPIO_Output", signal("PB0"));
		assertEquals("", signal("PB1"));
	}

	@Test
	void updateKeepsPinSettingsChangedAfterTheStep() {
		set("PB0", "GPIO_Output");
		mcu.getPin("PB0").setGPIOParameterValue("GPIO_Speed", "GPIO_SPEED_HIGH");
		// Rewrites the current snapshot with the speed set after add, so undoing the next step
		// keeps GPIO_SPEED_HIGH.
		history.update();
		set("PC13", "GPIO_Input");
		history.undo();
		assertEquals("GPIO_SPEED_HIGH", mcu.getPin("PB0").gpioCurrentParameterValues.get("GPIO_Speed"));
	}
}
