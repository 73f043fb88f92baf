/*
 * Builds the power calculator through PowerPluginView with a proxy host, creates a configuration
 * for a supported MCU and fills a two-step sequence from the consumption data. The tests then
 * check computed currents, averages and battery life, battery compatibility, saving and loading
 * the sequence as a file and within a project, which thread refills the battery list, and what an
 * unsupported family shows and reports. The view listens to the Mcu every test shares, so each
 * test removes it afterwards.
 */
package com.st.microxplorer.plugins.power.gui;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.all;
import static com.st.microxplorer.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.lowagie.text.Document;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugins.power.PowerPluginView;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The power consumption calculator on the database of the tree: a two-step sequence of the
 * STM32F405RGTx (RUN at 168 MHz with USART2 for 10 ms, STOP for 990 ms) at 25 °C and 3.3 V.
 */
class PowerCalculatorTest {
	/**
	 * The supported MCU; STM32F103Z(F-G)Tx below is the unsupported one.
	 */
	static final String MCU = "STM32F405RGTx";
	static final String AA = "Li-SOCl2(AA 3.6V 2400mAh)";
	static final String COIN = "Li-MnO2(coin 3V 220mAh)";

	JFrame frame;
	/**
	 * A dynamic proxy: getFrame gives the current frame, boolean methods false, any other method
	 * null.
	 */
	IPluginMainPanel host = (IPluginMainPanel) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { IPluginMainPanel.class },
			(proxy, method, args) -> method.getName().equals("getFrame") ? frame : method.getReturnType() == boolean.class ? false : null);
	PowerPluginView view = new PowerPluginView();

	@BeforeEach
	void database() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		frame = new JFrame();
		IOConfigurator.setDataBaseInstallationPath(DB);
		Mcu.setApplicationPath(DB, true);
	}

	@AfterEach
	void close() {
		// The Mcu outlives the test; removing the view keeps it from reacting to the next test's
		// configuration.
		Mcu.getMcu().removePropertyChangeListener(view);
		if (frame != null) {
			frame.dispose();
		}
	}

	/**
	 * The calculator of a supported MCU as the view builds it on "changeConfig"; Vdd is chosen
	 * before the temperature, so the currents must follow the temperature chosen last.
	 */
	JPowerPanel calculator() throws Exception {
		view.setParent(host);
		JPowerPanel panel = (JPowerPanel) view.getUI();
		// Creating the configuration is what makes the view build the calculator.
		assertTrue(Mcu.getMcu().createV3NewConfig("", MCU, ""));
		// the Vdd box's first fill runs its sequence task later on the Swing thread
		Thread.sleep(400);
		panel.handleVddChangedEvent(3.3);
		panel.handleTemperatureChangedEvent(25);
		return panel;
	}

	static JPowerOutPanel out(JPowerPanel panel) {
		// The output panel is the right side of the panel's split pane.
		return (JPowerOutPanel) panel.getMainPanel().getRightComponent();
	}

	/** Adds the two steps with their currents from the data, as the step dialog does. */
	static void twoSteps(JPowerPanel panel) {
		PowerInfo info = panel.getPowerInfo();
		// RUN current: the HSE_PLL configuration current at 168 MHz, plus USART2's current at that
		// frequency, plus 0.5 mA of user current.
		float run = new Calculation().averageCurrentStepCalculation(
				info.getConfigConsumption("RUN", "Range1", "EFLASH", "HSE_PLL", 8000000, 168000000),
				new JPowerStepDialog(panel).computeSelectedPeripheralConsumptionBis(new ArrayList<String>(Arrays.asList("USART2")), "RUN", "Range1", "168 MHz"),
				"0.5 mA");
		// STOP from LSI_RC at 32 kHz with no peripherals, so only the configuration current.
		float stop = info.getConfigConsumption("STOP", "NoRange", "EFLASH", "LSI_RC", 32000, 0);
		// DMIPS per MHz times the 168 MHz clock.
		float dmips = info.getCPUFLASHDMIPS(MCU, "RUN", "Range1", "HSE_PLL", 168000000) * 168;
		SequenceTable table = panel.getSequenceTable();
		// Values as text, in the order the step dialog gives them; computed currents are turned
		// into unit text first.
		table.addItem(1, "RUN", "Range1", "EFLASH", "HSE_PLL", "8 MHz", "168 MHz", "USART2", "0.5 mA", "10 ms", ConversionUnit.consumptionStringConversion(run), dmips + "");
		table.addItem(2, "STOP", "NoRange", "EFLASH", "LSI_RC", "32 kHz", "0 Hz", "NULL", "0 mA", "990 ms", ConversionUnit.consumptionStringConversion(stop), "0.0");
	}

	@Test
	void sequenceResultsFollowTheData() throws Exception {
		JPowerPanel panel = calculator();
		twoSteps(panel);
		// consumption_STM32F405RGTx.xml: 40.246 mA; USART2 3.7 µA/MHz on APB1 (168 / 4 MHz); STOP 285 µA
		assertEquals("40.901 mA", panel.getSequenceTable().getModel().getValueAt(0, SequenceTable.AVERAGE_CURRENT_COLUMN));
		assertEquals("285.0 \u00B5A", panel.getSequenceTable().getModel().getValueAt(1, SequenceTable.AVERAGE_CURRENT_COLUMN));
		panel.handleBatteryChangedEvent(AA);
		JPowerOutPanel out = out(panel);
		// 10 ms plus 990 ms.
		assertEquals(1000f, out.getSequenceTime(panel.getSequenceTable()));
		// (40.901 mA * 10 + 0.285 mA * 990) / 1000; 1.21 DMIPS/MHz * 168 MHz * 10 / 1000
		assertEquals("691.16 \u00B5A", out.getAverageCurrentTotal());
		assertEquals(2.03f, out.getAverageDMipsResult());
		// 2400 mAh / (0.69116 mA + 2400 mAh * 0.08 % / 720 h)
		assertEquals(3459.0f, out.getBatteryLifeEstimation(), 1f);
		// 3459 h in months of 720 h: 4 × 720 = 2880, leaving 579 h, which is 24 days (576 h) and 3
		// hours.
		assertEquals("4 months ,  24 days & 3 hours", out.getLifeEstimation(ConversionUnit.getBatteryLifeEstimation(out.getBatteryLifeEstimation())));
	}

	@Test
	void batteryBelowAStepCurrentIsReported() throws Exception {
		JPowerPanel panel = calculator();
		twoSteps(panel);
		// the coin cell gives 3 mA at most, the AA cell 100 mA
		assertEquals(1, panel.checkBatteryCompatibilityWithSteps(COIN));
		assertEquals(0, panel.checkBatteryCompatibilityWithSteps(AA));
	}

	@Test
	void sequenceFileSavedAndLoadedBackWithAColumnHidden(@TempDir Path dir) throws Exception {
		JPowerPanel panel = calculator();
		twoSteps(panel);
		SequenceTable table = panel.getSequenceTable();
		// Removed columns leave only the view; the model keeps them, so the sequence time, the
		// saved file and rows() still see Mode and Duration.
		table.removeColumn(table.getColumn("Mode"));
		table.removeColumn(table.getColumn("Duration"));
		JPowerOutPanel out = out(panel);
		assertEquals(1000f, out.getSequenceTime(table));
		String file = dir.resolve("seq.pcs").toString();
		// saveSequenceFile is private, so it is reached by reflection.
		Method save = JPowerOutPanel.class.getDeclaredMethod("saveSequenceFile", String.class);
		save.setAccessible(true);
		save.invoke(out, file);
		Properties saved = new Properties();
		saved.load(Files.newInputStream(Path.of(file)));
		// PCC.Seq0 holds the step count; each value is keyed by step index and column name.
		assertEquals("2", saved.getProperty("PCC.Seq0"));
		assertEquals("RUN", saved.getProperty("PCC.Seq0.Step0.Mode"));
		assertEquals("990 ms", saved.getProperty("PCC.Seq0.Step1.Duration"));

		List<String> before = rows(table);
		// Emptying the table first means the reloaded rows can only come from the file.
		panel.cleanSequence();
		assertEquals(0, table.getRowCount());
		out.LoadSequenceFile(file);
		assertEquals(before, rows(table));
	}

	@Test
	void sequenceKeptInTheProject(@TempDir Path dir) throws Exception {
		JPowerPanel panel = calculator();
		twoSteps(panel);
		panel.handleBatteryChangedEvent(AA);
		List<String> before = rows(panel.getSequenceTable());
		String project = dir.resolve("p.ioc").toString();
		Mcu mcu = Mcu.getMcu();
		// Saving takes startSaveConfig, the view's saveConfig, then completeSaveConfig; loading
		// follows the same order.
		assertTrue(mcu.startSaveConfig(project));
		view.saveConfig(project);
		assertTrue(mcu.completeSaveConfig());

		assertTrue(mcu.startLoadConfig(project));
		view.loadConfig(project);
		mcu.completeLoadConfig();
		PowerInfo info = panel.getPowerInfo();
		assertEquals(25, info.getTemperature());
		assertEquals(3.3, info.getVdd());
		assertEquals(AA, info.getBatteryName());
		assertEquals(before, rows(panel.getSequenceTable()));
	}

	/** Vdd chosen twice in a row, as the arrow keys do: the battery list is filled again on the Swing thread. */
	@Test
	void vddChoicesFillTheBatteryListOnTheSwingThread() throws Exception {
		JPowerPanel panel = calculator();
		List<JComboBox> boxes = onEdt(() -> all(panel, JComboBox.class));
		// The Vdd box is the one whose model holds 3.3; the battery box is the next in the order
		// all() returns.
		JComboBox vdd = boxes.stream().filter(b -> ((DefaultComboBoxModel<?>) b.getModel()).getIndexOf(3.3) >= 0).findFirst().get();
		JComboBox battery = boxes.get(boxes.indexOf(vdd) + 1);
		List<Boolean> onSwingThread = new CopyOnWriteArrayList<Boolean>();
		battery.getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				onSwingThread.add(SwingUtilities.isEventDispatchThread());
			}
			public void intervalRemoved(ListDataEvent e) {
			}
			public void contentsChanged(ListDataEvent e) {
			}
		});
		// Both selections in one Swing task, like two quick arrow-key presses.
		SwingUtilities.invokeAndWait(() -> {
			vdd.setSelectedItem(1.8);
			vdd.setSelectedItem(3.3);
		});
		// The refill is expected later on the Swing thread, so the test waits before reading the
		// list.
		Thread.sleep(400);
		List<Object> items = new ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < battery.getItemCount(); i++)
				items.add(battery.getItemAt(i));
		});
		assertFalse(onSwingThread.isEmpty());
		assertFalse(onSwingThread.contains(false));
		// After the refill the list holds the placeholder and three batteries, each once though
		// Vdd was chosen twice.
		assertEquals(List.of("-------Choose--------", COIN, AA, "Li-ion(3.7V 1000mAh)"), items);
	}

	@Test
	void unsupportedFamilyShowsItsPanel() throws Exception {
		view.setParent(host);
		JPowerPanel panel = (JPowerPanel) view.getUI();
		assertTrue(Mcu.getMcu().createV3NewConfig("", "STM32F103Z(F-G)Tx", ""));
		// An unsupported family leaves only an ImagePanel; a supported MCU brings the split pane
		// back.
		assertEquals(1, panel.getComponentCount());
		assertInstanceOf(ImagePanel.class, panel.getComponent(0));
		assertTrue(Mcu.getMcu().createV3NewConfig("", MCU, ""));
		assertInstanceOf(JSplitPane.class, panel.getComponent(0));
	}

	@Test
	void anUnsupportedFamilyAfterASupportedOneTakesNoReportChapter() throws Exception {
		view.setParent(host);
		view.getUI();
		assertTrue(Mcu.getMcu().createV3NewConfig("", MCU, ""));
		assertTrue(Mcu.getMcu().createV3NewConfig("", "STM32F103Z(F-G)Tx", ""));
		// The given chapter number comes back unchanged, so no chapter was added.
		assertEquals(3, view.generatePdfReport(new Document(), 3));
	}

	/**
	 * Each model row as its cells joined with '|', hidden columns included, to compare whole
	 * tables.
	 */
	static List<String> rows(SequenceTable table) {
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < table.getModel().getRowCount(); r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < table.getModel().getColumnCount(); c++) {
				row.append(table.getModel().getValueAt(r, c)).append('|');
			}
			rows.add(row.toString());
		}
		return rows;
	}
}
