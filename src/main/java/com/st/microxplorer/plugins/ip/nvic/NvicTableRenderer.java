/*
 * Keeps per-cell font colors and tooltips in two maps keyed by row and model column, and applies
 * them each time a cell is painted.
 */
package com.st.microxplorer.plugins.ip.nvic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the NVIC table that gives single cells (row, column) their own font color and
 * tooltip; other cells are drawn as by the default renderer.
 */
public class NvicTableRenderer extends DefaultTableCellRenderer {
	/**
	 * Point works as a key because its equals and hashCode compare coordinates: x holds the row
	 * and y holds the model column.
	 */
	private HashMap<Point, Color> colors = new HashMap<Point, Color>();
	private HashMap<Point, String> toolTips = new HashMap<Point, String>();

	public void addToolTip(int row, int column, String tooltip) {
		toolTips.put(new Point(row, column), tooltip);
	}

	public void removeToolTip(int row, int column) {
		toolTips.remove(new Point(row, column));
	}

	public void setFontColor(int row, int column, Color color) {
		colors.put(new Point(row, column), color);
	}

	public void resetFontColor(int row, int column) {
		colors.remove(new Point(row, column));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Only the column is converted to its model index, so a color stays with its column when
		// the columns are reordered; the row is used as given.
		int col = table.convertColumnIndexToModel(column);
		Color color = colors.get(new Point(row, col));
		// The foreground is set on every call because one renderer component paints every cell, so
		// a color must not carry over to the next cell.
		if (color != null)
			setForeground(color);
		else
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		// A cell without an entry gets null, which clears any previous tooltip.
		setToolTipText(toolTips.get(new Point(row, col)));
		return this;
	}
}
