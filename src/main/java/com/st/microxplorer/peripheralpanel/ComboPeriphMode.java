/*
 * Shows a mode as a combo box whose first item is "Disable", followed by the submodes that can be
 * chosen. updateMode rebuilds the items from the mode, collects why the other submodes are left
 * out, and picks the status and label colour. The listener turns a user's choice into setSubmode
 * or disableMode. It is detached while updateMode runs, so a rebuild never changes the mode.
 */
package com.st.microxplorer.peripheralpanel;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugin.IPluginColorsManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Shows a mode as a combo box of its submodes, "Disable" first. Only the submodes that can be set
 * are listed; choosing one sets it, choosing "Disable" frees the mode.
 */
class ComboPeriphMode extends PeriphMode {
	private static final long serialVersionUID = 1L;

	protected String stringDisableMode = "Disable";

	JComboBox<String> comboMode;
	JLabel labelModeName;
	Set<String> diagnostic = new HashSet<String>();

	private ActionListener comboListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Does nothing while actions are off. Choosing the submode already set, or "Disable"
			// when nothing is set, also does nothing, so no redundant set or disable call reaches
			// the mode.
			if (bActionEnabled && comboMode.getSelectedItem() != null) {
				String value = (String) comboMode.getSelectedItem();
				if (value.equals(stringDisableMode)) {
					if (mode.getCurrentSubmode() != null)
						disableMode();
				} else if (mode.getCurrentSubmode() == null || !mode.getCurrentSubmode().getName().equals(value)) {
					mode.setSubmode(value);
				}
			}
		}
	};

	public ComboPeriphMode(Mode mode, IPluginColorsManager colorsMngr) {
		super(mode, colorsMngr);
		setBackground(backGroundColor);

		labelModeName = new JLabel(mode.getName() + " ");
		labelModeName.setOpaque(true);
		labelModeName.setBackground(backGroundColor);
		add(labelModeName);

		comboMode = new JComboBox<String>();
		comboMode.addItem(stringDisableMode);
		for (Mode submode : mode.getSubmodes()) {
			comboMode.addItem(submode.getName());
		}
		add(comboMode);
		comboMode.addActionListener(comboListener);
	}

	@Override
	public modeStatus updateMode() {
		// removeAllItems, addItem and setSelectedItem fire action events. With the listener
		// attached, the rebuild would call setSubmode or disableMode by itself.
		comboMode.removeActionListener(comboListener);
		diagnostic.clear();
		comboMode.removeAllItems();
		comboMode.addItem(stringDisableMode);

		Mode smode = mode.getCurrentSubmode();
		boolean modeEnable = mode.isEnabled();
		int nbListed = 0;
		// a submode left out because its pins are taken is a conflict; one whose condition is
		// false is only disabled
		boolean conflict = false;
		if (modeEnable) {
			for (Mode submode : mode.getSubmodes()) {
				// The current submode is always listed, even when it is no longer available, so
				// the combo can still select it.
				if (submode == smode || (submode.isEnabled() && submode.isAvailable())) {
					comboMode.addItem(submode.getName());
					nbListed++;
				} else {
					Set<String> conflicts = submode.getDiagnostic();
					if (conflicts.isEmpty()) {
						diagnostic.add(submode.getName() + ": unknown reason");
					} else {
						diagnostic.addAll(conflicts);
					}
					// Only a submode whose condition holds but which cannot be taken counts as a
					// conflict. One whose condition is false only adds to the diagnostic.
					conflict |= submode.isEnabled();
				}
			}
		} else {
			diagnostic.addAll(mode.getDiagnostic());
		}
		comboMode.setSelectedItem(smode == null ? stringDisableMode : smode.getName());

		String tooltipText = null;
		if (!diagnostic.isEmpty()) {
			tooltipText = "<html><b>" + mode.getName() + "</b> " + (conflict ? "Conflict with:" : "Disabled:") + "<br>" + buildDiagnostic(diagnostic) + "</html>";
		}
		comboMode.setToolTipText(tooltipText);
		labelModeName.setToolTipText(tooltipText);

		// The combo is disabled when "Disable" is its only item.
		comboMode.setEnabled(modeEnable && nbListed > 0);
		labelModeName.setEnabled(modeEnable);
		Color color = backGroundColor;
		modeStatus status;
		// Example: three submodes, one listed, two enabled but unavailable gives nbListed 1 and
		// conflict true, so PARTLY_DISABLED. With none listed and no conflict the status is
		// NOT_ENABLED.
		if (!modeEnable || (nbListed == 0 && !conflict)) {
			status = modeStatus.NOT_ENABLED;
		} else if (!conflict) {
			status = (smode == null) ? modeStatus.AVAILABLE : modeStatus.SET;
		} else if (nbListed == 0) {
			status = modeStatus.FULLY_DISABLED;
			color = colorsMgr.getColor("PeriphUnvailableColor");
		} else {
			status = modeStatus.PARTLY_DISABLED;
			color = colorsMgr.getColor("PeriphPartlyUnvailableColor");
		}
		labelModeName.setBackground(color);
		comboMode.addActionListener(comboListener);
		return status;
	}

	@Override
	public void changeWidth(int newWidth) {
		// The combo gets the width left after the label, but never less than its minimum width.
		int comboWidth = newWidth - labelModeName.getPreferredSize().width;
		Dimension dim = new Dimension(Math.max(comboWidth, comboMode.getMinimumSize().width), comboMode.getPreferredSize().height);
		comboMode.setPreferredSize(dim);
	}

	@Override
	public void cleanUp() {
		comboMode.removeActionListener(comboListener);
		diagnostic.clear();
	}

	@Override
	public Set<String> getDiagnostic() {
		return diagnostic;
	}

	@Override
	public boolean isSet() {
		return mode.getCurrentSubmode() != null;
	}

	@Override
	public String getToolTipText() {
		return comboMode.getToolTipText();
	}
}
