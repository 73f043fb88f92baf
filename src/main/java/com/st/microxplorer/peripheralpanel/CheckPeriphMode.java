/*
 * Shows a peripheral Mode as one check box: checking it applies the mode's first submode and
 * unchecking it calls disableMode. updateMode syncs the box from the mode, sets its enabled state,
 * background colour and an HTML tooltip built from the mode's diagnostic entries, and returns a
 * modeStatus. The diagnostic set holds what the last updateMode read, and cleanUp detaches the
 * listener and clears it.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

class CheckPeriphMode extends PeriphMode implements ActionListener {

    JCheckBox checkMode;
    /**
     * Name of the first submode, the value applied when the box is checked.
     */
    String enableValue;
    Set<String> diagnostic ;

    public CheckPeriphMode(Mode mode, IPluginColorsManager colorsMngr) {
        super(mode, colorsMngr);
        setBackground(PeriphMode.backGroundColor);
        diagnostic =  new HashSet<String>();

        // A shrunk mode is labelled with its first submode's shrunk name instead of the mode name.
        if (mode.isShrunk()) {
            checkMode = new JCheckBox(mode.getSubMode(0).getShrunkName());
        } else {
            checkMode = new JCheckBox(mode.getName());
        }
        checkMode.setOpaque(true);
        checkMode.setBackground(PeriphMode.backGroundColor);
        enableValue = mode.getSubMode(0).getName();
        add(checkMode);

        checkMode.addActionListener(this);
    }

    public boolean isChecked() {
        return checkMode.isSelected();
    }

    @Override
    public boolean isSet() {
        Mode smode = mode.getCurrentSubmode();
        return (smode!=null);
    }
    
    @Override
    public String getToolTipText() {
        return checkMode.getToolTipText();
    }

    @Override
    public modeStatus updateMode() {
        // Cleared first so entries from an earlier call do not remain once the mode is enabled and
        // available again.
        diagnostic.clear();

        Mode smode = mode.getCurrentSubmode();

        if (smode == null) {
            checkMode.setSelected(false);
        } else {
            checkMode.setSelected(true);
        }
        boolean modeEnable = mode.getSubMode(0).isEnabled();
        boolean available = mode.isAvailable();
        checkMode.setEnabled(modeEnable);
        String dg ="";
 
        // Entries are joined with an HTML separator; for entries A and B the text is "A<i>
        // or/and<br></i>B".
        if (!modeEnable || !mode.isAvailable()) {
            diagnostic = mode.getDiagnostic();
            Iterator<String> itBlock = diagnostic.iterator();
            while (itBlock.hasNext()) {
                dg+=itBlock.next();
                if (itBlock.hasNext()) {
                   dg += "<i> or/and<br></i>";
                }

            }
        }
        // Enabled but unavailable gives FULLY_DISABLED with the conflict tooltip and colour;
        // enabled and available gives AVAILABLE or SET depending on the current submode; not
        // enabled gives NOT_ENABLED with the disabled tooltip.
        if (modeEnable) {
            if (!available) {
                String tooltipText = "<html><b>" + checkMode.getText() + "</b> conflict with:<br>"+ dg +"</html>";
                checkMode.setToolTipText(tooltipText);
                checkMode.setBackground(colorsMgr.getColor("PeriphUnvailableColor"));
                return modeStatus.FULLY_DISABLED;
            }
            checkMode.setToolTipText(null);
            checkMode.setBackground(PeriphMode.backGroundColor);

            if (mode.getCurrentSubmode() == null) {
                return modeStatus.AVAILABLE;
            } else {
                return modeStatus.SET;
            }
        }else {
           String tooltipText = "<html><b>" + checkMode.getText() + "</b> Disabled:<br>"+ dg +"</html>";
           checkMode.setBackground(PeriphMode.backGroundColor);
           checkMode.setToolTipText(tooltipText);
           return modeStatus.NOT_ENABLED;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
         // Clicks are ignored while bActionEnabled is false.
         if (bActionEnabled) {
                Component root = SwingUtilities.getRootPane(CheckPeriphMode.this);
                root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // apply the change later so the wait cursor is shown meanwhile
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        doAction();
                        root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                });
            }
    }

    @Override
    public void changeWidth(int newWidth) {
    }

    @Override
    public Set<String> getDiagnostic() 
    {
    	return diagnostic;
    }
    
    /**
     * Reads the box state when the deferred task runs, so the latest check state decides between
     * setting the submode and disabling the mode.
     */
    private void doAction() {
        if (checkMode.isSelected()) {
            mode.setSubmode(enableValue);
        } else {
            disableMode();
        }
    }
    
    @Override
    public void cleanUp()
    {
    	checkMode.removeActionListener(this);
    	diagnostic.clear();
    }
}
