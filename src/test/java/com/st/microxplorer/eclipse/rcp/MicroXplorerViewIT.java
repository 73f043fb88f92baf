package com.st.microxplorer.eclipse.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.st.microxplorer.maingui.AppletMainFrame;
import com.st.microxplorer.maingui.IOConfigurator;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The Eclipse host stand-in as the README runs it: SwtHostExample on the installed program (mcu.jar
 * in target/app, with its plug-ins, the JavaFX clock view among them). The shell must open with the
 * program's main panel and menus in it within a time limit.
 */
class MicroXplorerViewIT {

	@Test
	void hostOpensItsShellWithTheProgramInIt() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Thread host = new Thread(() -> SwtHostExample.main(new String[0]), "SWT host");
		host.setDaemon(true);
		host.start();

		long end = System.currentTimeMillis() + 60000;
		boolean shown = false;
		while (!shown && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			Display display = Display.findDisplay(host);
			CompletableFuture<Boolean> open = new CompletableFuture<Boolean>();
			try {
				display.asyncExec(() -> {
					boolean visible = false;
					for (Shell shell : display.getShells())
						visible |= shell.isVisible() && "MCU configurator".equals(shell.getText());
					open.complete(visible);
				});
			} catch (RuntimeException notYet) {
				continue; // no display yet, or one still being made
			}
			try {
				shown = open.get(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
						&& IOConfigurator.getIMainFrame() != null
						&& ((AppletMainFrame) IOConfigurator.getIMainFrame()).getMainPanel().isShowing();
			} catch (TimeoutException stuck) {
				break;
			}
		}
		assertTrue(shown, "the host's shell opens with the main panel");
		AppletMainFrame applet = assertInstanceOf(AppletMainFrame.class, IOConfigurator.getIMainFrame());
		// the applet sits in the frame SWT_AWT made inside the shell
		Frame frame = (Frame) SwingUtilities.getWindowAncestor(applet);
		assertSame(applet, frame.getComponent(0));
		assertEquals("File", applet.getMxpMenuBar().getMenu(0).getText());
	}
}
