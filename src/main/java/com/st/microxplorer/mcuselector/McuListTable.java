package com.st.microxplorer.mcuselector;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sortable, read-only list of MCUs: reference, line and package of each one
 */
public class McuListTable extends JTable {
	private static final long serialVersionUID = 1L;

	private final String[] columnNames = {"Mcu", "Lines", "Package"};
	private DefaultTableModel model;

	public McuListTable() {
		super();
		model = new DefaultTableModel(columnNames, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		setModel(model);
		// view rows may differ from model rows: callers convert with convertRowIndexToModel
		setAutoCreateRowSorter(true);
		// packed columns keep their width; the scroll pane scrolls sideways when needed
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	public void addItem(String ref, String subFamily, String pack) {
		model.addRow(new Object[] {ref, subFamily, pack});
	}

	public void removeAlItems() {
		model.setRowCount(0);
	}

	/**
	 * Size every column to its widest cell or header, plus margin pixels on each side
	 */
	public void packColumns(int margin) {
		for (int col = 0; col < getColumnCount(); col++) {
			TableColumn column = getColumnModel().getColumn(col);
			TableCellRenderer renderer = column.getHeaderRenderer();
			if (renderer == null) {
				renderer = getTableHeader().getDefaultRenderer();
			}
			Component comp = renderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0, 0);
			int width = comp.getPreferredSize().width;
			for (int row = 0; row < getRowCount(); row++) {
				comp = prepareRenderer(getCellRenderer(row, col), row, col);
				width = Math.max(width, comp.getPreferredSize().width);
			}
			column.setPreferredWidth(width + 2 * margin);
		}
	}
}
