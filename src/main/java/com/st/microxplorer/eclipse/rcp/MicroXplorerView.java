package com.st.microxplorer.eclipse.rcp;

import com.st.microxplorer.maingui.AppletMainFrame;

import java.awt.Frame;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.part.ViewPart;

/**
 * Embeds one Swing AppletMainFrame in an SWT view through SWT_AWT; the static frame is shared by
 * every instance of this view.
 */
public class MicroXplorerView extends ViewPart {

    /** reference on composite in which we want to embed a frame/panel */
    private Composite clComposite = null;

    /** Frame created in the clComposite to embed swing in SWT */
    private Frame clFrame = null;

    /** Composite Parent */
    private Composite clParent = null;

    /** JFrame application (JUST 1 INSTANCE) */
    private static AppletMainFrame clMainFrame = null;

    /**
     * Default constructor.
     */
    public MicroXplorerView() {
        super();
    }

    /**
     * Called method where Eclipse is creating UI
     * @param parent : Composite parent to create frame in it
     */
    public void createPartControl(Composite parent) {
        // A failed look-and-feel change is only printed; the default stays and the view is still
        // built.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        clParent = parent;
        // Create a compositeon which we want to embed SWT with JFrame
        clComposite = new Composite(clParent, SWT.EMBEDDED);
        // FillLayout makes the embedded AWT frame follow the composite's size.
        clComposite.setLayout(new FillLayout());

        // Create the applet only 1 time (JFrame)
        if (clMainFrame == null) {
            // show the wait cursor while the applet is created
            clParent.getShell().setCursor(clParent.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
            // Built once per class load, so a reopened view reuses it and keeps its project state.
            clMainFrame = new AppletMainFrame();
            clMainFrame.init();
        }

        // create the frame to add in the composite
        clFrame = SWT_AWT.new_Frame(clComposite);

        // add the applet in the frame and restore the arrow cursor
        clFrame.add(clMainFrame);
        // Runs even when no wait cursor was set, so the arrow is always restored.
        clParent.getShell().setCursor(clParent.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Prompts whenever the workbench saves this view's state; answering no leaves the project
     * unsaved.
     */
    @Override
    public void saveState(IMemento clMemento) {
        String sFileName = "";
        String sPathFileName = "";
        Shell clShell = clParent.getShell();
        System.out.println("Save State");
        if (clMainFrame.isModified()) {
            // Dialogue de sauvegarde de projet
            if (MessageDialog.openQuestion(clParent.getShell(), "Warning on Exit",
                    "STM32Cube Project has been modified would you like to save the project ?")) {
                // si premiere sauvegarde du projet
                if (clMainFrame.isFirstSave()) {
                    // dialogue d'enregistrement du fichier sur le disque
                    FileDialog clDialog = new FileDialog(clShell, SWT.SAVE);
                    clDialog.setFilterExtensions(new String[] { "*.ioc" });
                    // open() returns null on Cancel; an empty path is treated the same way.
                    sPathFileName = clDialog.open();
                    // si bouton Cancel non presse
                    if ((sPathFileName != null) && (sPathFileName.length() != 0)) {
                        // on remplace les '\' par des '/'
                        sPathFileName = sPathFileName.replace("\\", "/");

                        // After the separator swap, C:\work\a.ioc gives a.ioc; a path with no
                        // separator is never saved.
                        int iIndex = sPathFileName.lastIndexOf("/");
                        if (iIndex != -1) {
                            sFileName = sPathFileName.substring(iIndex + 1);
                            // on enregistre le projet
                            clMainFrame.save(sFileName, sPathFileName);
                        }
                        System.out.println("Fichier : " + sFileName + " in Path : " + sPathFileName);
                    }
                } else {
                    // le projet a deja ete enregistre, on sauvegarde le projet dans le meme emplacement fichier
                    clMainFrame.save();
                }
            }
        }
    }
}
