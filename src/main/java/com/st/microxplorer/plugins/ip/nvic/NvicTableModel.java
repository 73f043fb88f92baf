/*
 * Table model over a list of four-slot row arrays, shared with NvicTable, plus column titles and
 * per-column editable flags. setValueAt writes into the shared row, fires the cell update, then
 * calls each registered NvicCellListener so the table can copy the change into its vectors.
 * Listeners sit in a HashSet, so a duplicate registration is ignored and the call order is
 * unspecified.
 */
package com.st.microxplorer.plugins.ip.nvic;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class NvicTableModel extends AbstractTableModel {
	private ArrayList<Object[]> data;
	private String[] title;
	private HashSet<NvicCellListener> listeners = new HashSet<NvicCellListener>();
	private boolean[] editable;

	public NvicTableModel(ArrayList<Object[]> d, String[] t) {
		data = d;
		title = t;
		// Every column starts read-only until setColumnEditable is called.
		editable = new boolean[t.length];
		for (int i=0; i<editable.length; i++) {
			editable[i] = false;
		}
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	public void setColumnEditable(int column) {
		editable[column] = true;
	}

	public void resetColumnEditable(int column) {
		editable[column] = false;
	}
	
	@Override
	public int getColumnCount() {
		return title.length;
	}
		

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data.get(rowIndex)[columnIndex];
	}
	
	
	public Class getColumnClass(int column) {
		// The column class is taken from row 0, which lets JTable choose a check box for the
		// Boolean Enabled column. A null value falls back to JTextField.
		Object cur = getValueAt(0, column);
		if (cur == null)
			return JTextField.class;
		else
			return cur.getClass();
	}
	
	
	public void setValueAt (Object value, int row, int column) {
		data.get(row)[column] = value;
		fireTableCellUpdated(row, column);
		for (NvicCellListener listener: listeners) {
			listener.cellChanged(row, column);
		}
	}
	
	public boolean isCellEditable(int row, int column) {
		return editable[column];
	}
	
	public String getColumnName(int column) {
		return title[column];
	}
	
	void addNvicCellListener(NvicCellListener listener) {
		listeners.add(listener);
	}
	
	void removeNvicCellListener(NvicCellListener listener) {
		listeners.remove(listener);
	}

}
