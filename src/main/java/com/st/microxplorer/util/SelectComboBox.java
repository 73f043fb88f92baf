package com.st.microxplorer.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * A combo box of a table cell (row, col) whose items can be marked unavailable (shown grey and
 * not taken from the list) and carry a diagnostic, shown as their tooltip; a conflict diagnostic
 * shows the item in red.
 */
public class SelectComboBox extends JComboBox<String> {

    private static final long serialVersionUID = 1L;

    int row;
    private final int col;
    private final Set<Object> hidden = new HashSet<Object>();
    private final Map<Object, String> diagnostics = new HashMap<Object, String>();
    private final Set<Object> conflicts = new HashSet<Object>();
    private ActionListener listener;

    public SelectComboBox() {
        this(-1, -1, new String[0]);
    }

    public SelectComboBox(int row, int col, String[] items) {
        super(items);
        this.row = row;
        this.col = col;
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (hidden.contains(value)) {
                    c.setForeground(Color.GRAY);
                } else if (conflicts.contains(value)) {
                    c.setForeground(Color.RED);
                }
                ((JComponent) c).setToolTipText(diagnostics.get(value));
                return c;
            }
        });
    }

    /** The table row, kept up to date by EachRowEditor.deleteRow. */
    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public void setDiagnostic(int index, String diagnostic, boolean conflict) {
        Object item = getItemAt(index);
        if (diagnostic == null) {
            diagnostics.remove(item);
        } else {
            diagnostics.put(item, diagnostic);
        }
        if (conflict) {
            conflicts.add(item);
        } else {
            conflicts.remove(item);
        }
    }

    public void setVisible(int index, boolean visible) {
        setVisible(getItemAt(index), visible);
    }

    public void setVisible(Object item, boolean visible) {
        if (visible) {
            hidden.remove(item);
        } else {
            hidden.add(item);
        }
    }

    /** Makes l the one listener set through this method. */
    public void setListener(ActionListener l) {
        if (listener != null) {
            removeActionListener(listener);
        }
        listener = l;
        addActionListener(l);
    }

    /** An unavailable item picked in the open list is refused. */
    @Override
    public void setSelectedItem(Object item) {
        if (isPopupVisible() && hidden.contains(item)) {
            return;
        }
        super.setSelectedItem(item);
    }

    @Override
    public void removeAllItems() {
        super.removeAllItems();
        hidden.clear();
        diagnostics.clear();
        conflicts.clear();
    }
}
