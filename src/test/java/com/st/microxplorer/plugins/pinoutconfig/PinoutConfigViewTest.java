/*
 * Runs the Pinout view's keep-placement console commands and the Mcu's CSV export against the test
 * database. The Mcu is fetched once for the class; the first test attaches the view to a stub host
 * and builds its UI before running commands, the second loads an MCU, maps two pins and reads back
 * the written file.
 */
package com.st.microxplorer.plugins.pinoutconfig;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.maingui.ColorsManager;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginColorsManager;
import com.st.microxplorer.plugin.IPluginMainPanel;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The keep-placement console commands of the Pinout view and the CSV pinout it exports.
 * Needs a display.
 */
class PinoutConfigViewTest {

	static Mcu mcu;

	@BeforeAll
	static void database() {
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
	}

	@Test
	void keepPlacementCommandsSwitchTheOptionAndItsPreference() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		PinoutConfigView view = new PinoutConfigView();
		// A stub host reporting a loaded, unmodified configuration with no frame; it gives the
		// view its own ColorsManager.
		view.setParent(new IPluginMainPanel() {
			final ColorsManager colors = new ColorsManager();
			public boolean isConfigLoaded() { return true; }
			public boolean isModified() { return false; }
			public void setModified() { }
			public void resetModified() { }
			public Frame getFrame() { return null; }
			public boolean isOutputTabVisible() { return false; }
			public void setOutputTabVisible(boolean bVisible) { }
			public IPluginColorsManager getColorsManager() { return colors; }
			public void callHelp(String sKey) { }
			public void resetFamilyDbManager() { }
		});
		view.getUI();
		run("pinout check keep user placement");
		assertTrue(mcu.isKeepUserPlacementEnabled());
		// Each command must both switch the Mcu option and store it under Pinout.KeepUserPlacement
		// as "true" or "false"; with the "" default, nothing stored would fail the check.
		assertEquals("true", IOConfigurator.getPreferencesAccessor().readString("Pinout.KeepUserPlacement", ""));
		run("pinout uncheck keep user placement");
		assertFalse(mcu.isKeepUserPlacementEnabled());
		assertEquals("false", IOConfigurator.getPreferencesAccessor().readString("Pinout.KeepUserPlacement", ""));
	}

	@Test
	void csvListsEachPinPositionNameTypeAndSignal(@TempDir Path dir) throws Exception {
		run("load STM32F405RGTx");
		// Two mapped pins, so their rows can be told from free ones such as NRST.
		mcu.getPin("PA9").setSignal("USART1_TX");
		mcu.getPin("PB8").setSignal("GPIO_EXTI8");
		Path csv = dir.resolve("pinout.csv");
		assertTrue(mcu.csvDump(csv.toString()));
		List<String> lines = Files.readAllLines(csv);
		// One header row plus one row per pin, 64 pin rows here.
		assertEquals(65, lines.size());
		// Every field, header included, is in double quotes, and an unmapped pin gets an empty
		// quoted signal.
		assertEquals("\"Position\",\"Name\",\"Type\",\"Signal\"", lines.get(0));
		assertTrue(lines.contains("\"42\",\"PA9\",\"I/O\",\"USART1_TX\""));
		assertTrue(lines.contains("\"7\",\"NRST\",\"Reset\",\"\""));
		assertTrue(lines.contains("\"61\",\"PB8\",\"I/O\",\"GPIO_EXTI8\""), "an EXTI line under its own name");
	}
}
