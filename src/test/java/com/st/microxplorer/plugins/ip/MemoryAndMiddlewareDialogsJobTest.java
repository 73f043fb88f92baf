/*
 * Runs the FMC, FreeRTOS and FATFS dialogs through the whole program. start builds a temporary
 * installation whose plug-in jars hold only the Plugin.properties descriptors, points the program
 * at it through system properties, and starts the program once for the class. Each test then
 * drives the console with run and opens an IP's dialog from the block diagram of the main frame.
 * It changes rows with edit, which closes a "Configuration warning" dialog and returns its text.
 * It then checks the IP's values, the saved .ioc file and the generated sources.
 */
package com.st.microxplorer.plugins.ip;

import static com.st.microxplorer.TestSupport.RESOURCES;
import static com.st.microxplorer.TestSupport.clickLater;
import static com.st.microxplorer.TestSupport.find;
import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.press;
import static com.st.microxplorer.TestSupport.read;
import static com.st.microxplorer.TestSupport.run;
import static com.st.microxplorer.TestSupport.startProgram;
import static com.st.microxplorer.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.TestSupport;
import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.gui.BlockDiagram;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The FMC, FreeRTOS and FATFS dialogs as a user runs them: the program finds the IP manager view and
 * the IP plug-ins through their descriptors, the Configuration tab opens an IP's dialog from its
 * block, and "generate code" writes what the dialogs set.
 */
class MemoryAndMiddlewareDialogsJobTest {

	/**
	 * Root of the temporary installation; plugin writes under it, so it must be set before plugin
	 * is called.
	 */
	static Path install;

	/** An installation in debug layout, whose plug-in jars hold the descriptors the build ships. */
	@BeforeAll
	static void start() throws Exception {
		// Without a display the whole class is skipped, not failed.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		install = Files.createTempDirectory("mcu-install");
		// One jar for the IP manager view, then one for each of the three IP plug-ins these tests
		// open.
		plugin("plugins/ipmanager", "com/st/microxplorer/plugins/ipmanager");
		for (String ip : new String[] {"fmc", "freertos", "fatfs"})
			plugin("plugins/ip/" + ip, "com/st/microxplorer/plugins/ip/" + ip);
		// Both properties are set before the program is started, so they are in place from its
		// start.
		System.setProperty("DEBUGDIR", install.toString());
		System.setProperty("DEBUGDBDIR", RESOURCES);
		startProgram();
	}

	static void plugin(String dir, String pkg) throws Exception {
		// For "plugins/ip/fmc" the jar goes to install/plugins/ip/fmc/target, and name is the last
		// segment of dir, here "fmc", giving "fmc-1-executable.jar".
		Path target = Files.createDirectories(install.resolve(dir).resolve("target"));
		String name = target.getParent().getFileName().toString();
		try (OutputStream out = Files.newOutputStream(target.resolve(name + "-1-executable.jar"));
				JarOutputStream jar = new JarOutputStream(out);
				InputStream descriptor = ClassLoader.getSystemResourceAsStream(pkg + "/Plugin.properties")) {
			// The descriptor is stored at the same package path it has on the class path, and it
			// is the jar's only entry.
			jar.putNextEntry(new ZipEntry(pkg + "/Plugin.properties"));
			descriptor.transferTo(jar);
		}
	}

