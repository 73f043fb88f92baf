package com.st.microxplorer.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * A table cell editor that edits each cell with its own component (a combo box per cell, say).
 * The component's state is the value: the callers keep the components up to date, and a choice
 * made in a combo box or button ends the edit.
 */
public class EachRowEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final JTable table;
    private final Map<Point, JComponent> editors = new HashMap<Point, JComponent>();
    private final Set<Point> readOnly = new HashSet<Point>();
    private JComponent current;

    public EachRowEditor(String id, JTable table) {
        this.id = id;
        this.table = table;
    }

    @Override
    public String toString() {
        return id;
    }

    public void setEditorAt(int row, int col, JComponent editor) {
        JComponent old = editors.put(new Point(row, col), editor);
        listen(old, false);
        listen(editor, true);
        if (editor instanceof SelectComboBox) {
            ((SelectComboBox) editor).row = row;
        }
    }

    public SelectComboBox getCombo(int row, int col) {
        JComponent editor = editors.get(new Point(row, col));
        return editor instanceof SelectComboBox ? (SelectComboBox) editor : null;
    }

    public void setEditable(int row, int col, boolean editable) {
        if (editable) {
            readOnly.remove(new Point(row, col));
        } else {
            readOnly.add(new Point(row, col));
        }
    }

    /** Drops the editors of a row removed from the table; the rows below move up by one. */
    public void deleteRow(int row) {
        Map<Point, JComponent> moved = new HashMap<Point, JComponent>();
        Set<Point> movedReadOnly = new HashSet<Point>();
        for (Map.Entry<Point, JComponent> e : editors.entrySet()) {
            Point p = e.getKey();
            // setEditorAt listens to the kept ones again
            listen(e.getValue(), false);
            if (p.x != row) {
                moved.put(p.x > row ? new Point(p.x - 1, p.y) : p, e.getValue());
            }
        }
        for (Point p : readOnly) {
            if (p.x != row) {
                movedReadOnly.add(p.x > row ? new Point(p.x - 1, p.y) : p);
            }
        }
        editors.clear();
        readOnly.clear();
        for (Map.Entry<Point, JComponent> e : moved.entrySet()) {
            setEditorAt(e.getKey().x, e.getKey().y, e.getValue());
        }
        readOnly.addAll(movedReadOnly);
    }

    private void listen(JComponent editor, boolean on) {
        if (editor instanceof JComboBox) {
            if (on) {
                ((JComboBox<?>) editor).addActionListener(this);
            } else {
                ((JComboBox<?>) editor).removeActionListener(this);
            }
        } else if (editor instanceof AbstractButton) {
            if (on) {
                ((AbstractButton) editor).addActionListener(this);
            } else {
                ((AbstractButton) editor).removeActionListener(this);
            }
        }
    }

    /** A choice in the component being edited ends the edit. */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == current) {
            stopCellEditing();
        }
    }

    /** A click edits a cell that has an editable component; other events are let through. */
    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            Point at = ((MouseEvent) e).getPoint();
            Point p = new Point(table.rowAtPoint(at), table.convertColumnIndexToModel(table.columnAtPoint(at)));
            return editors.containsKey(p) && !readOnly.contains(p);
        }
        return true;
    }

    /** The cell's component, or null (no edit) when it has none or is not editable. */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Point p = new Point(row, table.convertColumnIndexToModel(column));
        current = readOnly.contains(p) ? null : editors.get(p);
        return current;
    }

    @Override
    public Object getCellEditorValue() {
        if (current instanceof JComboBox) {
            return ((JComboBox<?>) current).getSelectedItem();
        }
        if (current instanceof AbstractButton) {
            return ((AbstractButton) current).isSelected();
        }
        if (current instanceof JTextComponent) {
            return ((JTextComponent) current).getText();
        }
        return null;
    }

    @Override
    public boolean stopCellEditing() {
        fireEditingStopped();
        current = null;
        return true;
    }

    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
        current = null;
    }
}
