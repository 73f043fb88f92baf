package com.st.microxplorer.plugins.power.gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Model of the sequence table: one list of cell values a row, in column order. Cells are not
 * edited in place; the step dialog replaces whole rows.
 */
public class ModeleTable extends AbstractTableModel {

	private static final long serialVersionUID = 3315470326498710255L;
	private String[] columnNames;
	private ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();

	public ModeleTable(String[] columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * A new row holding one empty cell a column, ready for set(column, value).
	 */
	public ArrayList<Object> createRow() {
		ArrayList<Object> row = new ArrayList<Object>();
		for (int i = 0; i < columnNames.length; i++) {
			row.add("");
		}
		return row;
	}

	public void addRow(ArrayList<Object> row) {
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeRow(int index) {
		rows.remove(index);
		fireTableRowsDeleted(index, index);
	}

	public void editRow(int index, ArrayList<Object> row) {
		rows.set(index, row);
		fireTableRowsUpdated(index, index);
	}

	/**
	 * Swaps the row with the one above it.
	 */
	public void upRow(int index) {
		rows.add(index - 1, rows.remove(index));
		fireTableRowsUpdated(index - 1, index);
	}

	/**
	 * Swaps the row with the one below it.
	 */
	public void downRow(int index) {
		rows.add(index + 1, rows.remove(index));
		fireTableRowsUpdated(index, index + 1);
	}

	public void removeAll() {
		rows.clear();
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row).get(column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		rows.get(row).set(column, value);
		fireTableCellUpdated(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
