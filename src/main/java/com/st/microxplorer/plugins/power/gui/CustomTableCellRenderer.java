/*
 * Renders the sequence table's cells with centred text, tinting every other unselected row light
 * blue.
 */
package com.st.microxplorer.plugins.power.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Sequence table cells: centred text on rows of alternating shades.
 */
public class CustomTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -2318736153021412540L;
	private static final Color evenRowColor = new Color(0xEE, 0xF3, 0xFB);

	public CustomTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			// Even rows get the tint and odd rows white, e.g. rows 0, 2 and 4 are blue and rows 1
			// and 3 white. Selected rows keep the colours the superclass gave them.
			component.setBackground(row % 2 == 0 ? evenRowColor : Color.white);
		}
		return component;
	}
}
