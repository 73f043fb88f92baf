/*
 * Hosts the power-consumption plugin for one MCU: build creates a PowerInfo for the chosen part,
 * seeds its temperature and Vdd from the MCU's stored "PCC." properties, then puts a parameter
 * panel and an output panel side by side in a horizontal split. Property-change events from the
 * parameter panel update PowerInfo and refresh the output panel. generatePdfReport turns PowerInfo
 * and the sequence table into an iText chapter, and saveConfig copies the output panel's internal
 * properties back into the global Mcu. The loadConfigStatus flag, raised by loadConfig and cleared
 * by build, stops edits from marking the configuration as modified and makes getNumberOfSteps read
 * the stored step count. Most delegating methods need a successful build first, because the
 * sub-panels and PowerInfo are null before it and after a failed one.
 */
package com.st.microxplorer.plugins.power.gui;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.Table;
import com.st.microxplorer.maingui.About;
import com.st.microxplorer.maingui.ConfigurationReport;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

public class JPowerPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = -1626070819196480191L;
	private JPowerParameterPanel powerParameterPanel;
	private JPowerOutPanel powerOutPanel;
	private JSplitPane mainPanel;
	private PowerInfo powerInfo;
	private IPluginMainPanel parentMainPanel;
	/**
	 * While true, setConfigToModified does nothing, isConfigModified returns false and
	 * getNumberOfSteps reads "PCC.Seq0"; build and setLoadConfigStatus(false) clear it.
	 */
	private boolean loadConfigStatus;

	public JPowerPanel(IPluginMainPanel parentMainPanel) {
		super();
		this.parentMainPanel = parentMainPanel;
		this.loadConfigStatus = false;
	}

	public JSplitPane getMainPanel() {
		return mainPanel;
	}

	public PowerInfo getPowerInfo() {
		return powerInfo;
	}

	public IPluginMainPanel getParentMainPanel() {
		return parentMainPanel;
	}

	public boolean getLoadConfigStatus() {
		return this.loadConfigStatus;
	}

	public void setLoadConfigStatus(boolean value) {
		this.loadConfigStatus = value;
	}

	/**
	 * Delegates without a null check, so calling this before a successful build throws a
	 * NullPointerException.
	 */
	public SequenceTable getSequenceTable() {
		return powerOutPanel.getSequenceTable();
	}

	public void saveSequence() {
		powerOutPanel.saveSequence();
	}

	public void cleanSequence() {
		powerOutPanel.cleanSequenceTable();
	}

	/**
	 * Replaces the panel's contents and returns true on success; any exception leaves the three
	 * model and panel fields null and shows an error label instead, and the null-guarded methods
	 * then do nothing.
	 */
	public boolean build(String serie, String line, String mcu, String partNumber) {
		boolean returnCode = true;
		try {
			removeAll();
			String mcuName = mcu;
			// Collapses the first parenthesised group to its first character, e.g.
			// "STM32F401C(B-C)Ux" becomes "STM32F401CBUx".
			if (partNumber.contains("(")) {
				partNumber = partNumber.replaceFirst("\\((.).*\\)", "$1");
			}
			// STM32F401 MCU names are grouped by part number in the database
			if (line.equalsIgnoreCase("STM32F401")) {
				// The grouped name is used only as the MCU name; the part number passed to
				// PowerInfo keeps its single-letter form.
				mcuName = changeMcuName(mcu, partNumber);
			}
			powerInfo = new PowerInfo(serie, line, mcuName, partNumber);
			// Runs right after PowerInfo exists and before the sub-panels are created. A
			// non-integer stored temperature throws here and is handled by the catch below.
			updatePowerinfoFromKeys();
			powerOutPanel = new JPowerOutPanel(this);
			powerParameterPanel = new JPowerParameterPanel(this);
			// Each rebuild starts outside config-loading mode, so later edits mark the
			// configuration as modified again.
			this.loadConfigStatus = false;
			mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mainPanel.setLeftComponent(powerParameterPanel);
			mainPanel.setRightComponent(powerOutPanel);
			this.setLayout(new BorderLayout());
			this.add(mainPanel, BorderLayout.CENTER);
		} catch (Exception e) {
			powerInfo = null;
			powerOutPanel = null;
			powerParameterPanel = null;
			JLabel error = new JLabel("The " + mcu + " MCU cannot be loaded from Power Consumption database ! ");
			add(error);
			System.out.println("Error caught when loading MCU: " + e.getMessage());
			returnCode = false;
		}
		return returnCode;
	}

	/**
	 * Maps each pair of part numbers to their shared grouped name, e.g. "STM32F401RETx" gives
	 * "STM32F401R(D-E)Tx".
	 */
	private String changeMcuName(String mcu, String partNumber) {
		String mcuName;
		switch (partNumber) {
			case "STM32F401CBUx":
			case "STM32F401CCUx":
				mcuName = "STM32F401C(B-C)Ux";
				break;
			case "STM32F401CDUx":
			case "STM32F401CEUx":
				mcuName = "STM32F401C(D-E)Ux";
				break;
			case "STM32F401CBYx":
			case "STM32F401CCYx":
				mcuName = "STM32F401C(B-C)Yx";
				break;
			case "STM32F401CDYx":
			case "STM32F401CEYx":
				mcuName = "STM32F401C(D-E)Yx";
				break;

			case "STM32F401RBTx":
			case "STM32F401RCTx":
				mcuName = "STM32F401R(B-C)Tx";
				break;
			case "STM32F401RDTx":
			case "STM32F401RETx":
				mcuName = "STM32F401R(D-E)Tx";
				break;

			case "STM32F401VBHx":
			case "STM32F401VCHx":
				mcuName = "STM32F401V(B-C)Hx";
				break;
			case "STM32F401VDHx":
			case "STM32F401VEHx":
				mcuName = "STM32F401V(D-E)Hx";
				break;

			case "STM32F401VBTx":
			case "STM32F401VCTx":
				mcuName = "STM32F401V(B-C)Tx";
				break;
			case "STM32F401VDTx":
			case "STM32F401VETx":
				mcuName = "STM32F401V(D-E)Tx";
				break;
			// Any part number not listed, including one from another line, yields "EMPTY".
			default:
				mcuName = "EMPTY";
				break;
		}
		return mcuName;
	}

	/**
	 * Only positive stored values override PowerInfo's own defaults; the "0" defaults mean a
	 * missing key changes nothing. A Vdd parse failure is caught here, but a temperature parse
	 * failure propagates to the caller.
	 */
	private void updatePowerinfoFromKeys() {
		int temperature = Integer.valueOf(getProperty("PCC.Temperature", "0"));
		if (temperature > 0) {
			this.powerInfo.setTemperature(temperature);
		}
		try {
			Double vdd = Double.valueOf(getProperty("PCC.Vdd", "0.0"));
			if (vdd > 0.0) {
				this.powerInfo.setVdd(vdd);
				System.out.println("Value read: " + vdd);
			}
		} catch (Exception e) {
			System.out.println("Vdd from .ioc file is null !");
		}
	}

	public String getMXVersion() {
		return About.getVersion();
	}

	public String getFamily() {
		return powerInfo.getSerie();
	}

	public JFreeChart getResultsChart() {
		return powerOutPanel.getResultsChart();
	}

	/**
	 * The rectangle argument is not read; resizing is forwarded only when the output panel exists.
	 */
	public void resize(Rectangle clRect) {
		if (this.powerOutPanel != null) {
			powerOutPanel.resize();
		}
	}

	public void resetBattery() {
		if (powerParameterPanel != null) {
			powerParameterPanel.resetBattery();
		}
	}

	/**
	 * Reacts only to events whose source is a JPowerParameterPanel and matches the property name
	 * exactly; the new value is cast to Integer, Double or String depending on the event, and
	 * unknown names are ignored.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof JPowerParameterPanel) {
			if (evt.getPropertyName().equals("Temperature Changed")) {
				Integer temperature = (Integer) evt.getNewValue();
				handleTemperatureChangedEvent(temperature);
			} else if (evt.getPropertyName().equals("Vdd Changed")) {
				Double vdd = (Double) evt.getNewValue();
				System.out.println("Vdd changed: " + vdd);
				handleVddChangedEvent(vdd);
			} else if (evt.getPropertyName().equals("Battery Changed")) {
				String battery = (String) evt.getNewValue();
				handleBatteryChangedEvent(battery);
			} else if (evt.getPropertyName().equals("Battery Not selected")) {
				handleBatteryNotSelectedEvent();
			}
		}
	}

	/**
	 * Null-guarded on both fields, so it is harmless after a failed build.
	 */
	public void handleBatteryNotSelectedEvent() {
		if (powerInfo != null) {
			powerInfo.setBattery(null);
		}
		if (powerOutPanel != null) {
			powerOutPanel.updateBattery();
		}
		revalidate();
	}

	/**
	 * A null battery is ignored; otherwise powerInfo and powerOutPanel must both be non-null.
	 */
	public void handleBatteryChangedEvent(String battery) {
		if (battery != null) {
			powerInfo.setBattery(battery);
			powerOutPanel.updateBattery();
			revalidate();
		}
	}

	public void handleTemperatureChangedEvent(int temperature) {
		powerInfo.setTemperature(temperature);
		// The use cases' consumptions are looked up at this temperature.
		if (powerInfo.getVdd() != null) {
			powerInfo.loadAllUseCases();
		}
	}

	/**
	 * The output panel is rebuilt in both branches.
	 */
	public void handleVddChangedEvent(double vdd) {
		// A Vdd of 0.0 means "cleared" and is stored as null. Only a real value triggers
		// loadAllUseCases before the output panel is rebuilt.
		if (vdd == 0.0) {
			powerInfo.setVdd(null);
		} else {
			powerInfo.setVdd(vdd);
			powerInfo.loadAllUseCases();
		}
		powerOutPanel.construct();
		revalidate();
	}

	/**
	 * Builds one chapter numbered chapterNb. Each section appears only when its data exists, iText
	 * errors are printed rather than thrown, and the method always returns 0.
	 */
	public int generatePdfReport(Document document, int chapterNb) {
		Paragraph titlePCC = new Paragraph("Power Plugin report",
				FontFactory.getFont("Helvetica", 18f, 3, new Color(0, 0, 255)));
		Chapter chapterPCC = new Chapter(titlePCC, chapterNb);
		chapterPCC.setNumberDepth(1);

		String partNumber = powerInfo.getPartNumber();
		int temperature = powerInfo.getTemperature();
		Double vdd = powerInfo.getVdd();
		String batteryName = powerInfo.getBatteryName();
		SequenceTable sequenceTable = getSequenceTable();
		Image pict = null;

		int nbRows;
		// A missing sequence table counts as zero rows, which skips the Sequence, Results and
		// Chart sections.
		if (sequenceTable != null) {
			nbRows = sequenceTable.getModel().getRowCount();
		} else {
			nbRows = 0;
		}

		// Set Mcu selection
		if (partNumber != null) {
			Section section1 = chapterPCC.addSection("Microcontroller Selection");
			try {
				// Two columns, a label followed by its value, filled row by row through addCell.
				Table selectionTable = new Table(2, 3);
				selectionTable.setBorderColor(Color.BLACK);
				selectionTable.setPadding(1);
				selectionTable.setSpacing(0);
				selectionTable.setBorderWidth(1);

				selectionTable.addCell("Serie");
				selectionTable.addCell(powerInfo.getSerie());
				selectionTable.addCell("Line");
				selectionTable.addCell(powerInfo.getLine());
				selectionTable.addCell("MCU");
				selectionTable.addCell(powerInfo.getPartNumber());
				selectionTable.addCell("Datasheet");
				selectionTable.addCell(powerInfo.getDatasheet());

				section1.add(selectionTable);

				// Add space if no battery
				if (batteryName == null) {
					section1.add(new Phrase("\n\n\n"));
				} else {
					section1.add(new Phrase("\n"));
				}
			} catch (BadElementException e1) {
				e1.printStackTrace();
			}
		}
		// Parameters
		if ((temperature != 0) || (vdd != null)) {
			Section section2 = chapterPCC.addSection("Parameter Selection");
			try {
				Table selectionTable = new Table(2, 1);
				selectionTable.setBorderColor(Color.BLACK);
				selectionTable.setPadding(1);
				selectionTable.setSpacing(0);
				selectionTable.setBorderWidth(1);

				selectionTable.addCell("Temperature");
				selectionTable.addCell("" + temperature);
				selectionTable.addCell("Vdd");
				selectionTable.addCell("" + vdd);

				section2.add(selectionTable);
				section2.add(new Phrase("\n"));
				// Adds extra blank lines when no battery section follows, padding the layout the
				// same way as the selection section.
				if (batteryName == null) {
					section2.add(new Phrase("\n\n\n\n\n\n\n"));
				}
			} catch (BadElementException e1) {
				e1.printStackTrace();
			}
		}
		if (batteryName != null) {
			Section section3 = chapterPCC.addSection("Battery Selection");
			try {
				Table selectionTable = new Table(2, 5);
				selectionTable.setBorderColor(Color.BLACK);
				selectionTable.setPadding(1);
				selectionTable.setSpacing(0);
				selectionTable.setBorderWidth(1);

				selectionTable.addCell("Battery");
				selectionTable.addCell(batteryName);
				// Each battery figure is looked up by name in PowerInfo.
				float battery_capacity = powerInfo.getBatteryCapacity(batteryName);
				float battery_selfDis = powerInfo.getBatterySelfDischarge(batteryName);
				float battery_nomVol = powerInfo.getBatteryNominalVoltage(batteryName);
				float battery_maxCont = powerInfo.getBatteryMaxContinuous(batteryName);
				float battery_maxPulse = powerInfo.getBatteryMaxPulseCurrent(batteryName);

				selectionTable.addCell("Capacity");
				selectionTable.addCell(Float.toString(battery_capacity) + " mAh");
				selectionTable.addCell("Self discharge");
				selectionTable.addCell(Float.toString(battery_selfDis) + " %/month");
				selectionTable.addCell("Nominal voltage");
				selectionTable.addCell(Float.toString(battery_nomVol) + " V");
				selectionTable.addCell("Max Cont Current");
				selectionTable.addCell(Float.toString(battery_maxCont) + " mA");
				selectionTable.addCell("Max Pulse Current");
				selectionTable.addCell(Float.toString(battery_maxPulse) + " mA");
				section3.add(selectionTable);
				section3.add(new Phrase("\n"));
				// Adds one more blank line when a Sequence section follows.
				if (nbRows != 0) {
					section3.add(new Phrase("\n"));
				}
			} catch (BadElementException e1) {
				e1.printStackTrace();
			}
		}

		// Table sequence
		if (nbRows > 0) {
			Section section4 = chapterPCC.addSection("Sequence");
			int row, column, start = 0, end;
			// The first table covers rows 0 to min(nbRows, 6) - 1; end is exclusive.
			if (nbRows < 6) {
				end = nbRows;
			} else {
				end = 6;
			}
			
			// One table per block of at most 6 steps
			while (end <= nbRows) {
				try {
					// One label column plus one column per step in the block, e.g. 7 columns for a
					// full block of six steps.
					Table stepsTable = new Table(end - start + 1, 6);
					stepsTable.setBorderColor(Color.BLACK);
					stepsTable.setPadding((float) 0.6);
					stepsTable.setSpacing(0);
					stepsTable.setBorderWidth((float) 0.5);

					// header row
					stepsTable.addCell("Step");
					for (row = start; row < end; row++) {
						// Step labels are 1-based: model row 0 prints as "STEP1".
						int j = row + 1;
						stepsTable.addCell("STEP" + j);
					}
					// Each following row holds a label and then model columns 1 to 11 for the
					// block's steps; column 0 holds the step number, which this table does not
					// read.
					stepsTable.addCell("Mode");
					for (row = start; row < end; row++) {
						column = 1;
						String mode = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(mode);
					}
					stepsTable.addCell("Range");
					for (row = start; row < end; row++) {
						column = 2;
						String vcore_range = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(vcore_range);
					}
					stepsTable.addCell("Fetch type");
					for (row = start; row < end; row++) {
						column = 3;
						String fetch_type = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(fetch_type);
					}
					stepsTable.addCell("Clock Config.");
					for (row = start; row < end; row++) {
						column = 4;
						String oscillator = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(oscillator);
					}
					stepsTable.addCell("Clock Source Freq.");
					for (row = start; row < end; row++) {
						column = 5;
						String oscillatorFrequency = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(oscillatorFrequency);
					}
					stepsTable.addCell("CPU Freq.");
					for (row = start; row < end; row++) {
						column = 6;
						String cpuFrequency = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(cpuFrequency);
					}
					stepsTable.addCell("Periph.");
					for (row = start; row < end; row++) {
						column = 7;
						String peripherals = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(peripherals);
					}
					stepsTable.addCell("Additional Cons.");
					for (row = start; row < end; row++) {
						column = 8;
						String usersConsumption = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(usersConsumption);
					}
					stepsTable.addCell("Average Current");
					for (row = start; row < end; row++) {
						column = 9;
						String averageCurrent = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(averageCurrent);
					}
					stepsTable.addCell("Duration");
					for (row = start; row < end; row++) {
						column = 10;
						String duration = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(duration);
					}
					stepsTable.addCell("DMIPS");
					for (row = start; row < end; row++) {
						column = 11;
						String dmips = sequenceTable.getModel().getValueAt(row, column).toString();
						stepsTable.addCell(dmips);
					}
					section4.add(stepsTable);
					// Advances end by up to 6 and stops by pushing it past nbRows. With 14 rows
					// the blocks are 0-5, 6-11 and 12-13, after which end becomes 15; with 12
					// rows, end goes 6, 12, then 13.
					if (end + 6 < nbRows) {
						end += 6;
					} else if (end == nbRows) {
						end = nbRows + 1;
					} else {
						end = nbRows;
					}
					// start always moves by 6, staying aligned with each block's first row.
					start += 6;
				} catch (BadElementException e) {
					e.printStackTrace();
				}
			}
			// Results
			Section section5 = chapterPCC.addSection("Results");
			try {
				Table selectionTable = new Table(4, 2);
				selectionTable.setBorderColor(Color.BLACK);
				selectionTable.setPadding((float) 0.8);
				selectionTable.setSpacing(0);
				selectionTable.setBorderWidth((float) 0.5);
				// Sequence time
				float sequenceTotalTimeValue = powerOutPanel.getSequenceTime(sequenceTable);
				String totalTimeValue = ConversionUnit.timeStringConversion(sequenceTotalTimeValue);
				selectionTable.addCell("Sequence time");
				selectionTable.addCell(totalTimeValue);
				// Average current
				selectionTable.addCell("Average current");
				selectionTable.addCell(powerOutPanel.getAverageCurrentTotal());
				// Battery Life
				float batteryLifeEstimation = powerOutPanel.getBatteryLifeEstimation();
				String lifeEstimation = powerOutPanel
						.getLifeEstimation(ConversionUnit.getBatteryLifeEstimation(batteryLifeEstimation));
				selectionTable.addCell("Battery Life");
				selectionTable.addCell(lifeEstimation);
				// DMIPS
				selectionTable.addCell("Average DMIPS");
				selectionTable.addCell("" + powerOutPanel.getAverageDMipsResult() + " DMIPS");

				section5.add(selectionTable);
				// JFreeChart
				Section section6 = chapterPCC.addSection("Chart");
				JFreeChart resultsChart = getResultsChart();
				// The chart section title is added even when no chart is available.
				if (resultsChart != null) {
					// The chart is rendered to a 500x300 PNG, read back as an iText Image, and the
					// temporary file is deleted afterwards.
					String configPath = System.getProperty("user.home") + File.separator + "Untitled";

					System.out.println("Config path before generating chart in a file: " + configPath);

					// Creates an empty file in the system temp directory, named with the
					// "Untitled" prefix and the ".png" suffix, which the chart then overwrites.
					String tmpFile = File.createTempFile("Untitled", ".png").getPath();
					System.out.println("Tmp file for pict chart: " + tmpFile);

					try {
						ChartUtilities.saveChartAsPNG(new File(tmpFile), resultsChart, 500, 300);
						// get image from PNG
						pict = Image.getInstance(tmpFile);
						section6.add(pict);
					} finally {
						// Runs even when saving or reading the image fails; that IOException then
						// reaches the outer catch.
						new File(tmpFile).delete();
					}

				}
			} catch (BadElementException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				System.out.println("pict for chart not found: " + pict);
				e.printStackTrace();
			}

		}
		try {
			// The chapter is added even when some sections failed to build.
			document.add(chapterPCC);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Refreshes the output panel's internal properties first, then copies every key into the
	 * global Mcu. Before a successful build it does nothing, and exceptions are printed, not
	 * thrown.
	 */
	public void saveConfig() {
		try {
			if (this.powerOutPanel != null) {
				this.powerOutPanel.saveInternalConfig();
				Properties props = powerOutPanel.getinternalConfProperties();
				Enumeration enumeration = props.propertyNames();
				while (enumeration.hasMoreElements()) {
					String key = (String) enumeration.nextElement();
					String property = props.getProperty(key);
					Mcu.getMcu().setProperty(key, property);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only raises the flag; the file name is not read here.
	 */
	public void loadConfig(String configFileName) {
		this.loadConfigStatus = true;
	}

	/**
	 * All "PCC." settings live in the global Mcu's properties; the default is returned when the
	 * key is absent.
	 */
	public String getProperty(String key, String defaultValue) {
		return Mcu.getMcu().getProperty(key, defaultValue);
	}

	/**
	 * Returns the stored step count as text only while a configuration is being loaded; otherwise
	 * it returns "0".
	 */
	public String getNumberOfSteps() {
		String nbSteps;
		if (this.loadConfigStatus == true) {
			nbSteps = getProperty("PCC.Seq0", "0");
		} else {
			nbSteps = "0";
		}
		return nbSteps;
	}

	/**
	 * Returns the step number of the first step whose average current exceeds the battery's
	 * maximum continuous current, or 0 when none does or there is no table.
	 */
	public int checkBatteryCompatibilityWithSteps(String battery) {
		SequenceTable sequenceTable = getSequenceTable();
		int result = 0;
		if (sequenceTable != null) {
			int nbRows = sequenceTable.getModel().getRowCount();
			int column;
			// check each step with battery
			int row;
			// The battery limit is scaled by 1E06 before the comparison, e.g. 100 becomes 1.0E8.
			float batteryMaxContinuous = 1E06F
					* powerInfo.getBatteryMaxContinuous(battery);
			for (row = 0; row < nbRows; row++) {
				column = 9;
				String averageCurrent = sequenceTable.getModel().getValueAt(row, column).toString();
				float averageCurrentValue = ConversionUnit.consumptionFloatConversion(averageCurrent);
				column = 0;
				String stepNbString = sequenceTable.getModel().getValueAt(row, column).toString();
				// The step number comes from model column 0; a non-integer value throws
				// NumberFormatException.
				int stepNb = Integer.parseInt(stepNbString);
				if (averageCurrentValue > batteryMaxContinuous) {
					result = stepNb;
					break;
				}
			}

		}
		return result;
	}

	/**
	 * Edits made while a configuration is being loaded do not mark the parent as modified.
	 */
	public void setConfigToModified() {
		if (getLoadConfigStatus() == false) {
			getParentMainPanel().setModified();
		}
	}

	/**
	 * Reports false while loading; otherwise it asks the parent panel.
	 */
	public boolean isConfigModified() {
		if (getLoadConfigStatus() == false) {
			return getParentMainPanel().isModified();
		}
		return false;
	}

	/**
	 * Always returns null.
	 */
	public String getCurrentMCU() {
		return null;
	}

	/**
	 * Always returns false.
	 */
	public boolean isModified() {
		return false;
	}
}
