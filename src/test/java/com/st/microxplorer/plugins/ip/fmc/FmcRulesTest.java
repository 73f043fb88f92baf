/*
 * Tests the FMC/FSMC plug-in's parameter rules, its Apply checks, its pinout messages and its
 * generated code on F427 and F103 parts. Parameters are changed through FmcParamManager as the
 * dialog changes them. Each change returns the manager's warning and then clears it, so the next
 * change starts with no warning. Apply's checks show a modal warning dialog, so applied() runs
 * Apply on a thread of its own and closes the dialog from the test thread. Tests that use
 * applied() are skipped when there is no display.
 */
package com.st.microxplorer.plugins.ip.fmc;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.RESOURCES;
import static com.st.microxplorer.TestSupport.read;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ip.fmc.model.FmcParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the FMC plug-in keeps between the memory controller's banks and timings, the checks
 * it makes on Apply, and the code its templates give.
 */
class FmcRulesTest {

	@BeforeAll
	static void database() {
		// Set as a system property before the database path, so it is already in place when the
		// MCU is set up.
		System.setProperty("DEBUGDBDIR", RESOURCES);
		Mcu.setApplicationPath(DB, true);
		Mcu.getMcu().enableKeepUserPlacement(true);
	}

	/**
	 * Pinout commands for an SDRAM on chip select 1 with 4 banks, 12 address lines and 16 data
	 * bits; several tests start from it.
	 */
	static final String[] SDRAM1 = {"set mode FMC SdramChipSelect1_1", "set mode FMC SdramBanks1_4",
			"set mode FMC SdramAddress1_12", "set mode FMC SdData1_16"};

	/** Sets a parameter as the dialog does, from its value in the IP; returns the warning it raises. */
	static String set(FmcParamManager manager, String name, String value) {
		// The manager's own Parameter object is changed and then handed back, so its rules run as
		// they do for an edit in the dialog.
		Parameter parameter = manager.getParam(name);
		parameter.setCurrentValue(value);
		manager.setParameter(parameter);
		String warning = manager.getWarning();
		// Cleared so that this call's warning is not returned again by the next call; an empty
		// result means the value passed with no warning.
		manager.setWarning("");
		return warning;
	}

	@Test
	void writeRecoveryTimeKeepsBothSdramConstraints() throws Exception {
		run("load STM32F427I(G-I)Hx");
		run(SDRAM1);
		IP fmc = Mcu.getMcu().getIP("FMC");
		FmcParamManager manager = new FmcParamManager(fmc);
		// TRAS - TRCD = 4 - 2 = 2, TRC - TRCD - TRP = 16 - 2 - 3 = 11
		set(manager, "SelfRefreshTime1", "4");
		set(manager, "RCDDelay1", "2");
		set(manager, "RPDelay1", "3");
		// 10 is below the bound of 11, so it is refused: the warning starts with the rule, and the
		// value in the IP stays at its earlier 16.
		assertTrue(set(manager, "WriteRecoveryTime1", "10").startsWith("WriteRecoveryTime must satisfy"));
		assertEquals("16", fmc.getParameterValue("WriteRecoveryTime1", null));
		assertEquals("", set(manager, "WriteRecoveryTime1", "11"));
		assertEquals("11", fmc.getParameterValue("WriteRecoveryTime1", null));
		// Apply checks the stored timings again; with 11 in place no dialog is shown, so applied
		// returns an empty string.
		assertEquals("", applied(manager));

		// a timing changed afterwards breaks the rule (16 - 1 - 3 = 12): Apply names the SDRAM
		set(manager, "RCDDelay1", "1");
		// This warning comes from Apply rather than from setting RCDDelay1, and its text starts
		// with the memory's name.
		assertTrue(applied(manager).startsWith("SDRAM1 WriteRecoveryTime must satisfy"));
	}

