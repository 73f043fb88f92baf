/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import com.l2fprod.common.swing.renderer.BooleanCellRenderer;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import javax.swing.table.TableCellRenderer;

/**
 * The sheet's renderers until another factory is set: a check box for booleans, text else.
 */
public class PropertyRendererRegistry implements PropertyRendererFactory {

	public TableCellRenderer createTableCellRenderer(Property property) {
		return createTableCellRenderer(property.getType());
	}

	public TableCellRenderer createTableCellRenderer(Class type) {
		if (type == Boolean.class || type == boolean.class) {
			return new BooleanCellRenderer();
		}
		return new DefaultCellRenderer();
	}
}
