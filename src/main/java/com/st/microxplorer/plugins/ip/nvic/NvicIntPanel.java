/*
 * Wraps an NvicTable that lists one IP instance's interrupts, in unsorted order with no IP filter,
 * inside a scroll pane. Priorities are greyed and only the Enabled column is editable. apply
 * copies every shown row back into the NVIC service and saves the column widths.
 */
package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.mcu.NVICService;

import javax.swing.JScrollPane;

public class NvicIntPanel extends JScrollPane {
	NvicTable nvicTableInterrupts;
	NVICService nvic;
	String ipInstance;

	public NvicIntPanel(String inst, NVICService n) {
		super();
		nvic = n;
		ipInstance = inst;
		nvicTableInterrupts = new NvicTable(inst, n);
		nvicTableInterrupts.editPrio(false); 
		nvicTableInterrupts.buildTable(true, false, false);
		nvicTableInterrupts.setColumnEditable(1);
		nvicTableInterrupts.pack();
		setViewportView(nvicTableInterrupts);
		nvicTableInterrupts.setFillsViewportHeight(true);
	}
	
	private void save() {
		int i=0;
		for (String interrupt: nvicTableInterrupts.getInterrupts()) {
			// A null entry marks the end of the shown rows, since the interrupts array is one slot
			// longer than the vector list.
			if (interrupt == null)
				break;
			nvic.setInterruptParameters(
					interrupt,
					(Boolean)nvicTableInterrupts.getValueAt(i, 1),
					(Integer)nvicTableInterrupts.getValueAt(i, 2),
					(Integer)nvicTableInterrupts.getValueAt(i, 3));
			i++;
		}
		nvicTableInterrupts.saveColumnWidth(ipInstance);
	}

	public void cancel() {
	}

	public void apply() {
		save();
	}

	public void update() {
	}

}
