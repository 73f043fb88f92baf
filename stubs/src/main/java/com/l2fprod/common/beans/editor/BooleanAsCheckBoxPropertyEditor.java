/*
 * Stand-in for the l2fprod property sheet's editor (l2fprod-common-sheet), which no registry
 * serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.beans.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Edits a Boolean with a check box; a click reports the new value to the listeners.
 */
public class BooleanAsCheckBoxPropertyEditor extends AbstractPropertyEditor {

	public BooleanAsCheckBoxPropertyEditor() {
		final JCheckBox checkBox = new JCheckBox();
		checkBox.setOpaque(false);
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean selected = checkBox.isSelected();
				firePropertyChange(Boolean.valueOf(!selected), Boolean.valueOf(selected));
			}
		});
		editor = checkBox;
	}

	@Override
	public Object getValue() {
		return Boolean.valueOf(((JCheckBox) editor).isSelected());
	}

	/** A Boolean, or a text read as "true" or not. */
	@Override
	public void setValue(Object value) {
		((JCheckBox) editor).setSelected(value != null && Boolean.parseBoolean(value.toString()));
	}
}
