package com.st.microxplorer.maingui;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model whose rows are added and removed at run time
 */
public class TableDynamicModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	protected ArrayList<String> columnNames = new ArrayList<String>();
	protected ArrayList<ArrayList<Object>> data = new ArrayList<ArrayList<Object>>();

	public TableDynamicModel(String[] colNames) {
		columnNames.addAll(Arrays.asList(colNames));
	}

	/**
	 * A new row with one cell a column, to be filled with set() then given to addRow
	 */
	public ArrayList<Object> createRow() {
		ArrayList<Object> newRow = new ArrayList<Object>();
		for (int i = 0; i < getColumnCount(); i++)
			newRow.add(null);
		return newRow;
	}

	public void addRow(ArrayList<Object> row) {
		data.add(row);
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}

	public void removeAll() {
		data.clear();
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames.get(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return data.get(row).get(column);
	}
}
