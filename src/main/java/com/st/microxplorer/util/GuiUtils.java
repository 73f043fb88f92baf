package com.st.microxplorer.util;

import com.st.microxplorer.maingui.IconsList;

import java.awt.Component;
import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Message and question dialogs with the program's window icon.
 */
public class GuiUtils {

    public static Image getMicroXplorerIcon() {
        return IconsList.ProductIcon.getImage();
    }

    /**
     * A JOptionPane dialog with the standard options of optionType. Returns the option chosen
     * (JOptionPane.YES_OPTION, OK_OPTION, ...) or CLOSED_OPTION.
     */
    public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Image icon) {
        return showOptionDialogWithCustomOptions(parent, message, title, optionType, messageType, icon, null, null);
    }

    /**
     * The same with the given options (null for the standard ones); returns the index of the
     * option chosen, or CLOSED_OPTION.
     */
    public static int showOptionDialogWithCustomOptions(Component parent, Object message, String title, int optionType,
            int messageType, Image icon, Object[] options, Object initialValue) {
        JOptionPane pane = new JOptionPane(message, messageType, optionType, null, options, initialValue);
        JDialog dialog = pane.createDialog(parent, title);
        if (icon != null) {
            dialog.setIconImage(icon);
        }
        dialog.setVisible(true);
        dialog.dispose();
        Object value = pane.getValue();
        if (value == null) {
            return JOptionPane.CLOSED_OPTION;
        }
        if (options == null) {
            return value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION;
        }
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return JOptionPane.CLOSED_OPTION;
    }
}
