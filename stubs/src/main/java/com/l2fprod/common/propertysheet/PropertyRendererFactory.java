/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import javax.swing.table.TableCellRenderer;

/**
 * Gives the renderer of a property's value cell: the one for the property, else the one for its
 * type.
 */
public interface PropertyRendererFactory {

	TableCellRenderer createTableCellRenderer(Property property);

	TableCellRenderer createTableCellRenderer(Class type);
}
