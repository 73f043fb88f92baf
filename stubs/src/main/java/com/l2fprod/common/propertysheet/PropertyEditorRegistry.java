/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import com.l2fprod.common.beans.editor.BooleanAsCheckBoxPropertyEditor;
import com.l2fprod.common.beans.editor.StringPropertyEditor;

import java.beans.PropertyEditor;

/**
 * The sheet's editors until another factory is set: a check box for booleans, a text field else.
 */
public class PropertyEditorRegistry implements PropertyEditorFactory {

	public PropertyEditor createPropertyEditor(Property property) {
		Class type = property.getType();
		if (type == Boolean.class || type == boolean.class) {
			return new BooleanAsCheckBoxPropertyEditor();
		}
		return new StringPropertyEditor();
	}
}
