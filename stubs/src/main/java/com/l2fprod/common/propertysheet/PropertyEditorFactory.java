/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import java.beans.PropertyEditor;

/**
 * Gives the editor of a property when its value cell starts editing. The editor holds the value
 * to edit and shows it in its custom editor component; null leaves the cell read-only.
 */
public interface PropertyEditorFactory {

	PropertyEditor createPropertyEditor(Property property);
}
