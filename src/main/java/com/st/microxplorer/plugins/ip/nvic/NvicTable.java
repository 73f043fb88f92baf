/*
 * Swing table of NVIC interrupt vectors with a name column, an Enabled column and two priority
 * columns. The three-flag buildTable clones the service's vectors once, then the core buildTable
 * filters them into rows and rebuilds the model, renderer and per-cell combo editors. Rebuilding
 * keeps values already edited for vectors that are still shown. Table edits update the cloned
 * vectors through setValueAt and cellChanged; callers read rows back through getInterrupts and
 * getValueAt. pack computes column widths and then lets widths saved in tool preferences override
 * them.
 */
package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.maingui.ToolPreferences;
import com.st.microxplorer.mcu.DMAController;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mcu.Signal;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.util.EachRowEditor;
import com.st.microxplorer.util.SelectComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class NvicTable extends JTable implements NvicCellListener {
	private String instanceName;
	private NVICService nvic;
	/**
	 * Row data shared with the current NvicTableModel. Each row holds the comment, the enabled
	 * flag, the preemption priority and the subpriority.
	 */
	private ArrayList<Object[]> elems = null;
	/**
	 * Maps an interrupt name to its row index in elems; the next buildTable uses it to carry
	 * edited values over.
	 */
	private HashMap<String, Integer> elemsFinder=new HashMap<String, Integer>();
	/**
	 * Interrupt name for each visible row in row order, followed by a null terminator.
	 */
	private String[] interrupts = null;
	/**
	 * Managed flag per row; unmanaged rows show their priority columns in gray.
	 */
	private boolean[] managed = null;
	private String[] title = new String[4];
	/**
	 * sortedVectors and unsortedVectors hold the same cloned vector objects in two orders.
	 * hashVectors indexes those clones by comment, which is what column 0 displays.
	 */
	private ArrayList<NvicVector> sortedVectors = null;
	private ArrayList<NvicVector> unsortedVectors = null;
	private HashMap<String, NvicVector> hashVectors = null;
	private boolean showall;
	private NvicTableRenderer nvicRenderer = null;
	private EachRowEditor editor = null;
	/**
	 * When true, columns 2 and 3 are greyed on every row.
	 */
	private boolean disablePio = false;
	

	public NvicTable(String inst, NVICService n) {
		super();
		
		nvic = n;
		// Column titles come from the service's parameter comments. The Enabled title is set only
		// when an IRQn parameter exists.
		for (RefParameter refparam: nvic.getAllRefParameters()) {
			switch (refparam.getName()) {
			case "PreemptionPriority":
				title[2] = refparam.getComment();
				break;
			case "SubPriority":
				title[3] = refparam.getComment();
				break;
			case "IRQn":
				title[0] = refparam.getComment();
				title[1] = "Enabled";
				break;
			}
		}
			
		instanceName = inst;
		nvic = n;
	}
	
	
	public void editPrio(boolean edit) {
		disablePio = ! edit;
	}
	
	public boolean isManaged(int i) {
		// Returns false instead of throwing for a row outside the array, or before any table has
		// been built.
		try {
			return managed[i];
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Rebuilds the rows from vectors in the given order. A vector whose name already has a row
	 * keeps that row's enabled and priority values, so resorting or refiltering keeps unsaved
	 * edits; otherwise the values come from the vector. Example: for vectors A, B, C where B is
	 * filtered out, the rows are A and C, and interrupts starts A, C, null.
	 */
	public NvicTableModel buildTable(boolean showAllInterrupts, boolean showOnlyEnabledIps, Collection<NvicVector> vectors) {	
		int[] width = null;
		if (elems != null) {
			TableModel model = this.getModel();
			width = new int[model.getColumnCount()];
			for (int i=0; i<width.length; i++) {
				DefaultTableColumnModel colModel = (DefaultTableColumnModel)this.getColumnModel();
				TableColumn col = colModel.getColumn(i);
				width[i] = col.getWidth();
			}
		}
		ArrayList<Object[]> newElems = new ArrayList<Object[]>();
		HashMap<String, Integer> newElemsFinder=new HashMap<String, Integer>();
		// One slot more than the number of vectors, so the null terminator fits even when every
		// vector is shown.
		interrupts = new String[vectors.size()+1];
		managed = new boolean[vectors.size()];
		nvicRenderer = new NvicTableRenderer();
		int cur=0;
		editor = new EachRowEditor("NVIC Table", this);
		for (NvicVector curVector: vectors) {
			interrupts[cur]=curVector.getName();
			if (elemsFinder.containsKey(interrupts[cur])) {
				Object [] curElem = elems.get(elemsFinder.get(interrupts[cur]));
				if (addIt(curVector, showOnlyEnabledIps)) {
						// Uses the enabled flag already in the table rather than the service, so a
						// vector just unticked is dropped when only enabled interrupts are shown.
						if (showAllInterrupts || curElem[1].equals(true)) {
							Object [] elem = new Object[4];
							elem[0] = curVector.getComment();
							elem[1] = curElem[1];
							elem[2] = curElem[2];
							elem[3] = curElem[3];
							// Tooltip, colour and managed indices use cur, the row being added,
							// not the vector's position in the list.
							nvicRenderer.addToolTip(cur, 0, curVector.getName());
							managed[cur] = curVector.getManaged();
							if (disablePio || !managed[cur]) {
								nvicRenderer.setFontColor(cur, 2, Color.GRAY);
								nvicRenderer.setFontColor(cur, 3, Color.GRAY);
							}
							newElems.add(elem);
							newElemsFinder.put(interrupts[cur], cur);
							cur++;
						}
				}
			}
			else {
				if (addIt(curVector, showOnlyEnabledIps)) {
					// For a vector with no earlier row, the enabled state is read from the
					// service.
					if (showAllInterrupts || nvic.isInterruptEnabled(interrupts[cur])) {
						Object [] elem = new Object[4];
						elem[0] = curVector.getComment();
						elem[1] = curVector.getEnable();
						elem[2] = curVector.getInterruptPremptionPriority();
						elem[3] = curVector.getInterruptSubPriority();
						nvicRenderer.addToolTip(cur, 0, curVector.getName());
						managed[cur] = curVector.getManaged();
						if (disablePio || !managed[cur]) {
							nvicRenderer.setFontColor(cur, 2, Color.GRAY);
							nvicRenderer.setFontColor(cur, 3, Color.GRAY);
						}
						newElems.add(elem);
						newElemsFinder.put(interrupts[cur], cur);
						cur++;
					}
				}
			}
		}
		// Overwrites any name left by trailing filtered-out vectors, so only shown rows come
		// before the terminator.
		interrupts[cur] = null;
		
		elems = newElems;
		elemsFinder = newElemsFinder;
		NvicTableModel model = new NvicTableModel(elems, title);
		this.setModel(model);
		int i=0;
		for (i=0; i<model.getColumnCount(); i++) {
			// Column 1 keeps JTable's default renderer for its value class, which is a check box
			// for Boolean.
			if (i == 1)
				continue;
		    TableColumn col = this.getColumnModel().getColumn(i);
		    col.setCellRenderer(nvicRenderer);
		}
		
		// The maxima come from the service's parameter limits; checkValue marks any value above
		// them.
		int maxPreempt = (int)nvic.getParameter("PreemptionPriority").getMax();
		int maxSubPrio = (int)nvic.getParameter("SubPriority").getMax();
		for (i=0; i<model.getRowCount(); i++) {
			checkValue(i, 2, maxPreempt);
			checkValue(i, 3, maxSubPrio);
			editor.setEditorAt(i, 2, new SelectComboBox());
			editor.setEditorAt(i, 3, new SelectComboBox());
		}
		getColumnModel().getColumn(2).setCellEditor(editor);
		getColumnModel().getColumn(3).setCellEditor(editor);
		model.fireTableDataChanged();
		// Registering this table lets edits made through the model update the matching cloned
		// vector in cellChanged.
		model.addNvicCellListener(this);
		pack();
		return model;
	}
	
	
	public NvicTableModel buildTable(boolean showAllInterrupts, boolean sorted,  boolean showOnlyEnabledIps) { 
		// Remembered so that sort rebuilds with the same setting.
		showall=showAllInterrupts;
		// The service's vectors are cloned on the first call only: from the hardware list when no
		// instance is set, otherwise from the instance's list. Later calls reuse the clones, so
		// edits survive rebuilds.
		if (sortedVectors == null) {
		ArrayList<NvicVector> cur;
		if (instanceName==null)
			cur = nvic.getHwSortedVector();
		else
			cur = nvic.getSortedVector(instanceName);
		// Work on copies of the service's vectors
		sortedVectors = new ArrayList<NvicVector>();
		unsortedVectors = new ArrayList<NvicVector>();
		hashVectors = new HashMap<String, NvicVector>();
		for (NvicVector curVector: cur) {
			// Null entries from the service are skipped.
			if (curVector != null) {
				NvicVector newVector = curVector.clone();
				sortedVectors.add(newVector);
				unsortedVectors.add(newVector);
				hashVectors.put(newVector.getComment(), newVector);
			}
		}
		}
		// Sorts in place by NvicVector's natural order. unsortedVectors is a separate list, so its
		// order is unaffected.
		Collections.sort(sortedVectors);
		ArrayList<NvicVector> uiVectors;
		if (sorted)
			uiVectors = sortedVectors;
		else 
			uiVectors = unsortedVectors;
		
		return buildTable(showAllInterrupts, showOnlyEnabledIps, uiVectors);
	}
	
	
	private boolean containsInstance(String[] names, String instanceName) {
		// Exact, case-sensitive comparison against each name.
		for (String name: names) {
			if (name.equals(instanceName))
				return true;
		}
		return false;
	}
	
	
	/**
	 * Decides whether a vector gets a row. Every non-null vector is kept unless showOnlyEnabledIps
	 * is set and the vector lists owning IPs, separated by commas. In that case it is kept only if
	 * a matching owner is found. A vector that fails the check is also disabled in the NVIC
	 * service with its priorities unchanged, so filtering changes the configuration.
	 */
	private boolean addIt(NvicVector curVector, boolean showOnlyEnabledIps) {
		if (curVector == null)
			return false;

		if (showOnlyEnabledIps) {
			if (! curVector.getIpName().isEmpty()) {
				String names[] = curVector.getIpName().split(",");
				
				Mcu mcu = Mcu.getMcu();
				
				// An EXTI vector matches when any mapped signal on any pin, with the GPIO_ prefix
				// and its own IP-name prefix removed, equals a listed name.
				if (curVector.getIpName().contains("EXTI")) {
					for (Pin pin: mcu.pinOut) {
						for (Signal sig: pin.getMappedSignals()) {
							if (containsInstance(names, sig.getName().replace("GPIO_", "").replace(sig.getIpName()+"_", ""))) {
								return true;
							}
						}
					}
				}
				else if (curVector.getIpName().contains("DMA")) {
					DMAService dma = mcu.getDmaService();
					for (DMAController ctrl: dma.getControllers()) {
						if (curVector.getName().contains(ctrl.getName())) {
							for (UserDMARequest req: dma.getUserControllerRequests(ctrl.getName())) {
								if (curVector.getName().contains(req.getFlowName())) {
									return true;
								}
							}
						}
					}
				}
				// EXTI and DMA vectors with no match also reach this loop. NVIC and DMA services
				// are skipped; any other used IP whose instance name is listed keeps the vector.
				for (IP ip: mcu.getListOfIP()) {
					if (ip instanceof NVICService)
						continue;
					if (ip instanceof DMAService)
						continue;
					if (ip.isUsed()) {
						if (containsInstance(names, ip.getInstanceName())) {
							return true;
						}
					}
				}
				nvic.setInterruptParameters(curVector.getName(), false, curVector.getInterruptPremptionPriority(), curVector.getInterruptSubPriority());
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * Sizes each column to its content with zero margin, then restoreColumnWidth lets saved
	 * preference widths take precedence.
	 */
	public void pack() {
		for (int i=0; i<getColumnCount(); i++)
			packColumn(i, 0);
		restoreColumnWidth();
		doLayout();
	}
	
	public void setColumnEditable(int column) {
		((NvicTableModel)getModel()).setColumnEditable(column);
	}

	public void resetColumnEditable(int column) {
		((NvicTableModel)getModel()).resetColumnEditable(column);
	}

	public void setEditorAt(int row, int column, JComponent comp) {
		// Besides installing the editor, the cell is marked editable in the EachRowEditor.
		editor.setEditorAt(row, column, comp);
		editor.setEditable(row, column, true);
	}
	
	public SelectComboBox getEditorAt(int row, int column) {
		return editor.getCombo(row, column);
	}
	

	/**
	 * The width is the largest preferred width of the header and of every rendered cell, plus
	 * twice the margin. Column 0 may grow to eight times that width and the others to four times.
	 * Example: a 60-pixel column 2 may be widened to 240.
	 */
	private void packColumn(int vColIndex, int margin) {
	    DefaultTableColumnModel colModel = (DefaultTableColumnModel)this.getColumnModel();
	    TableColumn col = colModel.getColumn(vColIndex);
	   
	    int width = 0;
	   
	    // Get width of column header
	    TableCellRenderer renderer = col.getHeaderRenderer();
	    if (renderer == null) {
	        renderer = this.getTableHeader().getDefaultRenderer();
	    }
	    Component comp = renderer.getTableCellRendererComponent(
	        this, col.getHeaderValue(), false, false, 0, 0);
	    width = comp.getPreferredSize().width;
	   
	    // Get maximum width of column data
	    for (int r=0; r<this.getRowCount(); r++) {
	        renderer = this.getCellRenderer(r, vColIndex);
	        comp = renderer.getTableCellRendererComponent(
	            this, this.getValueAt(r, vColIndex), false, false, r, vColIndex);
	        width = Math.max(width, comp.getPreferredSize().width);
	    }
	   
	    // Add margin
	    width += 2*margin;
	   
	    // Set the width
	    col.setPreferredWidth(width);
	    col.setWidth(width);
	    col.setResizable(true);
	    if (vColIndex == 0)
	    	col.setMaxWidth(width*8);
	    else
	    	col.setMaxWidth(width*4);
	}

	public String[] getInterrupts() {
		return interrupts;
	}
	
	
	public String getSelectedInterrupt() {
		int selected = this.getSelectedRow();
		if (selected >= 0) {
			// A row index maps straight into interrupts because the array is filled in row order.
			return interrupts[selected];
		}
		return null;
	}
	
	public String[] getSelectedInterrupts() {
		int selected[] = this.getSelectedRows();
		if (selected.length > 0) {
			String ret [] = new String[selected.length];
			for (int i=0; i<selected.length; i++) {
				ret[i] = interrupts[selected[i]];
			}
			return ret;
		}
		// Returns null, not an empty array, when nothing is selected.
		return null;
	}
	
	public void selectInterrupts(String[] toBeSelected) {
		ListSelectionModel model = this.getSelectionModel();
		// The selection is cleared first. Each name selects every row carrying it, and names with
		// no row are ignored.
		model.clearSelection();
		for (String str: toBeSelected) {
			for (int i=0; i<getRowCount(); i++) {
				if (interrupts[i].equals(str)) {
					model.addSelectionInterval(i, i);
				}
			}
		}
	}
	
	public void scrollToInterrupt(String interrupt) {
		// Scrolls the first row with that name into view and selects it. Null or unknown names
		// leave the view unchanged.
		if (interrupt != null) {
			for (int i=0; i<this.getRowCount(); i++) {
				if (interrupts[i].equals(interrupt)) {
					Rectangle rowRectangle = new Rectangle(this.getCellRect(i,0,true));
					scrollRectToVisible(rowRectangle);
					setRowSelectionInterval(i,i);
					return;
				}
			}
		}
	}
	
	
	public void addToolTip(int row, int column, String tooltip) {
		if (nvicRenderer != null)
			nvicRenderer.addToolTip(row, column, tooltip);
	}
	
	
	public void removeToolTip(int row, int column) {
		if (nvicRenderer != null)
			nvicRenderer.removeToolTip(row, column);
	}
	
	
	public void setFontColor(int row, int column, Color color) {
		if (nvicRenderer != null)
			nvicRenderer.setFontColor(row, column, color);
	}
	
	public void resetFontColor(int row, int column) {
		// Restores the default colour only on managed rows when priorities are editable. Otherwise
		// columns 2 and 3 return to gray and columns 0 and 1 are left as they are.
		if (nvicRenderer != null) {
			if (!disablePio && managed[row])
				nvicRenderer.resetFontColor(row, column);
			else if (column > 1)
				nvicRenderer.setFontColor(row, column, Color.GRAY);
		}
	}

	/**
	 * Writes to the model, which also notifies cellChanged, then updates the cloned vector found
	 * through the comment in column 0. Priority values given as strings are parsed by getInt.
	 */
	public void setValueAt (Object value, int row, int column) {
		this.getModel().setValueAt(value, row, column);
		NvicVector cur = hashVectors.get((String)getValueAt(row,0));
		if (cur != null) {
			switch (column) {
			case 1:
				cur.setInterruptEnabled((Boolean)value);
				break;
			case 2:
				cur.setInterruptPremptionPriority(getInt(value));
				break;
			case 3:
				cur.setInterruptSubPriority(getInt(value));
				break;
			}
		}
	}
	
	/**
	 * Parses strings and unboxes integers. Anything else, including null, gives -1. A non-numeric
	 * string throws NumberFormatException, because that parse sits outside the try.
	 */
	private int getInt(Object value) {
		if (value instanceof String)
			return  Integer.parseInt((String)value);
		try {
			return (int)value;
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Reuses the showAllInterrupts value stored by the three-flag buildTable. That method must
	 * have run first, since the vector lists are null until then.
	 */
	public NvicTableModel sort(boolean sorted, boolean showOnlyEnabledIps) {
		ArrayList<NvicVector> uiVectors;
		if (sorted) {
			Collections.sort(sortedVectors);
			uiVectors = sortedVectors;
		} else 
			uiVectors = unsortedVectors;
		return buildTable(showall, showOnlyEnabledIps, uiVectors);
	}

	
	/**
	 * Normalises model values. In column 1 the string true becomes Boolean true. Columns 2 and 3
	 * become Integer: for example "7" gives 7, and "x" or null gives 0. Columns above 3 read as
	 * null.
	 */
	public Object getValueAt (int row, int col) {
		Object ret = this.getModel().getValueAt(row, col);
		switch (col) {
		case 0:
			return ret;
		case 1:
			if (ret instanceof String)
				return ret.equals("true");
			return ret;
		case 2:
		case 3:
			try {
				return Integer.parseInt(ret.toString());
			} catch (Exception e) {
				return 0;
			}
		default:
			return null;
		}
	}

	
	@Override
	public void cellChanged(int row, int col) {
		try {
			NvicVector cur = hashVectors.get((String)getValueAt(row,0));
			if (cur != null) {
				switch (col) {
					case 1:
						cur.setInterruptEnabled((Boolean)getValueAt(row, col));
						break;
					case 2:
						cur.setInterruptPremptionPriority((Integer)getValueAt(row, col));
						break;
					case 3:
						cur.setInterruptSubPriority((Integer)getValueAt(row, col));
						break;
				}
		}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stores each column's preferred width under nvic.<instance in lower case>.table.column<i>.
	 * For example, instance ADC1 gives nvic.adc1.table.column2, and no instance gives
	 * nvic.table.column2.
	 */
	public void saveColumnWidth(String instance) {
		ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		DefaultTableColumnModel colModel = (DefaultTableColumnModel)this.getColumnModel();
		String str="";
		if (instance != null)
			str=instance.toLowerCase()+".";
		for (int i=0; i<this.getColumnCount(); i++) {
			TableColumn col = colModel.getColumn(i);
			prefs.writeString("nvic."+str+"table.column"+(i),""+(col.getPreferredWidth()));
		}
	}
	
	/**
	 * Reads the keys that saveColumnWidth writes, using this table's instanceName. A missing or
	 * unparsable entry leaves the packed width in place.
	 */
	private void restoreColumnWidth() {
		ToolPreferences prefs = IOConfigurator.getPreferencesAccessor();
		DefaultTableColumnModel colModel = (DefaultTableColumnModel)this.getColumnModel();
		String str = "";
		if (instanceName != null)
			str = instanceName.toLowerCase()+".";
		for (int i=0; i<this.getColumnCount(); i++) {
			TableColumn col = colModel.getColumn(i);
			String val = prefs.readString("nvic."+str+"table.column"+(i), null);
			if (val != null)
				try {
					col.setPreferredWidth(Integer.parseInt(val));
					col.setWidth(Integer.parseInt(val));
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * Marks a priority above max in red, with a tooltip giving the allowed range. Example: max 15
	 * and value 16 give "Value must be between 0 and 15". In-range values get their colour reset
	 * and their tooltip removed.
	 */
	private void checkValue(int row, int col, int max) {
		if ((Integer)getValueAt(row, col) > max) {
			setFontColor(row, col, Color.RED);
			switch (max) {
			case 0:
				addToolTip(row, col, "Value must be 0");
				break;
			case 1:
				addToolTip(row, col, "Value must be 0 or 1");
				break;
			default:
				addToolTip(row, col, "Value must be between 0 and "+max);
			}
			
		}
		else {
			resetFontColor(row, col);
			removeToolTip(row, col);
			
		}
	}
	
}