	/** Apply's checks; returns the warning they show, closed as a user would. */
	static String applied(FmcParamManager manager) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "the warning is a dialog: needs a display (xvfb-run)");
		// applyParameterModifications does not return while its modal warning is open, so it runs
		// off the test thread and the loop below finds and closes the dialog.
		Thread apply = new Thread(() -> manager.applyParameterModifications(null));
		apply.start();
		String warning = "";
		// Polls every 50 ms until Apply ends; each pass scans every window for a showing dialog
		// titled "Configuration warning".
		while (apply.isAlive()) {
			for (Window w : Window.getWindows()) {
				// Once a message has been captured, the same dialog, which stays showing until the
				// close is processed, is not read or closed a second time.
				if (warning.isEmpty() && w.isShowing() && w instanceof JDialog
						&& "Configuration warning".equals(((JDialog) w).getTitle())) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					warning = String.valueOf(pane.getMessage());
					// Setting the option pane's value on the event thread closes its dialog as
					// pressing OK would, and this lets Apply's thread go on and end.
					SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
				}
			}
			apply.join(50);
		}
		// Empty when Apply ended without showing a warning.
		return warning;
	}

	@Test
	void commonSdramTimingsAreMirroredAndWarnedOnlyWithTwoSdrams() {
		run("load STM32F427I(G-I)Hx");
		run(SDRAM1);
		IP fmc = Mcu.getMcu().getIP("FMC");
		FmcParamManager manager = new FmcParamManager(fmc);
		// With one SDRAM, a setting common to both banks such as ReadBurst is copied to bank 2
		// with no warning.
		assertEquals("", set(manager, "ReadBurst1", "FMC_SDRAM_RBURST_ENABLE"));
		assertEquals("FMC_SDRAM_RBURST_ENABLE", fmc.getParameterValue("ReadBurst2", null));

		run("set mode FMC SdramChipSelect2_2", "set mode FMC SdramBanks2_4", "set mode FMC SdramAddress2_12",
				"set mode FMC SdData2_16");
		// With both SDRAMs in the pinout, changing a shared timing on bank 2 copies it to bank 1
		// and returns a warning that explains why.
		assertEquals("The row precharge delay of the slowest SDRAM must be used.", set(manager, "RPDelay2", "5"));
		assertEquals("5", fmc.getParameterValue("RPDelay1", null));
		assertEquals("The read pipe delay is the same for both SDRAM banks.",
				set(manager, "ReadPipeDelay2", "FMC_SDRAM_RPIPE_DELAY_1"));
		assertEquals("FMC_SDRAM_RPIPE_DELAY_1", fmc.getParameterValue("ReadPipeDelay1", null));
		// the bank's own timings stay its own
		assertEquals("", set(manager, "RCDDelay2", "3"));
		// Bank 1's RCDDelay keeps its 16 after bank 2's is set to 3.
		assertEquals("16", fmc.getParameterValue("RCDDelay1", null));
		// the same value again changes nothing
		assertEquals("", set(manager, "RPDelay2", "5"));
	}

	@Test
	void applyWarnsOfAPsramClockWithoutBurstAndOfAWaitSignalWithoutWait() throws Exception {
		run("load STM32F103Z(F-G)Tx", "set mode FSMC NorPsramChipSelect1_1", "set mode FSMC Psram1",
				"set mode FSMC NorPsramAddress1_16", "set mode FSMC NorPsramData1_16", "set mode FSMC NorPsramClock1");
		FmcParamManager manager = new FmcParamManager(Mcu.getMcu().getIP("FSMC"));
		// A PSRAM with its clock pin but no burst mode enabled; enabling write burst makes the
		// next Apply quiet.
		assertEquals("The PSRAM 1 clock is selected but no burst mode is enabled.\n", applied(manager));

		set(manager, "WriteBurst1", "FSMC_WRITE_BURST_ENABLE");
		assertEquals("", applied(manager));

		// one burst direction only: the wait signal needs asynchronous wait or wait state insertion
		run("set mode FSMC NorPsramWait1");
		// With the wait pin added, write burst alone leaves the wait signal with nothing to use
		// it; enabling asynchronous wait clears the warning.
		assertTrue(applied(manager).startsWith("The NOR/PSRAM 1 wait signal is selected"));
		set(manager, "AsynchronousWait1", "FSMC_ASYNCHRONOUS_WAIT_ENABLE");
		assertEquals("", applied(manager));
	}

	@Test
	void theClockOfTheOnlyNorPsramBankJoinsContinuousClockMode() {
		// A PSRAM without its clock pin; the continuous clock and a divider of 3 are set before
		// the clock pin is added.
		run("load STM32F427I(G-I)Hx", "set mode FMC NorPsramChipSelect1_1", "set mode FMC Psram1",
				"set mode FMC NorPsramAddress1_16", "set mode FMC NorPsramData1_16");
		IP fmc = Mcu.getMcu().getIP("FMC");
		FmcParamManager manager = new FmcParamManager(fmc);
		set(manager, "ContinuousClock1", "FMC_CONTINUOUS_CLOCK_SYNC_ASYNC");
		set(manager, "CLKDivision1", "3");
		run("set mode FMC NorPsramClock1");
		// Adding the clock pin afterwards keeps the divider already chosen.
		assertEquals("3", fmc.getParameterValue("CLKDivision1", null));
	}

	@Test
	void anIncompletePinoutIsNamedMemoryByMemory() {
		run("load STM32F427I(G-I)Hx", "set mode FMC NorPsramChipSelect1_1", "set mode FMC SdramChipSelect1_1",
				"set mode FMC SdramBanks1_4");
		// Chip selects without addresses or data: the plug-in's UI is a message pane naming each
		// incomplete memory, NOR/PSRAM first and then the SDRAM.
		Fmc plugin = enabled();
		assertEquals("NOR Flash/PSRAM/SRAM/ROM/LCD 1 pinout is not fully configured.\nSDRAM 1 pinout is not fully configured.\n"
				+ "Please enable addresses and data in the Pinout view.", ((JOptionPane) plugin.getUI()).getMessage());

		// an address and data without a chip select is not a memory either
		run("reset mode FMC NorPsramChipSelect1_1", "set mode FMC SdramAddress1_12", "reset mode FMC SdramChipSelect1_1",
				"set mode FMC SdData1_16");
		// The state is asked for again so that the message is rebuilt from the new pinout; with
		// NOR's chip select gone, only the SDRAM is named.
		plugin.getConfigurationState();
		assertEquals("SDRAM 1 pinout is not fully configured.\nPlease enable addresses and data in the Pinout view.",
				((JOptionPane) plugin.getUI()).getMessage());
	}

	/**
	 * Gives the plug-in its MCU and its IP before enabling it, then asks for its state; callers
	 * read getUI only after this.
	 */
	static Fmc enabled() {
		Fmc plugin = new Fmc();
		plugin.setMcu(Mcu.getMcu());
		plugin.setIP(Mcu.getMcu().getIP("FMC"));
		plugin.onEnablePlugin();
		// as the diagram shows its state before the dialog opens
		plugin.getConfigurationState();
		return plugin;
	}

	@Test
	void halCompliantProjectTakesTheMemoriesInitAndMspFromTheFmcFragments(@TempDir Path dir) throws Exception {
		run("load STM32F427I(G-I)Hx", "set mode FMC NorPsramChipSelect1_2", "set mode FMC Sram1",
				"set mode FMC NorPsramAddress1_16", "set mode FMC NorPsramData1_16");
		run(SDRAM1);
		// HAL-compliant mode is a static setting, so the finally block resets it and later tests
		// run without it.
		CodeGenerator.setHalCompliantMode(true);
		try {
			// The plug-in's code input is set before generation so that the generator takes the
			// FMC fragments.
			enabled().setSpecificCodeInput();
			CodeGenerator.generateCode(dir.toString(), DB);
		} finally {
			CodeGenerator.setHalCompliantMode(false);
		}
		// The generator's result message is shown as the failure text when the status is not DONE.
		assertEquals("DONE", CodeGenerator.getStatus(), CodeGenerator.getResultMessage());
		String main = read(dir, "Src/main.c");
		assertTrue(main.contains("SRAM_HandleTypeDef hsram1;\nSDRAM_HandleTypeDef hsdram1;\n"), main);
		assertTrue(main.contains("static void MX_FMC_Init(void)\n{\n  FMC_NORSRAM_TimingTypeDef Timing;\n"
				+ "  FMC_SDRAM_TimingTypeDef SdramTiming;\n"), main);
		assertTrue(main.contains("  hsram1.Extended = FMC_NORSRAM_EXTENDED_DEVICE;\n  hsram1.Init.NSBank = FMC_NORSRAM_BANK2;\n"), main);
		assertTrue(main.contains("  HAL_SRAM_Init(&hsram1, &Timing, NULL);\n"), main);
		assertTrue(main.contains("  HAL_SDRAM_Init(&hsdram1, &SdramTiming);\n"), main);
		String msp = read(dir, "Src/stm32f4xx_hal_msp.c");
		assertTrue(msp.contains("void HAL_SRAM_MspInit(SRAM_HandleTypeDef* hsram)\n{\n  HAL_FMC_MspInit();\n}"), msp);
		assertTrue(msp.contains("void HAL_SDRAM_MspDeInit(SDRAM_HandleTypeDef* hsdram)\n{\n  HAL_FMC_MspDeInit();\n}"), msp);
		assertTrue(msp.contains("  __FMC_CLK_ENABLE();\n"), msp);
		// In this mode the memories' init goes into main.c and the MSP into the HAL MSP file, so
		// no fmc.c is written, and no .tmp file is left in Src.
		assertFalse(Files.exists(dir.resolve("Src/fmc.c")));
		try (var files = Files.list(dir.resolve("Src"))) {
			assertFalse(files.anyMatch(f -> f.toString().endsWith(".tmp")));
		}
	}
}
