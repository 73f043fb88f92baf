/*
 * Checks which package drawing PinOutPanel loads for a package name.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The drawing the Pinout panel picks for a package name (needs a display).
 */
class PinOutPanelTest {

	/**
	 * An LQFP name gives the plain Package drawing, a BGA name the BGAPackage one.
	 */
	@ParameterizedTest
	@CsvSource({ "LQFP64, Package", "UFBGA176, BGAPackage" })
	void packageNameChoosesTheDrawing(String name, String drawing) {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		PinOutPanel panel = new PinOutPanel(null);
		panel.loadPackage("MCU", name);
		// Compared by simple class name, so a subclass would not pass.
		assertEquals(drawing, panel.getPackage().getClass().getSimpleName());
	}
}
