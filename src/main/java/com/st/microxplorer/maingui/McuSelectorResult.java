package com.st.microxplorer.maingui;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of the last MCU selection: the MCUs found, the peripherals they were asked for, and the
 * index of the MCU the current project was started on (-1 for none). Listeners get, with this
 * object as source, "McuListChange" when the list changes, "SelectedMcuChange" when an MCU is
 * selected and "SelectionReset" when the selection is dropped.
 */
public class McuSelectorResult {

	private List<McuInfo> listOfMcus = new ArrayList<McuInfo>();
	private List<PeriphInfo> listOfRequestedPeriphs = new ArrayList<PeriphInfo>();
	private int selectedIndex = -1;
	private PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);

	public McuSelectorResult() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		boundSupport.addPropertyChangeListener(l);
	}

	/**
	 * Replace the result with a new selection, with no MCU selected
	 */
	public void updateMcuSelectorConfig(List<McuInfo> mcuList, List<PeriphInfo> periphList) {
		listOfMcus = new ArrayList<McuInfo>(mcuList);
		listOfRequestedPeriphs = new ArrayList<PeriphInfo>(periphList);
		selectedIndex = -1;
		// null values: the event is always delivered
		boundSupport.firePropertyChange("McuListChange", null, null);
	}

	/**
	 * @return the MCU at index, null when index is out of the list
	 */
	public McuInfo getInfoForMcuAtIndex(int index) {
		if (index < 0 || index >= listOfMcus.size()) {
			return null;
		}
		return listOfMcus.get(index);
	}

	public void setSelection(int index) {
		selectedIndex = index;
		boundSupport.firePropertyChange("SelectedMcuChange", null, index);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void resetSelection() {
		selectedIndex = -1;
		boundSupport.firePropertyChange("SelectionReset", null, null);
	}

	public void clear() {
		updateMcuSelectorConfig(new ArrayList<McuInfo>(), new ArrayList<PeriphInfo>());
	}

	public List<McuInfo> getSelectionOfMcus() {
		return listOfMcus;
	}

	public List<PeriphInfo> getRequestedPeriphs() {
		return listOfRequestedPeriphs;
	}
}
