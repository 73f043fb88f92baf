/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

/**
 * The display modes of a property sheet.
 */
public interface PropertySheet {

	/** One row per property, sub-properties under their parent. */
	int VIEW_AS_FLAT_LIST = 0;

	/** One row per category, the properties of that category under it. */
	int VIEW_AS_CATEGORIES = 1;
}