	@Test
	void fmcDialogKeepsTheSdramBanksConsistentAndItsInitIsGenerated(@TempDir Path dir) throws Exception {
		// SDRAM 1 gets chip select, banks, address and data lines; SDRAM 2 gets all but data,
		// which is what the first dialog reports.
		run("load STM32F427I(G-I)Hx", "set mode FMC SdramChipSelect1_1", "set mode FMC SdramBanks1_4",
				"set mode FMC SdramAddress1_12", "set mode FMC SdData1_16", "set mode FMC SdramChipSelect2_2",
				"set mode FMC SdramBanks2_4", "set mode FMC SdramAddress2_12");
		IP fmc = Mcu.getMcu().getIP("FMC");

		// SDRAM 2 has no data lines: only a warning
		JDialog dialog = open("FMC");
		// With the pinout incomplete, the dialog shows only this message and no parameter view.
		JOptionPane pane = find(dialog, JOptionPane.class);
		assertEquals("SDRAM 2 pinout is not fully configured.\nPlease enable addresses and data in the Pinout view.",
				pane.getMessage());
		assertEquals(null, find(dialog, IpParametersView.class));
		press(dialog, "OK");
		assertFalse(dialog.isShowing());

		// Adding the data lines of SDRAM 2 lets the dialog open its parameter view, with one
		// WriteRecoveryTime row per bank.
		run("set mode FMC SdData2_16");
		JDialog fmcDialog = open("FMC");
		IpParametersView view = find(fmcDialog, IpParametersView.class);
		assertEquals(2, count(view, "WriteRecoveryTime"));

		// a common SDRAM timing is the same in both banks
		assertEquals("The SDRAM clock period is the same for both SDRAM banks.",
				edit(view, "SDClockPeriod1", "2 HCLK clock cycles"));
		assertEquals("FMC_SDRAM_CLOCK_PERIOD_2", fmc.getParameterValue("SDClockPeriod2", null));
		assertEquals("2 HCLK clock cycles", property(view, "SDClockPeriod2").getValue());

		// TWR >= TRAS - TRCD: with TRAS 16 and TRCD 2, 1 is refused, 14 is kept
		assertEquals(null, edit(view, "RCDDelay1", "2"));
		// TRAS 16 - TRCD 2 = 14, so 1 is below the bound: refused with a warning, and both the IP
		// and the row keep 16.
		assertTrue(edit(view, "WriteRecoveryTime1", "1").startsWith("WriteRecoveryTime must satisfy"));
		assertEquals("16", fmc.getParameterValue("WriteRecoveryTime1", null));
		assertEquals("16", property(view, "WriteRecoveryTime1").getValue().toString());
		// 14 equals the bound, so it is accepted with no warning.
		assertEquals(null, edit(view, "WriteRecoveryTime1", "14"));
		press(fmcDialog, "Ok");
		assertFalse(fmcDialog.isShowing());

		run("generate code " + dir);
		assertEquals("DONE", CodeGenerator.getStatus());
		String code = read(dir, "Src/fmc.c");
		assertTrue(code.contains("  hsdram1.Instance = FMC_SDRAM_DEVICE;\n  hsdram1.Init.SDBank = FMC_SDRAM_BANK1;\n"), code);
		assertTrue(code.contains("  hsdram2.Init.SDBank = FMC_SDRAM_BANK2;\n"), code);
		assertTrue(code.contains("  hsdram2.Init.SDClockPeriod = FMC_SDRAM_CLOCK_PERIOD_2;\n"), code);
		// The generated timing block of bank 1 carries the accepted 14 and the RCDDelay of 2,
		// followed by its HAL_SDRAM_Init call.
		assertTrue(code.contains("  SdramTiming.WriteRecoveryTime = 14;\n  SdramTiming.RPDelay = 16;\n  SdramTiming.RCDDelay = 2;\n"
				+ "  HAL_SDRAM_Init(&hsdram1, &SdramTiming);\n"), code);
		assertTrue(Files.readString(dir.resolve("Inc/fmc.h")).contains("extern SDRAM_HandleTypeDef hsdram2;"));
		assertTrue(Files.readString(dir.resolve("Src/main.c")).contains("  MX_FMC_Init();"));
	}

