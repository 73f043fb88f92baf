/*
 * Stand-in for the l2fprod property sheet's editor (l2fprod-common-sheet), which no registry
 * serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.beans.editor;

import com.l2fprod.common.swing.LookAndFeelTweaks;

import javax.swing.JTextField;

/**
 * Edits a value as text in a text field.
 */
public class StringPropertyEditor extends AbstractPropertyEditor {

	public StringPropertyEditor() {
		JTextField field = new JTextField();
		field.setBorder(LookAndFeelTweaks.EMPTY_BORDER);
		editor = field;
	}

	@Override
	public Object getValue() {
		return ((JTextField) editor).getText();
	}

	@Override
	public void setValue(Object value) {
		((JTextField) editor).setText(value == null ? "" : value.toString());
	}
}
