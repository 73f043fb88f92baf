/*
 * Runs the workbench with ApplicationWorkbenchAdvisor on a display created for it, and returns
 * once the workbench exits; a restart return becomes the host's restart code. stop closes a
 * running workbench by handing the close to the display thread.
 */
package com.st.microxplorer.eclipse.rcp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The application the Eclipse host starts (extension "application" in plugin.xml): runs the
 * workbench with ApplicationWorkbenchAdvisor until its last window closes.
 */
public class Application implements IApplication {

    @Override
    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        try {
            int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;
        } finally {
            // The display is disposed even when the workbench run throws.
            display.dispose();
        }
    }

    @Override
    public void stop() {
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        final IWorkbench workbench = PlatformUI.getWorkbench();
        final Display display = workbench.getDisplay();
        display.syncExec(new Runnable() {
            public void run() {
                // The display may be disposed before this runnable runs; then there is nothing
                // left to close.
                if (!display.isDisposed()) {
                    workbench.close();
                }
            }
        });
    }

}
