/*
 * Supplies the workbench's action bar advisor, which adds no actions beyond what the
 * ActionBarAdvisor base class provides.
 */
package com.st.microxplorer.eclipse.rcp;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

}
