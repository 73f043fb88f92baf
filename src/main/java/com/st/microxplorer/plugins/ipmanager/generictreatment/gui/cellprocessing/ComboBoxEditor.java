package com.st.microxplorer.plugins.ipmanager.generictreatment.gui.cellprocessing;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Lets the user pick one of the available values in a combo box; each item of the list shows
 * the tool tip given for it (the same index in itemTooltips). Picking an item reports the new
 * value to the listeners.
 */
public class ComboBoxEditor extends AbstractPropertyEditor {

	private final List<String> itemTooltips;
	private Object selected;
	private boolean settingValue;

	public ComboBoxEditor(List<String> itemTooltips) {
		this.itemTooltips = itemTooltips;
		final JComboBox<Object> combo = new JComboBox<Object>();
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				int item = index >= 0 ? index : combo.getSelectedIndex();
				String tip = (item >= 0 && item < ComboBoxEditor.this.itemTooltips.size())
						? ComboBoxEditor.this.itemTooltips.get(item) : null;
				list.setToolTipText(tip);
				return c;
			}
		});
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object old = selected;
				selected = combo.getSelectedItem();
				if (!settingValue && (selected == null ? old != null : !selected.equals(old))) {
					firePropertyChange(old, selected);
				}
			}
		});
		editor = combo;
	}

	@SuppressWarnings("unchecked")
	private JComboBox<Object> combo() {
		return (JComboBox<Object>) editor;
	}

	/** The values the user picks from, in this order. */
	public void setAvailableValues(Object[] values) {
		settingValue = true;
		try {
			combo().removeAllItems();
			for (Object value : values) {
				combo().addItem(value);
			}
			combo().setSelectedItem(selected);
		} finally {
			settingValue = false;
		}
		selected = combo().getSelectedItem();
	}

	@Override
	public Object getValue() {
		return combo().getSelectedItem();
	}

	@Override
	public void setValue(Object value) {
		settingValue = true;
		try {
			combo().setSelectedItem(value);
		} finally {
			settingValue = false;
		}
		selected = combo().getSelectedItem();
	}
}
