package com.st.microxplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.plugins.ipmanager.gui.BlockDiagram;
import com.st.microxplorer.util.CommandLineManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * What the tests share: the database of the tree, console commands, a saved project's properties,
 * and the steps that drive the program's windows from the test thread (each look at a window is
 * made on the Swing thread).
 */
public final class TestSupport {

	/** The resources of the tree, as the DEBUGDBDIR property takes them. */
	public static final String RESOURCES = new File("src/main/resources").getAbsolutePath();

	/** The database of the tree, as Mcu.setApplicationPath takes it. */
	public static final String DB = RESOURCES + "/db/";

	private TestSupport() {
	}

	/** Runs console commands; each must succeed. */
	public static void run(String... lines) {
		for (String line : lines)
			assertTrue(CommandLineManager.runCommand(line), line);
	}

	/** What the step printed on the console. */
	public static String printed(Runnable step) {
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			step.run();
		} finally {
			System.setOut(out);
		}
		return console.toString();
	}

	public static Properties load(Path file) throws Exception {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file.toFile())) {
			props.load(in);
		}
		return props;
	}

	/** The signal and mode of each pin of the MCU, by pin name. */
	public static Map<String, String> pinout(Mcu mcu) {
		Map<String, String> pinout = new TreeMap<String, String>();
		for (Pin pin : mcu.getPins())
			pinout.put(pin.getName(), pin.getMappedSignal() + "/" + (pin.getMappedMode() == null ? "" : pin.getMappedMode().getInternalName()));
		return pinout;
	}

	/** A generated file's text, its line ends as "\n". */
	public static String read(Path dir, String file) throws Exception {
		return Files.readString(dir.resolve(file)).replace("\r\n", "\n");
	}

	/** Starts the program with no arguments and a console that reads nothing; waits for its window. */
	public static void startProgram() throws Exception {
		System.setIn(new PipedInputStream(new PipedOutputStream()));
		IOConfigurator.main(new String[0]);
		waitFor(() -> IOConfigurator.getMainFrame() != null, "the main window");
		onEdt(() -> { });
	}

	/** The IP's button in the Configuration view's block diagram. */
	public static AbstractButton block(BlockDiagram diagram, String ip) {
		return button(diagram, ip, b -> b.getText() != null && b.getText().contains("<b>" + ip + "</b>"));
	}

	/** The state the IP's button shows ("CONFIGURED", "Error", ...). */
	public static String state(BlockDiagram diagram, String ip) throws Exception {
		return onEdt(() -> String.valueOf(block(diagram, ip).getClientProperty("state")));
	}

	/** Clicks the IP's button and waits for its dialog (modal, so clicked from the event queue). */
	public static JDialog open(BlockDiagram diagram, String ip) throws Exception {
		SwingUtilities.invokeLater(() -> block(diagram, ip).doClick());
		return (JDialog) waitForWindow(w -> w instanceof JDialog && (ip + " Configuration").equals(((JDialog) w).getTitle()));
	}

	/** The button (check box, menu item) of that text. */
	public static AbstractButton button(Container root, String text) {
		return button(root, text, b -> text.equals(b.getText()));
	}

	private static AbstractButton button(Container root, String name, Predicate<AbstractButton> match) {
		AbstractButton button = find(root, AbstractButton.class, match);
		if (button == null)
			throw new AssertionError("no button " + name);
		return button;
	}

	/** Clicks a button on the Swing thread, then lets what the click queued run (a diagram shows a closed dialog's state). */
	public static void press(Container root, String text) throws Exception {
		onEdt(() -> button(root, text).doClick());
		onEdt(() -> { });
		onEdt(() -> { });
	}

	/** A click that may open a modal dialog: it waits for nothing. */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void clickLater(Container root, String text) {
		clickLater(button(root, text));
	}

	/** The components of that type under root, depth first. */
	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** The first component of that type under root, or null. */
	public static <T> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	public static <T> T find(Container root, Class<T> type, Predicate<T> match) {
		for (T c : all(root, type))
			if (match.test(c))
				return c;
		return null;
	}

	public static void onEdt(Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** The last showing window that matches. */
	public static Window waitForWindow(Predicate<Window> match) throws Exception {
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && match.test(w))
					found[0] = w;
			}
			return found[0] != null;
		}, "a window");
		return found[0];
	}

	/**
	 * Checks on the Swing thread, between two events (a modal dialog's loop runs it too): a job run
	 * there is never seen halfway.
	 */
	public static void waitFor(Callable<Boolean> condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}
}
