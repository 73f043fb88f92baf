/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.EventObject;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The table of a property sheet. Column 0 shows the names (category rows in bold, with a +/- box
 * where rows hang under a row; a click on a category row or on the box toggles it), column 1 the
 * values through the renderer factory, edited through the editor factory. A value cell of a
 * property that is not editable is shown disabled.
 */
public class PropertySheetTable extends JTable {

	private static final long serialVersionUID = 1L;
	private static final int INDENT = 16;
	private static final Color CATEGORY_BACKGROUND = new Color(0xE8, 0xE8, 0xE8);

	private PropertyEditorFactory editorFactory = new PropertyEditorRegistry();
	private PropertyRendererFactory rendererFactory = new PropertyRendererRegistry();
	private boolean wantsExtraIndent = true;
	/** The value renderers, built once a property and dropped when its value changes. */
	private final Map<Property, TableCellRenderer> renderers = new IdentityHashMap<Property, TableCellRenderer>();
	private final NameRenderer nameRenderer = new NameRenderer();
	private TableCellEditor nextEditor;

	public PropertySheetTable(PropertySheetTableModel model) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		// a value typed in an editor is kept when the focus leaves the table
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				if (row < 0 || column < 0) {
					return;
				}
				PropertySheetTableModel.Item item = getSheetModel().getPropertySheetElement(row);
				if (!item.hasToggle()) {
					return;
				}
				int x = e.getX() - getCellRect(row, 0, false).x - indentOf(item);
				if (!item.isProperty() || (column == 0 && x >= 0 && x < INDENT)) {
					item.toggle();
					if (row < getRowCount()) {
						setRowSelectionInterval(row, row);
					}
				}
			}
		});
	}

	public PropertySheetTableModel getSheetModel() {
		return (PropertySheetTableModel) getModel();
	}

	/** Whether the properties are set in by one more step than their level. */
	public void setWantsExtraIndent(boolean wantsExtraIndent) {
		this.wantsExtraIndent = wantsExtraIndent;
		repaint();
	}

	public void setEditorFactory(PropertyEditorFactory editorFactory) {
		this.editorFactory = editorFactory;
	}

	public void setRendererFactory(PropertyRendererFactory rendererFactory) {
		this.rendererFactory = rendererFactory;
		renderers.clear();
		repaint();
	}

	/** Called when a property's value changed: its cell gets a new renderer. */
	void valueChanged(Property property) {
		renderers.remove(property);
		repaint();
	}

	void forget(Property property) {
		renderers.remove(property);
	}

	private int indentOf(PropertySheetTableModel.Item item) {
		if (!item.isProperty()) {
			return 0;
		}
		return INDENT * (item.getDepth() + (wantsExtraIndent ? 1 : 0));
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		PropertySheetTableModel.Item item = getSheetModel().getPropertySheetElement(row);
		if (column == 0 || !item.isProperty()) {
			return nameRenderer;
		}
		Property property = item.getProperty();
		TableCellRenderer renderer = renderers.get(property);
		if (renderer == null) {
			renderer = rendererFactory.createTableCellRenderer(property);
			if (renderer == null) {
				renderer = rendererFactory.createTableCellRenderer(property.getType());
			}
			if (renderer == null) {
				renderer = new DefaultCellRenderer();
			}
			renderers.put(property, renderer);
		}
		return renderer;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		PropertySheetTableModel.Item item = getSheetModel().getPropertySheetElement(row);
		if (column == 1 && item.isProperty()) {
			component.setEnabled(isEnabled() && item.getProperty().isEditable());
		}
		return component;
	}

	/**
	 * Asks the editor factory for the property's editor; a property without one is not edited.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		if (isEditing() && !getCellEditor().stopCellEditing()) {
			return false;
		}
		// stopping an edit may have rebuilt the rows
		if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount()
				|| !isCellEditable(row, column)) {
			return false;
		}
		Property property = getSheetModel().getPropertySheetElement(row).getProperty();
		PropertyEditor editor = editorFactory.createPropertyEditor(property);
		if (editor == null || editor.getCustomEditor() == null) {
			return false;
		}
		nextEditor = new CellEditor(editor);
		try {
			return super.editCellAt(row, column, e);
		} finally {
			nextEditor = null;
		}
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		return nextEditor != null ? nextEditor : super.getCellEditor(row, column);
	}

	/**
	 * A table cell editor around a property editor. The edit ends when the property editor reports
	 * a new value, on Enter in a text field, on a click in another cell or when the focus leaves
	 * the table; the table then sets the editor's value into the property.
	 */
	private static class CellEditor extends AbstractCellEditor implements TableCellEditor, PropertyChangeListener {
		private static final long serialVersionUID = 1L;
		private final PropertyEditor editor;
		private final Component component;

		CellEditor(PropertyEditor editor) {
			this.editor = editor;
			this.component = editor.getCustomEditor();
			if (component instanceof JTextField) {
				((JTextField) component).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						stopCellEditing();
					}
				});
			}
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			if (value != null) {
				editor.setValue(value);
			}
			editor.addPropertyChangeListener(this);
			return component;
		}

		public Object getCellEditorValue() {
			return editor.getValue();
		}

		public void propertyChange(PropertyChangeEvent evt) {
			editor.removePropertyChangeListener(this);
			stopCellEditing();
		}

		@Override
		public void cancelCellEditing() {
			editor.removePropertyChangeListener(this);
			super.cancelCellEditing();
		}

		@Override
		public boolean stopCellEditing() {
			editor.removePropertyChangeListener(this);
			return super.stopCellEditing();
		}
	}

	/**
	 * The name cells and the category rows.
	 */
	private class NameRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			PropertySheetTableModel.Item item = getSheetModel().getPropertySheetElement(row);
			// back to the table's background (a category row sets its own)
			setBackground(null);
			super.getTableCellRendererComponent(table, column == 0 ? item.getName() : null, isSelected, false,
					row, column);
			setIcon(column == 0 && item.hasToggle() ? new ToggleIcon(item.isVisible()) : null);
			setBorder(BorderFactory.createEmptyBorder(0, indentOf(item), 0, 0));
			setEnabled(table.isEnabled());
			if (item.isProperty()) {
				setFont(table.getFont());
				setToolTipText(item.getProperty().getShortDescription());
			} else {
				setFont(table.getFont().deriveFont(Font.BOLD));
				setToolTipText(null);
				if (!isSelected) {
					setBackground(CATEGORY_BACKGROUND);
				}
			}
			return this;
		}
	}

	/**
	 * A small box with a minus when the rows under it are shown, a plus when they are hidden.
	 */
	private static class ToggleIcon implements Icon {
		private final boolean expanded;

		ToggleIcon(boolean expanded) {
			this.expanded = expanded;
		}

		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 9;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.WHITE);
			g.fillRect(x, y, 8, 8);
			g.setColor(Color.GRAY);
			g.drawRect(x, y, 8, 8);
			g.setColor(Color.BLACK);
			g.drawLine(x + 2, y + 4, x + 6, y + 4);
			if (!expanded) {
				g.drawLine(x + 4, y + 2, x + 4, y + 6);
			}
		}
	}
}
