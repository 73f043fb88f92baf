/*
 * Tests the Configuration view end to end on an STM32F405RGTx with SPI1 and two ADCs, building the
 * BlockDiagram and opening the IP dialogs on the Swing event thread. Dialog rows are found by
 * walking each property sheet in the dialog and matching names; rank rows are searched through
 * their sub-properties. Values are set through the row's property, as the sheet sets them when an
 * edit ends. The tests then read the IP's stored values, the diagram's state for each IP and,
 * after a save and reload, the values the code generator would read. Each test reloads the part
 * and is skipped without a display.
 */
package com.st.microxplorer.plugins.ipmanager.gui;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.all;
import static com.st.microxplorer.TestSupport.block;
import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.open;
import static com.st.microxplorer.TestSupport.press;
import static com.st.microxplorer.TestSupport.run;
import static com.st.microxplorer.TestSupport.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.adc.ADC;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Configuration view's jobs on an STM32F405RGTx as a user runs them: the block diagram shows
 * a button per IP with its state, a click opens the IP's dialog (the generic one for SPI, the
 * ADC plug-in's for the ADCs), and what the dialog keeps is what the project saves and the code
 * generator reads.
 */
class ConfigurationJobTest {

	private Mcu mcu;

	@BeforeEach
	void project() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
		run("load STM32F405RGTx", "set mode SPI1 Full_Duplex_Master", "set mode ADC1 IN0", "set mode ADC1 IN1", "set mode ADC2 IN2");
	}

	@Test
	void spiParametersAreKeptByApplyAndOkAndRestoredByCancel() throws Exception {
		// Built with no plug-ins, so SPI1 opens the generic parameter dialog.
		BlockDiagram diagram = onEdt(() -> new BlockDiagram(mcu, new ArrayList<IPUIPlugin>()));
		onEdt(() -> diagram.updateAllDiagram());
		assertEquals("CONFIGURED", state(diagram, "SPI1"));
		assertNotNull(block(diagram, "ADC2"));

		// a project that holds a polynomial out of range
		IP spi = mcu.getIP("SPI1");
		// Values written straight into the IP, as a loaded project could hold them; 70000 is out
		// of the polynomial's range, so the diagram shows SPI1 in error after updateDiagram.
		spi.setParameterValue("CRCCalculation", "SPI_CRCCALCULATION_ENABLED", null);
		spi.setParameterValue("CRCPolynomial", "70000", null);
		onEdt(() -> diagram.updateDiagram("SPI1"));
		assertEquals("Error", state(diagram, "SPI1"));

		JDialog dialog = open(diagram, "SPI1");
		ParameterProperty crc = property(dialog, "CRCPolynomial", null);
		assertFalse(crc.hasValidValue());
		assertEquals("Advanced Parameters", crc.getCorrespondingParameter().getGroup());
		assertNotEquals("Advanced Parameters", crc.getCategory(), "the group is shown marked in error");
		set(crc, 70001L);
		// An out-of-range edit is refused and the IP keeps its earlier 70000; the next row is
		// fetched again before 17 is set.
		assertEquals("70000", spi.getParameterValue("CRCPolynomial", null), "a value out of range is not kept");
		set(property(dialog, "CRCPolynomial", null), 17L);
		assertEquals("17", spi.getParameterValue("CRCPolynomial", null));
		press(dialog, "Apply");
		assertEquals("CONFIGURED", state(diagram, "SPI1"));

		set(property(dialog, "CRCPolynomial", null), 99L);
		set(property(dialog, "FirstBit", null), "LSB First");
		assertEquals("SPI_FIRSTBIT_LSB", spi.getParameterValue("FirstBit", null));
		// Cancel returns to the values of the last Apply: the polynomial goes back to 17 and
		// FirstBit back to MSB.
		press(dialog, "Cancel");
		assertEquals("17", spi.getParameterValue("CRCPolynomial", null));
		assertEquals("SPI_FIRSTBIT_MSB", spi.getParameterValue(spi.getParameter("FirstBit")));

		dialog = open(diagram, "SPI1");
		set(property(dialog, "CRCPolynomial", null), 33L);
		// Ok keeps the edit and closes the dialog.
		press(dialog, "Ok");
		assertFalse(dialog.isShowing());
		assertEquals("33", spi.getParameterValue("CRCPolynomial", null));
	}

	@Test
	void adcDialogFollowsConversionsThresholdsAndCommonSettings(@TempDir Path dir) throws Exception {
		List<IPUIPlugin> plugins = new ArrayList<IPUIPlugin>();
		// Matched by the pattern ADC.*, so both ADC1 and ADC2 open the ADC plug-in's dialog.
		plugins.add(new ADC());
		plugins.get(0).setIpMatch("ADC.*");
		BlockDiagram diagram = onEdt(() -> new BlockDiagram(mcu, plugins));
		onEdt(() -> diagram.updateAllDiagram());
		IP adc1 = mcu.getIP("ADC1");
		JDialog dialog = open(diagram, "ADC1");
		assertEquals(1, ranks(adc1));

		set(property(dialog, "NbrOfConversion", null), 3);
		assertEquals(3, ranks(adc1));
		set(property(dialog, "NbrOfConversion", null), 2);
		assertEquals(2, ranks(adc1));
		// After going down from 3 ranks to 2, each stored key for a regular conversion must refer
		// to a rank mode that still exists.
		for (String key : adc1.getCurrentParameterValues().keySet())
			if (key.contains("#ChannelRegularConversion"))
				assertTrue(adc1.isNonpinoutModeExist("ChannelRegularConversion", key.substring(key.indexOf('-') + 1)),
						"the removed rank's values are gone: " + key);

		set(property(dialog, "HighThreshold", null), 1000L);
		set(property(dialog, "LowThreshold", null), 2000L);
		// A low threshold of 2000 above the high one of 1000 is refused and the stored value stays
		// 0; a high of 500 under the low of 800 is refused in the same way.
		assertEquals("0", property(dialog, "LowThreshold", null).getCorrespondingParameter().getCurrentValue());
		set(property(dialog, "LowThreshold", null), 800L);
		set(property(dialog, "HighThreshold", null), 500L);
		assertEquals("1000", property(dialog, "HighThreshold", null).getCorrespondingParameter().getCurrentValue());
		assertEquals("800", property(dialog, "LowThreshold", null).getCorrespondingParameter().getCurrentValue());

		// the second rank converts channel 1: the watchdog offers the two channels in use
		set(property(dialog, "Channel", "2"), "Channel 1");
		assertEquals(List.of("ADC_CHANNEL_0", "ADC_CHANNEL_1"),
				property(dialog, "WatchdogChannel", null).getCorrespondingParameter().getPossibleValues());

		set(property(dialog, "ClockPrescaler", null), "PCLK2 divided by 4");
		// Ok on ADC1 carries the prescaler over to ADC2, where the generator reads it and the
		// dialog shows it as not editable.
		press(dialog, "Ok");
		IP adc2 = mcu.getIP("ADC2");
		assertEquals("ADC_CLOCKPRESCALER_PCLK_DIV4", generated(adc2, "ClockPrescaler", "ADC_Settings"));
		dialog = open(diagram, "ADC2");
		ParameterProperty prescaler = property(dialog, "ClockPrescaler", null);
		assertEquals("PCLK2 divided by 4", prescaler.getValue());
		assertFalse(prescaler.isEditable(), "set from the master ADC1");
		press(dialog, "Cancel");

		String ioc = dir.resolve("adc.ioc").toString();
		// Saved, then a different part created before the load, so the values checked after it
		// come from the file.
		assertTrue(mcu.startSaveConfig(ioc) && mcu.completeSaveConfig());
		assertTrue(mcu.createV3NewConfig("", "STM32F103Z(F-G)Tx", ""));
		assertTrue(mcu.startLoadConfig(ioc), mcu.getError());
		mcu.completeLoadConfig();
		adc1 = mcu.getIP("ADC1");
		assertEquals(2, ranks(adc1));
		assertEquals("2", generated(adc1, "NbrOfConversion", "ADC_Settings"));
		assertEquals("800", generated(adc1, "LowThreshold", "WatchDog"));
		assertEquals("ADC_CLOCKPRESCALER_PCLK_DIV4", generated(mcu.getIP("ADC2"), "ClockPrescaler", "ADC_Settings"));
	}

	/**
	 * Counts the rank modes, one for each regular conversion.
	 */
	private static long ranks(IP adc) {
		return adc.getListOfNonPinoutModes().stream().filter(m -> m.getInternalName().equals("ChannelRegularConversion")).count();
	}

	/** The value the code generator reads for a parameter of the ADC mode (by its mode id). */
	private static String generated(IP adc, String name, String mode) {
		// Finds the ADC mode by its internal name and reads the value under that mode's exact id;
		// returns null if the IP has no such mode.
		for (Mode m : adc.getListOfNonPinoutModes()) {
			if (m.getInternalName().equals(mode)) {
				// Runs before the parameter is looked up without dependency checks.
				adc.getAllRequiredRefParameters();
				return adc.getParameterValue(adc.getRefParameterWithoutDependencyCheck(name, m.getExactId()), m.getExactId());
			}
		}
		return null;
	}

	/** A row of the dialog's sheet (or a row under it), by parameter name and, for a rank's row, its rank. */
	private static ParameterProperty property(JDialog dialog, String name, String rank) throws Exception {
		// Runs on the event thread over the sheets' current rows. With rank null, the first row of
		// that name is returned. Otherwise the Rank row whose value equals rank is found, and its
		// sub-row of that name is returned.
		return onEdt(() -> {
			for (PropertySheetPanel panel : all(dialog, PropertySheetPanel.class)) {
				PropertySheetTableModel model = panel.getTable().getSheetModel();
				for (int row = 0; row < model.getRowCount(); row++) {
					Property p = model.getPropertySheetElement(row).getProperty();
					// Rows without a property are skipped.
					if (p == null)
						continue;
					if (rank == null && p.getName().equals(name))
						return (ParameterProperty) p;
					if (rank != null && p.getName().equals("Rank") && rank.equals(String.valueOf(p.getValue())))
						for (Property sub : p.getSubProperties())
							if (sub.getName().equals(name))
								return (ParameterProperty) sub;
				}
			}
			// Thrown inside the lambda so that the test fails naming the missing row.
			throw new AssertionError("no row " + name);
		});
	}

	/** As the sheet does when an edit ends: the value goes into the row's property. */
	private static void set(ParameterProperty property, Object value) throws Exception {
		// Set on the event thread, where the sheet's editor would set it.
		onEdt(() -> property.setValue(value));
	}
}
