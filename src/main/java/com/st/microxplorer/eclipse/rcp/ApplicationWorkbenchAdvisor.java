/*
 * Configures the workbench so that each window gets an ApplicationWorkbenchWindowAdvisor and the
 * first window opens on the fixed perspective id returned below.
 */
package com.st.microxplorer.eclipse.rcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        // A new advisor is built on every call, so each workbench window has its own advisor tied
        // to its configurer.
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    /**
     *  initial perspective
     */
    public String getInitialWindowPerspectiveId() {
        System.out.println("getInitialWindowPerspectiveId");
        return "com.st.microxplorer.eclipse.rcp.perspective";
    }

}