	@Test
	void freeRtosAndFatfsValuesAreKeptSavedAndGenerated(@TempDir Path dir) throws Exception {
		run("load STM32F405RGTx", "set mode FREERTOS Enabled", "set mode FATFS User-defined");

		JDialog rtos = open("FREERTOS");
		IpParametersView view = find(rtos, IpParametersView.class);
		// The warning edit returns is not checked here; edit still closes any warning shown.
		edit(view, "configTOTAL_HEAP_SIZE", "20480");
		edit(view, "configUSE_MUTEXES", "Disabled");
		press(rtos, "Ok");
		// opened again, the dialog shows the values it kept
		JDialog again = open("FREERTOS");
		assertEquals("20480", property(find(again, IpParametersView.class), "configTOTAL_HEAP_SIZE").getValue().toString());
		press(again, "Cancel");

		JDialog fatfs = open("FATFS");
		view = find(fatfs, IpParametersView.class);
		// There is no _FS_TIMEOUT row until _FS_REENTRANT is enabled, so property finds nothing
		// and returns null.
		assertEquals(null, property(view, "_FS_TIMEOUT"));
		edit(view, "_FS_REENTRANT", "Enabled");
		edit(view, "_FS_TIMEOUT", "500");
		edit(view, "_MAX_SS", "4096");
		press(fatfs, "Ok");

		Path ioc = dir.resolve("rtos.ioc");
		// Saved first, then generated, from the values the dialogs kept.
		run("config save " + ioc, "generate code " + dir.resolve("code"));
		String saved = Files.readString(ioc);
		// Enabled and Disabled are saved as 1 and 0.
		for (String line : new String[] {"FREERTOS.configTOTAL_HEAP_SIZE=20480", "FREERTOS.configUSE_MUTEXES=0",
				"FATFS._FS_REENTRANT=1", "FATFS._FS_TIMEOUT=500", "FATFS._MAX_SS=4096"})
			assertTrue(saved.contains(line + "\n") || saved.contains(line + "\r\n"), line + " in\n" + saved);
		String rtosConfig = Files.readString(dir.resolve("code/Inc/FreeRTOSConfig.h"));
		assertTrue(rtosConfig.contains("#define configTOTAL_HEAP_SIZE 20480") && rtosConfig.contains("#define configUSE_MUTEXES 0"),
				rtosConfig);
		String ffconf = Files.readString(dir.resolve("code/Inc/ffconf.h"));
		assertTrue(ffconf.contains("#define _FS_TIMEOUT 500") && ffconf.contains("#define _MAX_SS 4096"), ffconf);
	}

	/**
	 * The Configuration tab, shown again (its blocks follow the pinout), then the IP's block: its
	 * dialog (modal, so opened from the event queue).
	 */
	static JDialog open(String ip) throws Exception {
		// The diagram is taken from the main frame each time, and it is refreshed before its block
		// is clicked, because the modes were set from the console.
		BlockDiagram diagram = find(IOConfigurator.getMainFrame(), BlockDiagram.class);
		onEdt(() -> diagram.updateAllDiagram());
		return TestSupport.open(diagram, ip);
	}

	/**
	 * Matches rows by their parameter's unique id, such as "WriteRecoveryTime1"; the last match
	 * wins, and null means no row. The one-element array lets the lambda run on the event thread
	 * and hand back its result.
	 */
	static ParameterProperty property(IpParametersView view, String name) throws Exception {
		ParameterProperty[] found = new ParameterProperty[1];
		onEdt(() -> {
			for (int i = 0; i < view.getTable().getRowCount(); i++) {
				Object p = view.getTable().getSheetModel().getPropertySheetElement(i).getProperty();
				if (p instanceof ParameterProperty && ((ParameterProperty) p).getCorrespondingParameter().getUniqueId().equals(name))
					found[0] = (ParameterProperty) p;
			}
		});
		return found[0];
	}

	/**
	 * Unlike property, it matches by parameter name prefix, so "WriteRecoveryTime" counts the row
	 * of each bank.
	 */
	static int count(IpParametersView view, String prefix) {
		int n = 0;
		for (int i = 0; i < view.getTable().getRowCount(); i++) {
			Object p = view.getTable().getSheetModel().getPropertySheetElement(i).getProperty();
			if (p instanceof ParameterProperty && ((ParameterProperty) p).getCorrespondingParameter().getName().startsWith(prefix))
				n++;
		}
		return n;
	}

	/** Types a value into a row as its editor would; returns the warning the dialog showed, if any. */
	static String edit(IpParametersView view, String name, String value) throws Exception {
		ParameterProperty row = property(view, name);
		boolean[] done = new boolean[1];
		// setValue may open a modal warning, which does not return until it is closed, so it is
		// posted with invokeLater, and this thread stays free to find and close the warning.
		SwingUtilities.invokeLater(() -> {
			row.setValue(value);
			done[0] = true;
		});
		String[] warning = new String[1];
		// Polls the open windows until setValue has returned. Only the first showing
		// "Configuration warning" is recorded and has its OK clicked.
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (warning[0] == null && w.isShowing() && w instanceof JDialog
						&& "Configuration warning".equals(((Dialog) w).getTitle())) {
					warning[0] = String.valueOf(find((JDialog) w, JOptionPane.class).getMessage());
					clickLater((JDialog) w, "OK");
				}
			}
			return done[0];
		}, name + " set to " + value);
		// Null when the edit showed no warning.
		return warning[0];
	}
}
