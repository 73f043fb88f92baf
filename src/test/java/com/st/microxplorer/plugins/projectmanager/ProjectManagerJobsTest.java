/*
 * Drives the running program's Project menu through real Swing dialogs and checks what lands on
 * disk. `start()` fills the shared static state: a temporary `dir`, the `demo` project folder
 * inside it, and the main `frame`. The tests then depend on each other's files in `@Order`
 * sequence: test 1 saves `Demo.ioc`, tests 2 and 3 generate into it, and tests 4 and 6 reopen it.
 * Modal dialogs block the thread that opens them, so each step clicks with `clickLater`, waits for
 * the window with `waitForWindow`, reads it, then closes it with `close`. Test 5 leaves the menu
 * and calls `ProjectBuilder` directly with an `Updater` to compare the library copy modes.
 */
package com.st.microxplorer.plugins.projectmanager;

import static com.st.microxplorer.TestSupport.all;
import static com.st.microxplorer.TestSupport.button;
import static com.st.microxplorer.TestSupport.clickLater;
import static com.st.microxplorer.TestSupport.load;
import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.read;
import static com.st.microxplorer.TestSupport.run;
import static com.st.microxplorer.TestSupport.startProgram;
import static com.st.microxplorer.TestSupport.waitFor;
import static com.st.microxplorer.TestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.MainFrame;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.engine.ProjectBuilder;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;
import com.st.microxplorer.plugins.updater.Updater;
import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Project menu as a user runs it, with the plug-in registered and no Updater plug-in: settings
 * into the .ioc, code and toolchain project generation, the report, and loading through the
 * plug-in's check. One window for the class, the tests run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectManagerJobsTest {

	/**
	 * Temporary folder holding every project this class writes; it is kept for the whole class, so
	 * later tests find earlier tests' output.
	 */
	static Path dir;
	/**
	 * The Demo project folder, which only exists once test 1's settings are saved; tests 2, 3, 4
	 * and 6 all work in it.
	 */
	static Path demo;
	/**
	 * Main window, read for its title and for the menu bar that `menuItem` searches.
	 */
	static MainFrame frame;

	@BeforeAll
	static void start() throws Exception {
		// Skips the whole class rather than failing it when no display exists, since every test
		// opens Swing windows.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		// the installed database (laid out before the tests) holds the toolgen library
		Path app = Path.of("target/app").toAbsolutePath();
		// Fails early when the installed database is missing, because code generation reads the
		// projectmanager library under it.
		assertTrue(Files.isDirectory(app.resolve("db/plugins/projectmanager/linux")), "target/app/db");
		// Set before `startProgram` so the program reads its database from `target/app`.
		System.setProperty("DEBUGDBDIR", app.toString());
		dir = Files.createTempDirectory("mcu-project");
		demo = dir.resolve("Demo");
		startProgram();
		frame = (MainFrame) IOConfigurator.getMainFrame();
		// Registered after the program has started, because it goes into the running program; the
		// Project menu items used below belong to this view.
		IOConfigurator.registerViewForDebug(new ProjectManagerView());
		// USART1 and the GPIO pin are in use and SPI is not, which test 2 relies on: `usart.c` is
		// generated and `stm32f4xx_hal_spi.c` is not copied.
		run("load STM32F405RGTx", "set mode USART1 Asynchronous", "set pin PB0 GPIO_Output", "set mode RCC HSE-Crystal");
	}

	@Test
	@Order(1)
	void settingsRefuseABadNameAndGoIntoTheIoc() throws Exception {
		// The text fields come back in dialog order: 0 is the project name, 1 the location and 2
		// the project folder, which is read at the end of the block below.
		JDialog settings = openSettings();
		List<JTextField> fields = all(settings, JTextField.class);
		JTextField name = fields.get(0);
		JTextField location = fields.get(1);

		// Each bad name must raise its own message and leave the dialog open; Ok goes through
		// `clickLater` because the message box is modal and would block this thread.
		onEdt(() -> name.setText(""));
		clickLater(settings, "Ok");
		close(waitForMessage("The Project Name cannot be empty"));
		onEdt(() -> name.setText("bad:name"));
		clickLater(settings, "Ok");
		close(waitForMessage("cannot be have theses characters"));
		assertTrue(settings.isShowing());

		onEdt(() -> {
			location.setText(dir.toString());
			name.setText("Demo");
			// the folder follows the typed name
			name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_O, 'o'));
			// The first combo box is the toolchain list.
			all(settings, JComboBox.class).get(0).setSelectedItem("TrueSTUDIO 4.3.1");
			button(settings, "Copy only the necessary library files").doClick();
			// These are toggles, so each is clicked only when unselected; a blind second click
			// would turn a default-on option off.
			for (String option : List.of("Backup previously generated files when re-generating",
					"Generate peripheral initialization as a pair of '.c/.h' files per IP"))
				if (!button(settings, option).isSelected())
					button(settings, option).doClick();
			// Stored in the .ioc as `CompilerOptimize` 0, as asserted below.
			button(settings, "Optimize Size").doClick();
		});
		assertEquals(demo.toString(), fields.get(2).getText());
		clickLater(settings, "Ok");
		// Waits for both conditions, because the dialog closes and the file is written after the
		// click has run on the event thread.
		waitFor(() -> !settings.isShowing() && Files.exists(demo.resolve("Demo.ioc")), "the saved project");

		Properties ioc = load(demo.resolve("Demo.ioc"));
		assertEquals("Demo", ioc.getProperty("ProjectManager.ProjectName"));
		assertEquals("TrueSTUDIO 4.3.1", ioc.getProperty("ProjectManager.TargetToolchain"));
		assertEquals("STM32F405RGTx", ioc.getProperty("ProjectManager.DeviceId"));
		// The expected package name is computed through `Firmware` instead of being written out,
		// so it follows however `Firmware` formats release names.
		assertEquals(new Firmware("FW.F4.1.2.0", "").getReleaseFwName(), ioc.getProperty("ProjectManager.FirmwarePackage"));
		// "Copy only the necessary library files" is saved as 1; `build` further down tries 0
		// (copy all) and 2 (reference the repository).
		assertEquals("1", ioc.getProperty("ProjectManager.LibraryCopy"));
		assertEquals("true", ioc.getProperty("ProjectManager.BackupPrevious"));
		assertEquals("true", ioc.getProperty("ProjectManager.CoupleFile"));
		assertEquals("0", ioc.getProperty("ProjectManager.CompilerOptimize"));
		// The window title switches to the saved project file.
		assertTrue(frame.getTitle().contains("Demo.ioc"), frame.getTitle());
	}

	@Test
	@Order(2)
	void generateCodeWritesTheProjectAndKeepsUserCode() throws Exception {
		// The expected set follows from the configuration in `start`: USART sources, HAL
		// configuration and CMSIS headers.
		generateCode();
		for (String file : List.of("Src/main.c", "Src/usart.c", "Inc/stm32f4xx_hal_conf.h", "Drivers/CMSIS/Include/core_cm4.h",
				"Drivers/STM32F4xx_HAL_Driver/Src/stm32f4xx_hal_uart.c", "Drivers/STM32F4xx_HAL_Driver/Inc/stm32f4xx_hal_def.h"))
			assertTrue(Files.isRegularFile(demo.resolve(file)), file);
		// only the needed library files: no SPI in use
		assertFalse(Files.exists(demo.resolve("Drivers/STM32F4xx_HAL_Driver/Src/stm32f4xx_hal_spi.c")));
		// Paths in the TrueSTUDIO project are relative to `Projects/TrueSTUDIO`, hence the
		// `../../` prefix.
		String project = Files.readString(demo.resolve("Projects/TrueSTUDIO/Demo.cproject"));
		for (String file : List.of("../../Src/main.c", "../../Src/usart.c", "../../Drivers/STM32F4xx_HAL_Driver/Src/stm32f4xx_hal_uart.c"))
			assertTrue(project.contains("<file>" + file + "</file>"), project);
		// Optimize Size, as set in the settings
		assertTrue(project.contains("value=\"gnu.c.optimization.level.size\""), project);
		// Generation must not leave its scratch file behind.
		assertFalse(Files.exists(demo.resolve("Projects/mx.scratch")));
		// `.mxproject` lists the generated sources, and the second run checks that the list
		// shrinks.
		assertTrue(load(demo.resolve(".mxproject")).getProperty("SourceFiles").contains("usart.c"));

		// second run: the user's section stays, the old files are backed up, the one not generated any more goes
		Path main = demo.resolve("Src/main.c");
		// Adds a line inside the USER CODE BEGIN 2 section, then drops USART1, so the next run
		// must keep the line, back up `main.c` and `usart.c`, and delete `usart.c`.
		Files.writeString(main, Files.readString(main).replace("/* USER CODE BEGIN 2 */", "/* USER CODE BEGIN 2 */\n  int mine = 42;"));
		run("reset mode USART1 Asynchronous");
		generateCode();
		// The user's line survives regeneration, and the backup taken before the run also holds
		// it.
		assertTrue(read(demo, "Src/main.c").contains("/* USER CODE BEGIN 2 */\n  int mine = 42;"));
		assertTrue(Files.readString(demo.resolve("Backup/main.c.bak")).contains("int mine = 42;"));
		assertTrue(Files.exists(demo.resolve("Backup/usart.c.bak")));
		// The file no longer generated is removed from `Src` and from the `.mxproject` source
		// list.
		assertFalse(Files.exists(demo.resolve("Src/usart.c")));
		assertFalse(load(demo.resolve(".mxproject")).getProperty("SourceFiles").contains("usart.c"));
	}

	@Test
	@Order(3)
	void generateReportWritesPdfAndText() throws Exception {
		// The project changed in test 2 after it was saved, so the program first asks whether to
		// save; answering No reports the unsaved state.
		clickLater(menuItem("Generate Report"));
		// the project changed since it was saved: report it as it is
		JDialog ask = (JDialog) waitForWindow(w -> w instanceof JDialog && "Generate Project Report".equals(((JDialog) w).getTitle()));
		clickLater(ask, "No");
		// The result dialog's title differs from the question's title by its plural.
		close((JDialog) waitForWindow(w -> w instanceof JDialog && "Generate Project Reports".equals(((JDialog) w).getTitle())));
		// Read as ISO-8859-1 because the PDF is binary and every byte decodes in that charset.
		assertTrue(Files.readString(demo.resolve("Demo.pdf"), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		String text = Files.readString(demo.resolve("Demo.txt"));
		// The text report separates label and value with a tab, e.g. `MCU\tSTM32F405RGTx`.
		assertTrue(text.contains("MCU\tSTM32F405RGTx") && text.contains("SOFTWARE PROJECT") && text.contains("TrueSTUDIO 4.3.1")
				&& text.contains("Compiler Optimizations : Optimize Size"), text);
	}

	@Test
	@Order(4)
	void openGoesThroughThePluginAndAnUnreadableFileIsReported() throws Exception {
		// Loading another MCU first means a title ending in STM32F405RGTx proves that the MCU came
		// from the opened file.
		run("load STM32F427I(G-I)Hx");
		run("open " + demo.resolve("Demo.ioc"));
		waitFor(() -> frame.getTitle().endsWith("Demo.ioc: STM32F405RGTx"), "the reopened project");
		JDialog settings = openSettings();
		JTextField name = all(settings, JTextField.class).get(0);
		assertEquals("Demo", name.getText());
		// Once the project is reopened from its file, its name can no longer be edited.
		assertFalse(name.isEditable());
		clickLater(settings, "Cancel");
		waitFor(() -> !settings.isShowing(), "settings closed");

		Path broken = Files.writeString(dir.resolve("broken.ioc"), "ProjectManager.FirmwarePackage=\\uZZZZ\n");
		boolean[] loaded = {true};
		// Runs on its own thread because the error message is modal and would block this thread;
		// the one-element array carries the result out of the lambda.
		Thread open = new Thread(() -> loaded[0] = CommandLineManager.runCommand("config load " + broken));
		open.start();
		close(waitForMessage("Cannot read the project file " + broken));
		// Joined only after the message is closed, with a bounded wait.
		open.join(30000);
		assertFalse(loaded[0]);
		// The failed load leaves the previously opened project in place.
		assertTrue(frame.getTitle().endsWith("Demo.ioc: STM32F405RGTx"), frame.getTitle());
	}

	/** The library options: all of each used library copied, or none and the repository's files named. */
	@Test
	@Order(5)
	void libraryFilesAreCopiedOrReferencedAsTheOptionSays() throws Exception {
		// an Updater's repository, where the package folder has its own name and a patch is installed
		Path repository = dir.resolve("repository");
		// The package folder gets a name of its own, unlike the installed folder it is copied
		// from.
		Path firmware = repository.resolve("Pkg_FW_F4_V1.2.0");
		Files.createDirectories(repository);
		Path standIn = Path.of("target/app/db/plugins/projectmanager/repository/FW_F4_V1.2.0");
		// `Files.walk` yields each directory before its contents and starts with the root itself,
		// which maps to `firmware`; `Files.copy` on a directory creates an empty one, so folders
		// exist before their files are copied in.
		try (var files = Files.walk(standIn)) {
			for (Path file : (Iterable<Path>) files::iterator)
				Files.copy(file, firmware.resolve(standIn.relativize(file).toString()));
		}
		// the Updater plug-in, its repository folder set in its settings (task 3), no automatic check
		System.setProperty("user.home", dir.toString());
		ParameterSetting ini = new ParameterSetting();
		// The ini sits at `dir` plus the updater's user folder constant.
		ini.load(dir + EngineConstants.UpdaterUserDirCte + "updater.ini");
		ini.setProperty("Path", "RepositoryPath", repository.toString());
		ini.setProperty("TimeDate", "CheckType", "0");
		ini.save();
		PluginView updater = new Updater();

		// Mode 0 copies whole libraries, so `spi.c` is present even though SPI is not used.
		Path whole = build(dir.resolve("Whole"), 0, updater);
		assertTrue(Files.exists(whole.resolve("Drivers/STM32F4xx_HAL_Driver/Src/stm32f4xx_hal_spi.c")));
		assertTrue(Files.exists(whole.resolve("Drivers/CMSIS/Device/ST/STM32F4xx/Source/Templates/system_stm32f4xx.c")));

		// Mode 2 copies nothing, and the EWARM project names the repository's files by absolute
		// path; backslashes become slashes so the check also matches on Windows.
		Path reference = build(dir.resolve("Reference"), 2, updater);
		assertFalse(Files.exists(reference.resolve("Drivers")));
		String project = Files.readString(reference.resolve("Projects/EWARM/Reference.ewp"));
		assertTrue(project.contains("<file>" + firmware.toString().replace('\\', '/') + "/Drivers/STM32F4xx_HAL_Driver/Src/stm32f4xx_hal_gpio.c</file>"), project);
		assertTrue(project.contains("<path>" + firmware.toString().replace('\\', '/') + "/Drivers/CMSIS/Include</path>"), project);
	}

	@Test
	@Order(6)
	void aMigrateQuestionTurnedOffStaysOffWhenTheProjectIsSavedAgain() throws Exception {
		Path ioc = demo.resolve("Demo.ioc");
		// Turns the migrate question off in the saved file before reopening it.
		Files.writeString(ioc, Files.readString(ioc).replace("ProjectManager.AskForMigrate=true", "ProjectManager.AskForMigrate=false"));
		run("load STM32F427I(G-I)Hx");
		run("open " + ioc);
		waitFor(() -> frame.getTitle().endsWith("Demo.ioc: STM32F405RGTx"), "the reopened project");
		Path again = dir.resolve("again.ioc");
		// Saving again must write the flag back as false, not reset it to its default.
		run("config save " + again);
		assertEquals("false", load(again).getProperty("ProjectManager.AskForMigrate"));
	}

	/**
	 * Builds a project straight through `ProjectBuilder` on its own thread, since `createProject`
	 * shows a modal result dialog; it expects the exact success message naming `folder` and waits
	 * up to 30 s for the thread to end.
	 */
	static Path build(Path folder, int libraryCopy, PluginView updater) throws Exception {
		ProjectSettings settings = new ProjectSettings();
		settings.setProjectName(folder.getFileName().toString());
		settings.setProjectPath(folder.toString());
		settings.setTargetToolchain("EWARM 6.70");
		settings.setDeviceId("STM32F405RGTx");
		settings.setFirmwarePackage("Pkg FW_F4 V1.2.1");
		settings.setLibraryCopyType(libraryCopy);
		Thread build = new Thread(() -> new ProjectBuilder(settings).createProject(updater, true));
		build.start();
		JDialog done = (JDialog) waitForWindow(w -> w instanceof JDialog && "Generate Code".equals(((JDialog) w).getTitle()));
		assertTrue(text(done).equals("The code is successfully generated under " + folder), text(done));
		close(done);
		build.join(30000);
		return folder;
	}

	// ---------------------------------------------------------------- helpers

	static JDialog openSettings() throws Exception {
		// Opens Project Settings and returns its dialog once it is showing.
		clickLater(menuItem("Settings ..."));
		return (JDialog) waitForWindow(w -> w instanceof JDialog && "Project Settings".equals(((JDialog) w).getTitle()));
	}

	/**
	 * Runs Generate Code, checks the success message names the demo folder, and waits until the
	 * result dialog has closed so the next step starts from a quiet window.
	 */
	static void generateCode() throws Exception {
		clickLater(menuItem("Generate Code"));
		JDialog done = (JDialog) waitForWindow(w -> w instanceof JDialog && "Generate Code".equals(((JDialog) w).getTitle()));
		assertTrue(text(done).contains("successfully generated under " + demo), text(done));
		clickLater(done, "Close");
		waitFor(() -> !done.isShowing(), "the result closed");
	}

	/**
	 * Scans only the direct items of each top-level menu, so items in submenus are not found; it
	 * also asserts the item is enabled, so a disabled item fails the test instead of being clicked
	 * without effect.
	 */
	static JMenuItem menuItem(String text) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
				if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
					assertTrue(item.isEnabled(), text);
					return (JMenuItem) item;
				}
			}
		}
		// Reached when no menu holds an item with exactly this text.
		throw new AssertionError("no menu item " + text);
	}

	static JDialog waitForMessage(String part) throws Exception {
		// Matches any dialog whose option pane message contains `part`; a dialog without an option
		// pane yields empty text and never matches unless `part` is empty.
		return (JDialog) waitForWindow(w -> w instanceof JDialog && text((JDialog) w).contains(part));
	}

	/**
	 * Concatenates the message of each option pane in `root`, turned into a string by `append`;
	 * returns an empty string when there is none.
	 */
	static String text(Container root) {
		StringBuilder text = new StringBuilder();
		for (JOptionPane pane : all(root, JOptionPane.class))
			text.append(pane.getMessage());
		return text.toString();
	}

	/**
	 * Takes the first option pane and fails if the dialog has none; setting the value before
	 * hiding, on the event thread, gives the blocked caller a value when `setVisible(false)`
	 * releases it.
	 */
	static void close(JDialog dialog) throws Exception {
		JOptionPane pane = all(dialog, JOptionPane.class).get(0);
		onEdt(() -> {
			pane.setValue("Close");
			dialog.setVisible(false);
		});
	}
}
