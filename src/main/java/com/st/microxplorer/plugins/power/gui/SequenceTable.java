/*
 * Shows a power sequence as a Swing table with one row per step, backed by a ModeleTable built
 * from the fixed column titles. Row edits go through the model. After a removal or a reorder,
 * sortRows rewrites the Step column so the steps read 1, 2, 3 in row order. A header popup menu
 * has one check box per column: unchecking removes the column's TableColumn from the view, and
 * checking re-adds the stored TableColumn and moves it back into model order. Call
 * addTableHeaderPopupMenu once the columns exist, because columns removed before that call get no
 * menu item.
 */
package com.st.microxplorer.plugins.power.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SequenceTable extends JTable {
	
	private String[] columnNames = { "Step", "Mode", "Range/Scale", "Memory", "Clock Config", "Src Freq",
			"CPU/Bus Freq", "Peripherals", "Add. Current", "Step Current", "Duration", "DMIPS" };
	
	/**
	 * These are model column indices. They match the positions in columnNames and in the rows
	 * built by addItem, and they stay valid while columns are hidden, unlike view indices.
	 */
	public static final int STEP_COLUMN           = 0;
	public static final int MODE_COLUMN           = 1;
	public static final int VCORE_COLUMN          = 2;
	public static final int MEMORY_COLUMN         = 3;
	public static final int OSCILLATOR_COLUMN     = 4;
	public static final int FREQUENCY_COLUMN      = 5;
	public static final int CPU_FREQUENCY_COLUMN       = 6;
	public static final int PERIPHERALS_COLUMN    = 7;
	public static final int USERS_CONSO_COLUMN    = 8;
	public static final int AVERAGE_CURRENT_COLUMN = 9;
	public static final int DURATION_COLUMN       = 10;
	public static final int DMIPS_COLUMN          = 11;
	
	/**
	 * Holds the model column count for duplicateRow's copy loop.
	 */
	private int column;

	private ModeleTable tableModel;
	/**
	 * Keyed by column name, so showing a column again restores the same TableColumn object with
	 * its settings.
	 */
	private Map<String, TableColumn> hiddenColumnMap = new HashMap<String, TableColumn>();//记录隐藏的列
	//记录列表头菜单选择的是否过，如果没有，用户再先选择一次才能有效，避免字面不一致问题
	private Map<TableColumn, Boolean> enableColumnMap = new HashMap<TableColumn, Boolean>(); 
	/**
	 * Filled by the removeColumn override, so it also holds columns hidden through the menu; the
	 * shown code only adds to it.
	 */
	private List<TableColumn> removeList = new ArrayList<TableColumn>();  //移除的列
	private JPopupMenu popupMenu = new JPopupMenu();

	public SequenceTable() {
		tableModel = new ModeleTable(columnNames);
		setModel(tableModel);
		// Row sorting stays off so that view row indices equal model row indices, which sortRows,
		// upRows and downRows rely on when they mix getRowCount with model indices.
		setAutoCreateRowSorter(false);
		// Dragging a column edge resizes only that column and the one next to it.
		setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component comp = super.prepareRenderer(renderer, row, column);

		if (comp instanceof JComponent) {
			JComponent jcomp = (JComponent) comp;
			// The full cell text becomes a tooltip only when the rendered component is wider than
			// the cell, that is, when the text is cut off. The else branch clears the tooltip
			// because the same renderer component is reused for other cells.
			if (comp.getPreferredSize().width > getCellRect(row, column, false).width) {
				jcomp.setToolTipText(java.util.Objects.toString(getValueAt(row, column), null));
			} else {
				jcomp.setToolTipText(null);
			}
		}
		return comp;
	}

	/**
	 * Appends a step built from the arguments. Duration and averageCurrent arrive in that order
	 * but land in columns 10 and 9, matching the Duration and Step Current titles. The step is
	 * stored as given, not renumbered.
	 */
	public void addItem(int step, String mode, String vcore, String memory, String oscillator, String frequency,
			String CPUFrequency, String peripherals, String userConsumption, String duration, String averageCurrent, String dmips) {

		ArrayList<Object> newRow = tableModel.createRow();
		newRow.set(0, step);
		newRow.set(1, mode);
		newRow.set(2, vcore);
		newRow.set(3, memory);
		newRow.set(4, oscillator);
		newRow.set(5, frequency);
		newRow.set(6, CPUFrequency);
		newRow.set(7, peripherals);
		newRow.set(8, userConsumption);
		newRow.set(9, averageCurrent);
		newRow.set(10, duration);
		newRow.set(11, dmips);
				
		tableModel.addRow(newRow);
	}

	/**
	 * An out-of-range index is ignored, but the steps are renumbered either way.
	 */
	public void removeItem(int index) {
		if (index >= 0 && index <= tableModel.getRowCount() - 1) {
			tableModel.removeRow(index);
		}

		sortRows();
	}
	
	/**
	 * Appends a copy of model row index at the end, numbered getRowCount() + 1, and leaves the
	 * source row in place. Columns 1 onward are cast to String, so they must hold strings or null.
	 */
	public void duplicateRow(int index) {
		if (index >= 0) {
			column = getModel().getColumnCount();
			ArrayList<Object> newRow = tableModel.createRow();
			newRow.set(0,getRowCount() + 1);
			for (int i=1; i<column; i++) {
				String content = (String) getModel().getValueAt(index,i);
				newRow.set(i,content);
			}
			tableModel.addRow(newRow);
		}
	}

	/**
	 * Rewrites column 0 with 1-based positions. For example, after removing the second of four
	 * rows, the remaining steps read 1, 2, 3 instead of 1, 3, 4.
	 */
	public void sortRows() {
		for (int i = 0; i < getRowCount(); i++) {
			tableModel.setValueAt(i + 1, i, 0);
		}
	}

	/**
	 * Moves the row one place up, renumbers the steps and keeps the moved row selected at its new
	 * position; index 0 is left alone.
	 */
	public void upRows(int index) {
		if (index > 0) {
			tableModel.upRow(index);
			sortRows();
			getSelectionModel().setSelectionInterval(index-1, index-1);
		}
	}

	/**
	 * Mirrors upRows: the last row stays put, and the row-count check leaves a single-row table
	 * unchanged.
	 */
	public void downRows(int idx) {
		if (idx < getRowCount()-1) {
			if (getRowCount() > 1) {
				tableModel.downRow(idx);
				sortRows();
				getSelectionModel().setSelectionInterval(idx+1, idx+1);
			}
		}
	}

	/**
	 * Replaces the row at position step - 1 with a row built like addItem's, so step must be the
	 * 1-based number of an existing row.
	 */
	public void editItem(int step, String mode, String vcore, String memory, String oscillator, String frequency,
			String CPUFrequency, String peripherals, String userConsumption, String duration, String averageCurrent, String dmips) {
		
		ArrayList<Object> newRow = tableModel.createRow();
		newRow.set(0, step);
		newRow.set(1, mode);
		newRow.set(2, vcore);
		newRow.set(3, memory);
		newRow.set(4, oscillator);
		newRow.set(5, frequency);
		newRow.set(6, CPUFrequency);
		newRow.set(7, peripherals);
		newRow.set(8, userConsumption);
		newRow.set(9, averageCurrent);
		newRow.set(10, duration);
		newRow.set(11, dmips);
		
		tableModel.editRow(step - 1, newRow);
	}
	
	public void removeAlItems() {
		tableModel.removeAll();
	}

	/**
	 * 表格移除某一列
	 */
	@Override
	public void removeColumn(TableColumn tableColumn) {
		super.removeColumn(tableColumn);
		// Records each removed column once, whether a caller or the header menu removed it;
		// setTableHeaderPopumMenu skips every column recorded here.
		if (!removeList.contains(tableColumn)) {
			removeList.add(tableColumn);
		}
	}

	/**
	 * 设置头菜单可见
	 * @param tableColumn 表格列
	 * @param enable 是否可见，true表示可见
	 */
	public void setTableHeaderEnable(TableColumn tableColumn, boolean enable) {
		if (tableColumn == null) {
			return ;
		}
		MenuElement[] menus = popupMenu.getSubElements();
	    // The state is stored even when no menu item exists yet, and it then becomes the item's
	    // initial check mark. Column visibility itself is not changed here.
	    enableColumnMap.put(tableColumn, enable);
	    for (int i = 0; i < menus.length; i++) {
	        Component component = menus[i].getComponent();
	        if (component instanceof JCheckBoxMenuItem) {
                JCheckBoxMenuItem menu = (JCheckBoxMenuItem) component;
                if (menu.getText().equals(tableColumn.getHeaderValue())) { //为了准确找到对应的菜单
                    menu.setSelected(enable);
                    menu.setEnabled(enable);//置为该值，是为了方便用户改变
                }
            }
        }
    }
  
	/**
	 * 为表格增加弹出菜单
	 */
	public void addTableHeaderPopupMenu() {
		setTableHeaderPopumMenu();
		this.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) { 
				if (e.isPopupTrigger()) {
					// The point comes from the header's mouse event but the menu is shown on the
					// table component, hence the fixed upward shift.
					popupMenu.show(SequenceTable.this,e.getX(),e.getY() - 25);//-25 为了避免特例，自己测试看效果，-距离视情况而定
				}
			}
		});
	}
	
	/**
     * 给表头设置弹出菜单
     */
    private void setTableHeaderPopumMenu() {
    	int columns = getModel().getColumnCount();  //表格模型的列
    	TableColumn tc = null;
    	for (int i = 0; i < columns; i++) {
    		String columnName = getModel().getColumnName(i);  //从模型中取出的列名
    		if (removeList.stream().anyMatch(c -> columnName.equals(c.getHeaderValue()))) {//不希望移除的列能显现   			
    			continue;
    		}
    		// getColumn looks the column up by identifier, which for auto-created columns falls
    		// back to the header value, that is, the model column name.
    		tc = getColumn(columnName);
    		if (tc != null) {
    			JCheckBoxMenuItem menu = new JCheckBoxMenuItem(columnName);// 用模型中取出的列名
    			popupMenu.add(menu);	
    			Boolean enable = enableColumnMap.get(tc);
    			menu.setSelected(enable == null ? true : enable);//默认是可见的
    			menu.addActionListener(new ActionListener() {				
    				@Override
    				public void actionPerformed(ActionEvent e) {
    					// Each toggle hides or shows the column named on the item.
    					setColumnMenuShow(menu.getText(), menu.isSelected());
    				}
    			});
    		}			
		}
    }

	/**
	 * 设置列是否显示
	 * @param columnName 列名
	 * @param enable 是否可见，true表示可见
	 */
	private void setColumnMenuShow(String columnName, boolean enable) {
		TableColumn tc = null;
		// Hiding stores the TableColumn under its name before removing it, because the view no
		// longer holds it afterwards; the removeColumn override also adds it to removeList.
		if (!enable) {
			tc = getColumn(columnName);
			if (tc != null) {
				hiddenColumnMap.put(columnName, tc);
				removeColumn(tc);
			}
		} else {
			// Showing appends the stored column at the right end, so moveColumn must put it back
			// in model order. A name that was never hidden has no entry and is ignored.
			tc = hiddenColumnMap.get(columnName);
			if (tc != null) {
				addColumn(tc);
				moveColumn(tc);
			}
		}
	}
	
	/**
	 * 移列造成乱序，需要调整过来
	 * @param tc
	 */
	private void moveColumn(TableColumn tc) {
		// Finds the column's model index by header text, then moves the last view column, the one
		// just appended, in front of the first view column with a higher model index. Example:
		// hiding and showing Memory (model 3) leaves it at view index 11; view index 3 holds model
		// 4, so it moves from 11 to 3. If no later column is visible, it stays at the end, which
		// is already in order.
		int columns = getModel().getColumnCount();
		boolean found =false;
		int curColumnIndex = 0;
		for (int i = 0; i < columns; i++) {
			String columnName = getModel().getColumnName(i);
			if (tc.getHeaderValue().equals(columnName)) {
				found = true;
				curColumnIndex = i;
				break;
			}
		}
		if (found) {
			for (int i = 0; i < getColumnCount(); i++) {
				int modelColumn = convertColumnIndexToModel(i);
				if (modelColumn > curColumnIndex) {
					moveColumn(getColumnCount() - 1, i);
					return;
				}
			}
		}
	}
}
