package com.st.microxplorer.eclipse.rcp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Stands in for the Eclipse host (the workbench that Application starts): it does the host's
 * part for MicroXplorerView with plain SWT. It opens a Display and a Shell, lets the view build
 * its content in it (createPartControl), runs the event loop, and on closing the window calls
 * saveState as the workbench does on exit.
 */
public class SwtHostExample {

    public static void main(String[] args) {
        // JavaFX (the clock view) runs on the SWT event loop, as in an SWT host that embeds it,
        // instead of a second GTK loop of its own that would take the shell's events
        System.setProperty("javafx.embed.isEventThread", "true");
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("MCU configurator");
        shell.setLayout(new FillLayout());
        shell.setSize(1024, 768);

        final MicroXplorerView view = new MicroXplorerView();
        view.createPartControl(shell);
        shell.addListener(SWT.Close, new Listener() {
            public void handleEvent(Event event) {
                view.saveState(null);
            }
        });

        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
        // the AWT threads of the embedded frame would keep the program alive
        System.exit(0);
    }

}
