package com.st.microxplorer.eclipse.rcp;

import static com.st.microxplorer.TestSupport.RESOURCES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.maingui.AppletMainFrame;
import com.st.microxplorer.maingui.IOConfigurator;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The view as an SWT host (the Eclipse workbench, or SwtHostExample) opens it: the program's
 * main panel and menus inside the SWT window.
 */
class MicroXplorerViewTest {

	@Test
	void viewEmbedsTheMainPanelInTheSwtWindow() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		System.setProperty("DEBUGDBDIR", RESOURCES);
		Display display = new Display();
		try {
			Shell shell = new Shell(display);
			shell.setLayout(new FillLayout());
			shell.setSize(800, 600);
			new MicroXplorerView().createPartControl(shell);
			shell.open();

			AppletMainFrame applet = assertInstanceOf(AppletMainFrame.class, IOConfigurator.getIMainFrame());
			long end = System.currentTimeMillis() + 20000;
			while (!applet.getMainPanel().isShowing() && System.currentTimeMillis() < end) {
				if (!display.readAndDispatch()) {
					Thread.sleep(20);
				}
			}
			assertTrue(applet.getMainPanel().isShowing(), "the main panel is shown");
			// the applet sits in the frame SWT_AWT made inside the shell
			Frame frame = (Frame) SwingUtilities.getWindowAncestor(applet);
			assertSame(applet, frame.getComponent(0));
			assertTrue(frame.getWidth() > 700 && frame.getHeight() > 500, frame.getSize().toString());
			assertNotNull(applet.getMxpMenuBar());
			assertEquals("File", applet.getMxpMenuBar().getMenu(0).getText());
		} finally {
			display.dispose();
		}
	}
}
