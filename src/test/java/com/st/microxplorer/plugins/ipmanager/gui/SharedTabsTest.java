/*
 * Opens the SPI1 dialog from a BlockDiagram after NVIC and DMA providers are registered, and
 * checks that each shared tab's icon follows its own provider's state, that the About tab comes
 * last and that Apply still reaches both providers' listeners. A DMA plug-in on the diagram then
 * shows that closing the dialog re-reads that plug-in's state, even through Cancel.
 */
package com.st.microxplorer.plugins.ipmanager.gui;

import static com.st.microxplorer.TestSupport.DB;
import static com.st.microxplorer.TestSupport.find;
import static com.st.microxplorer.TestSupport.onEdt;
import static com.st.microxplorer.TestSupport.open;
import static com.st.microxplorer.TestSupport.press;
import static com.st.microxplorer.TestSupport.run;
import static com.st.microxplorer.TestSupport.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.util.ImageHelper;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tabs other plug-ins share with an IP's dialog (as DMA and NVIC do) each show the state of
 * their own provider, whatever the order they were registered in, and an About tab after them
 * leaves Apply working.
 */
class SharedTabsTest {

	/**
	 * Collects the action each provider's listener receives; it is shared by every provider made
	 * here, so one Apply with two providers gives two entries.
	 */
	private static final List<Object> applied = new ArrayList<Object>();

	/**
	 * A provider that supports any IP, gives a fresh empty panel as its tab and reports the fixed
	 * state it was made with, so a tab's icon depends only on that string.
	 */
	private static CommonComponentProvider provider(String state) {
		return new CommonComponentProvider() {
			public Component getCommonComponent(IP ip) {
				return new JPanel();
			}

			public ActionDoneListener getActionDoneListener() {
				return (action, ip) -> applied.add(action);
			}

			public String getCommonComponentState(IP ip) {
				return state;
			}

			public boolean isCommonComponentSupported(IP ip) {
				return true;
			}
		};
	}

	@Test
	void sharedTabsShowTheirProvidersState(@TempDir Path dir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Mcu.setApplicationPath(DB, true);
		Mcu mcu = Mcu.getMcu();
		run("load STM32F405RGTx");
		run("set mode SPI1 Full_Duplex_Master");
		// NVIC reports CONFIGURED and DMA NOT_CONFIGURED, so the two shared tabs must end up with
		// different icons.
		CommonComponent.addProvider("NVIC", provider("CONFIGURED"));
		CommonComponent.addProvider("DMA", provider("NOT_CONFIGURED"));
		Path about = Files.writeString(dir.resolve("spi.html"), "<html>SPI</html>");
		mcu.getIP("SPI1").setLongDescription(about.toUri().toString());

		// the DMA button of a plug-in whose state the SPI1 dialog's DMA Settings tab changes
		String[] dmaState = { "NOT_CONFIGURED" };
		IPUIPlugin dmaPlugin = new IPUIPlugin() {
			public Component getUI() {
				return null;
			}

			public String getConfigurationState() {
				return dmaState[0];
			}
		};
		// Ties the plug-in to the DMA block of the diagram, whose state is read back at the end.
		dmaPlugin.setIpMatch("DMA");
		BlockDiagram diagram = onEdt(() -> new BlockDiagram(mcu, new ArrayList<IPUIPlugin>(List.of(dmaPlugin))));
		onEdt(() -> diagram.updateAllDiagram());
		JDialog dialog = open(diagram, "SPI1");
		JTabbedPane tabs = onEdt(() -> find(dialog, JTabbedPane.class));
		assertEquals("About", tabs.getTitleAt(tabs.getTabCount() - 1));
		// Tab 0 and the last (About) tab are skipped; each tab between must carry the shared icon
		// instance for its provider's state: the expand icon for DMA Settings, the OK icon for the
		// others.
		for (int i = 1; i < tabs.getTabCount() - 1; i++) {
			String title = tabs.getTitleAt(i);
			assertSame(title.equals("DMA Settings") ? ImageHelper.getExpandIcon("16x16") : ImageHelper.getOkIcon("16x16"),
					tabs.getIconAt(i), title);
		}
		press(dialog, "Apply");
		// Each of the two listeners must have been told "Apply" once.
		assertEquals(List.of("Apply", "Apply"), applied);
		// Changed while the dialog is open, so only a read made on closing can see it.
		dmaState[0] = "CONFIGURED";
		press(dialog, "Cancel");
		assertEquals("CONFIGURED", state(diagram, "DMA"));
	}
}
