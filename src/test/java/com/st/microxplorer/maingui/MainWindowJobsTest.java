/*
 * Starts the full program once, with a startup script and a piped standard input. Each ordered
 * test then drives it through console commands, menu commands and Swing components, waiting on
 * window titles and files rather than fixed delays. State carries from test to test: first.ioc,
 * the second.ioc saved by Save As, and the open project. Reordering or skipping a test therefore
 * changes what the next one sees.
 */
package com.st.microxplorer.maingui;

import static com.st.microxplorer.TestSupport.RESOURCES;
import static com.st.microxplorer.TestSupport.find;
import static com.st.microxplorer.TestSupport.load;
import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.press;
import static com.st.microxplorer.TestSupport.run;
import static com.st.microxplorer.TestSupport.waitFor;
import static com.st.microxplorer.TestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcuselector.McuListTable;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugins.clock.ClockConfigurationView;
import com.st.microxplorer.plugins.projectmanager.ProjectManagerView;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import javafx.application.Platform;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The program as a user runs it: started with "-s script", then driven through its menus, dialogs
 * and console. One window for the whole class, the tests run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowJobsTest {

	/**
	 * Temporary folder holding the startup script and the project files the tests save and reload.
	 */
	static Path dir;
	static MainFrame frame;
	/**
	 * Writes lines to the console's standard input; with autoflush, each println is sent at once.
	 */
	static PrintWriter typed;

	@BeforeAll
	static void start() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		// Set before main, so the program starts on the test resources database.
		System.setProperty("DEBUGDBDIR", RESOURCES);
		dir = Files.createTempDirectory("mcu-gui");
		Path script = dir.resolve("start.txt");
		// The script first loads an unknown part, which raises the error dialog handled below. It
		// then loads a real part and saves it to first.ioc.
		Files.writeString(script, "load NO_SUCH_MCU\nload STM32F103Z(F-G)Tx\nconfig save " + dir.resolve("first.ioc") + "\n");
		// the console reads typed lines from here
		PipedOutputStream keyboard = new PipedOutputStream();
		// Replaced before main runs, so the console reads from the pipe.
		System.setIn(new PipedInputStream(keyboard));
		typed = new PrintWriter(keyboard, true);

		IOConfigurator.main(new String[] {"-s", script.toString()});

		// the missing MCU is reported in a dialog; the script goes on once it is closed
		JDialog error = (JDialog) waitForWindow(w -> w instanceof JDialog && "New Project".equals(((JDialog) w).getTitle()));
		press(error, "OK");
		// the console thread creates the file before it writes it
		waitFor(() -> Files.exists(dir.resolve("first.ioc")) && load(dir.resolve("first.ioc")).containsKey("Mcu.Name"), "the script's config save");
		// Cast to MainFrame because later tests use its action list, menu bar and main panel.
		frame = (MainFrame) IOConfigurator.getMainFrame();
	}

	@Test
	@Order(1)
	void scriptOpensAProjectAndSavesIt() throws Exception {
		assertTrue(frame.getTitle().endsWith(": STM32F103Z(F-G)Tx"), frame.getTitle());
		assertInstanceOf(JTabbedPane.class, top());
		// Actions 0, 2 and 4 are checked as Save, Save As and Close, so a change in the action
		// order breaks this test.
		assertTrue(frame.getActionList().getAction(0).isEnabled() && frame.getActionList().getAction(2).isEnabled()
				&& frame.getActionList().getAction(4).isEnabled(), "Save, Save As, Close");
		assertEquals("STM32F103Z(F-G)Tx", load(dir.resolve("first.ioc")).getProperty("Mcu.Name"));

		// a typed command, as with -i
		typed.println("menu Close Project");
		// Closing returns to the start panel and disables Save.
		waitFor(() -> top() instanceof StartupPanel, "the start panel");
		assertFalse(frame.getActionList().getAction(0).isEnabled());
	}

	@Test
	@Order(2)
	void newProjectSelectorNarrowsAndOpens() throws Exception {
		CommandLineManager.runCommand("menu New Project ...");
		// The selector is matched by component name, not title, and only once it shows.
		JDialog selector = (JDialog) waitForWindow(w -> w instanceof JDialog && "New Project".equals(w.getName()) && w.isShowing());
		McuListTable list = find(selector, McuListTable.class);
		// Six rows unfiltered. Each selector command updates the list later, so the row counts are
		// polled.
		assertEquals(6, list.getRowCount());
		run("selector set family STM32F4");
		waitFor(() -> list.getRowCount() == 2, "the F4 MCUs");
		run("selector set package LQFP64");
		// LQFP64 leaves only the F405 among the F4 parts, and All restores both.
		waitFor(() -> list.getRowCount() == 1 && list.getValueAt(0, 0).equals("STM32F405RGTx"), "the LQFP64 MCU");
		run("selector set package All");
		waitFor(() -> list.getRowCount() == 2, "the F4 MCUs again");
		run("selector set peripheral FMC true");
		// FMC true keeps only the F427, and false brings the F405 back.
		waitFor(() -> list.getRowCount() == 1 && list.getValueAt(0, 0).equals("STM32F427I(G-I)Hx"), "the MCU with an FMC");
		run("selector set peripheral FMC false");
		waitFor(() -> list.getRowCount() == 2, "the F4 MCUs again");

		// The row is selected on the event thread; OK then creates an untitled project on the
		// F427.
		onEdt(() -> {
			for (int row = 0; row < list.getRowCount(); row++) {
				if (list.getValueAt(row, 0).equals("STM32F427I(G-I)Hx"))
					list.setRowSelectionInterval(row, row);
			}
		});
		press(selector, "OK");
		waitFor(() -> frame.getTitle().endsWith("Untitled: STM32F427I(G-I)Hx"), "the new project");
		assertInstanceOf(JTabbedPane.class, top());
		assertTrue(frame.getActionList().getAction(2).isEnabled());
	}

	@Test
	@Order(3)
	void outputsListRestartsOnAnotherMcu() throws Exception {
		MainPanel panel = frame.getMainPanel();
		// the filtered selection shows the output pane; the Window menu hides and shows it
		assertTrue(panel.isOutputTabVisible());
		// The first item of the Window menu toggles the output pane. Each click runs on the event
		// thread and is checked before the next.
		AbstractButton outputs = (AbstractButton) frame.getMxpMenuBar().getStandardMenu(IPluginMenuBar.standardMenu.WINDOWS_MENU).getItem(0);
		onEdt(() -> outputs.doClick());
		assertFalse(panel.isOutputTabVisible());
		onEdt(() -> outputs.doClick());
		assertTrue(panel.isOutputTabVisible());

		McuScanResultList mcus = find(panel, McuScanResultList.class);
		assertEquals(2, mcus.getRowCount());
		onEdt(() -> {
			// Picks the F405 row whichever order the two rows come in. It then sends a click with
			// count 2 at that row's cell to restart the project on that part.
			int row = mcus.getValueAt(0, 3).equals("STM32F405RGTx") ? 0 : 1;
			mcus.setRowSelectionInterval(row, row);
			mcus.dispatchEvent(new MouseEvent(mcus, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					5, mcus.getCellRect(row, 3, true).y + 2, 2, false));
		});
		waitFor(() -> frame.getTitle().endsWith(": STM32F405RGTx"), "the project restarted on the F405");
		// The list still shows both parts after the project restarts.
		assertEquals(2, mcus.getRowCount());
	}

	@Test
	@Order(4)
	void saveAsCloseAndReopen() throws Exception {
		Path second = dir.resolve("second.ioc");
		CommandLineManager.runCommand("menu Save Project As ...");
		// The Save As dialog is found by the file chooser inside it, not by its title.
		JDialog save = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isShowing() && find((JDialog) w, JFileChooser.class) != null);
		JFileChooser chooser = find(save, JFileChooser.class);
		onEdt(() -> {
			// Selected without an extension, yet second.ioc is expected, so the program adds .ioc.
			chooser.setSelectedFile(dir.resolve("second").toFile());
			chooser.approveSelection();
		});
		waitFor(() -> Files.exists(second), "the saved project");
		assertTrue(frame.getTitle().contains("second.ioc"), frame.getTitle());

		CommandLineManager.runCommand("menu Close Project");
		waitFor(() -> top() instanceof StartupPanel, "the start panel");

		// the host loads a project only once the Project Manager plug-in agrees (task 1)
		IOConfigurator.registerViewForDebug(new ProjectManagerView());
		run("open " + second);
		waitFor(() -> frame.getTitle().endsWith("second.ioc: STM32F405RGTx"), "the reopened project");
		assertTrue(frame.getActionList().getAction(0).isEnabled());
		run("config save " + dir.resolve("again.ioc"));
		// Saving the reopened project again gives the same properties as the file it came from, so
		// the load and save round trip loses nothing.
		assertEquals(load(second), load(dir.resolve("again.ioc")));

		run("config load " + dir.resolve("first.ioc"));
		waitFor(() -> frame.getTitle().endsWith(": STM32F103Z(F-G)Tx"), "the first project");
		// config load switches back to the F103 project the script saved first, and the MCU model
		// follows.
		assertEquals("STM32F103Z(F-G)Tx", Mcu.getMcu().getName());
	}

	@Test
	@Order(5)
	void newProjectIsUnmodifiedUntilChangedAndItsFirstSaveAsksForAFile() throws Exception {
		// the clock plug-in, which builds its tree again on the JavaFX thread for each project
		IOConfigurator.registerViewForDebug(new ClockConfigurationView());
		// a console "load": unmodified once its clock tree is built, and its first Save asks for a file
		Path keep = dir.resolve("second.ioc");
		// The text of second.ioc, compared after the cancelled Save to show the new project does
		// not reuse that file.
		String kept = Files.readString(keep);
		run("load STM32F405RGTx");
		// A project just loaded by the console is unmodified, so Save asks for a file instead of
		// writing to the last project's path.
		assertFalse(frame.getMainPanel().isModified());
		CommandLineManager.runCommand("menu Save Project");
		JDialog save = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isShowing() && find((JDialog) w, JFileChooser.class) != null);
		onEdt(() -> find(save, JFileChooser.class).cancelSelection());
		assertEquals(kept, Files.readString(keep), "the last project's file is not overwritten");

		// File > New Project
		CommandLineManager.runCommand("menu New Project ...");
		JDialog selector = (JDialog) waitForWindow(w -> w instanceof JDialog && "New Project".equals(w.getName()) && w.isShowing());
		// Row 1 of the unfiltered list is taken to be the F427, which the title wait confirms.
		onEdt(() -> find(selector, McuListTable.class).setRowSelectionInterval(1, 1));
		press(selector, "OK");
		waitFor(() -> frame.getTitle().endsWith(": STM32F427I(G-I)Hx"), "the new project");
		// Waits for queued JavaFX work and then for queued Swing work, so the clock tree rebuild
		// is done before the title is checked for the modified mark.
		CountDownLatch built = new CountDownLatch(1);
		Platform.runLater(built::countDown);
		built.await();
		onEdt(() -> { });
		assertFalse(frame.getTitle().contains("*"), frame.getTitle());
		// A pin change marks the project modified.
		run("set pin PB0 GPIO_Output");
		assertTrue(frame.getMainPanel().isModified());
	}

	@Test
	@Order(6)
	void helpAndAboutOpen() throws Exception {
		CommandLineManager.runCommand("menu Help Content");
		// The help frame is matched by its title suffix and the HtmlEditor inside it.
		waitForWindow(w -> w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().endsWith("Help")
				&& find((JFrame) w, HtmlEditor.class) != null);
		CommandLineManager.runCommand("menu About ...");
		JDialog about = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isShowing() && "About".equals(((JDialog) w).getTitle()));
		press(about, "Close");
		// Waits until About is hidden, so no dialog stays open after the class ends.
		waitFor(() -> !about.isShowing(), "About closed");
	}

	// ---------------------------------------------------------------- helpers

	static Component top() {
		// The top of the main panel's split pane: the tabbed pane when a project is open, the
		// start panel otherwise.
		return find(frame.getMainPanel(), JSplitPane.class).getTopComponent();
	}
}
