package com.st.microxplorer.plugins.ip;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.all;
import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.run;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;
import com.st.microxplorer.TestSupport;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ip.i2s.I2s;
import com.st.microxplorer.plugins.ip.sai.Sai;
import com.st.microxplorer.plugins.ip.usart.Usart;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.gui.BlockDiagram;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;

/**
 * The IP dialogs as the Configuration view opens them: the USART, I2S and SAI plug-ins registered
 * as their debug mains do, a block diagram of the IPs in use on an STM32F427, a button per IP. Each
 * test class gets its own JVM (surefire), so its own Mcu and plug-ins.
 */
abstract class IpDialogs {

	static Mcu mcu;
	static BlockDiagram diagram;

	@BeforeAll
	static void configuration() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Mcu.setApplicationPath(DB, true);
		mcu = Mcu.getMcu();
		mcu.enableKeepUserPlacement(true);
		run("load STM32F427I(G-I)Hx");
		run("set mode USART1 Asynchronous");
		run("set mode I2S2 Half_Duplex_Master");
		run("set mode SAI1 SAI_A_Master");
		IpPluginManagement.registerViewForDebug(Usart.class, "US*ART.*");
		IpPluginManagement.registerViewForDebug(I2s.class, "I2S.*");
		IpPluginManagement.registerViewForDebug(Sai.class, "SAI.*");
		onEdt(() -> {
			diagram = new BlockDiagram(mcu, IpPluginManagement.getListOfPluginIP());
			JFrame frame = new JFrame("Configuration");
			frame.add(diagram);
			diagram.updateAllDiagram();
			frame.pack();
			frame.setVisible(true);
		});
	}

	/** The state the IP's button shows ("CONFIGURED", "Error", ...). */
	static String state(String ip) throws Exception {
		return TestSupport.state(diagram, ip);
	}

	/** Clicks the IP's button and waits for its dialog. */
	static JDialog open(String ip) throws Exception {
		return TestSupport.open(diagram, ip);
	}

	/** The row of the parameter named name (the first one, or the one of the given id). */
	static ParameterProperty property(JDialog dialog, String name) throws Exception {
		return onEdt(() -> {
			for (PropertySheetTable table : all(dialog, PropertySheetTable.class)) {
				for (int row = 0; table.isShowing() && row < table.getRowCount(); row++) {
					PropertySheetTableModel.Item item = table.getSheetModel().getPropertySheetElement(row);
					if (item.isProperty() && item.getProperty().getName().equals(name))
						return (ParameterProperty) item.getProperty();
				}
			}
			throw new IllegalStateException("no row " + name);
		});
	}

	/** The text the row shows. */
	static String shown(JDialog dialog, String name) throws Exception {
		return String.valueOf(property(dialog, name).getValue());
	}

	static boolean valid(JDialog dialog, String name) throws Exception {
		return property(dialog, name).getCorrespondingParameter().hasValidValue();
	}

	/**
	 * Enters a value in the row as the user does (the text shown, for a list) and returns the
	 * messages the dialog showed meanwhile, each closed with OK.
	 */
	static List<String> enter(JDialog dialog, String name, Object value) throws Exception {
		ParameterProperty row = property(dialog, name);
		AtomicBoolean done = new AtomicBoolean();
		List<String> messages = new ArrayList<String>();
		SwingUtilities.invokeLater(() -> {
			row.setValue(value);
			done.set(true);
		});
		long end = System.currentTimeMillis() + 20000;
		while (!done.get()) {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("no answer to " + name + " = " + value);
			JOptionPane message = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && !all((Container) w, JOptionPane.class).isEmpty())
						return all((Container) w, JOptionPane.class).get(0);
				return null;
			});
			if (message != null) {
				messages.add(SwingUtilities.getWindowAncestor(message) instanceof JDialog
						? ((JDialog) SwingUtilities.getWindowAncestor(message)).getTitle() + ": " + message.getMessage()
						: String.valueOf(message.getMessage()));
				onEdt(() -> SwingUtilities.getWindowAncestor(message).dispose());
			}
			Thread.sleep(50);
		}
		return messages;
	}

	/** What the clock view does once it has computed new frequencies. */
	static void clock(String frequency, String hz) throws Exception {
		onEdt(() -> {
			mcu.getRCCService().setParameterValue(frequency, hz);
			mcu.getRCCService().fireRCCEvent();
		});
	}
}
