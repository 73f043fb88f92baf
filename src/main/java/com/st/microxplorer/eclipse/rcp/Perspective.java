package com.st.microxplorer.eclipse.rcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * the initial layout of the workbench window
 *
 */
public class Perspective implements IPerspectiveFactory {


    /**
     * Create the initial layout for a page.
     */
    public void createInitialLayout(IPageLayout clLayout) {
        // The window shows no editor area, only views.
        clLayout.setEditorAreaVisible(false);
        // Fixe l'Affichage de la vue sans modification possible
        clLayout.setFixed(true);
    }

}
