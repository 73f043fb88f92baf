/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use, with the
 * program's own additions: hideSortingButton, hideToggleButton, hideAdvancedParameterCbx and
 * getAdvancedParameterCbx.
 */
package com.l2fprod.common.propertysheet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A property sheet: a tool bar (a categories and a sort button, which the callers hide, and an
 * "advanced parameters" check box whose meaning the caller gives it), the table of properties and a pane
 * with the description of the selected row.
 * <p>
 * When a property's value changes (an edit, or a call of its setValue), the sheet change listeners
 * get the property's event: source the property, with the old and the new value.
 */
public class PropertySheetPanel extends JPanel implements PropertySheet {

	private static final long serialVersionUID = 1L;

	private final PropertySheetTableModel model = new PropertySheetTableModel();
	private final PropertySheetTable table = new PropertySheetTable(model);
	private final List<PropertyChangeListener> sheetListeners = new CopyOnWriteArrayList<PropertyChangeListener>();
	private final JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
	private final JToggleButton toggleButton = new JToggleButton("Categories");
	private final JToggleButton sortButton = new JToggleButton("Sort");
	private final JCheckBox advancedParameterCbx = new JCheckBox("Advanced");
	private final JEditorPane description = new JEditorPane("text/html", "");
	private final JScrollPane descriptionScroll = new JScrollPane(description);

	private final PropertyChangeListener valueListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			table.valueChanged((Property) evt.getSource());
			for (PropertyChangeListener listener : sheetListeners) {
				listener.propertyChange(evt);
			}
		}
	};

	public PropertySheetPanel() {
		super(new BorderLayout());
		toolBar.add(toggleButton);
		toolBar.add(sortButton);
		toolBar.add(advancedParameterCbx);
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);

		description.setEditable(false);
		descriptionScroll.setPreferredSize(new Dimension(100, 70));
		add(descriptionScroll, BorderLayout.SOUTH);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				showDescription();
			}
		});
	}

	public PropertySheetTable getTable() {
		return table;
	}

	/** PropertySheet.VIEW_AS_CATEGORIES or VIEW_AS_FLAT_LIST. */
	public void setMode(int mode) {
		if (table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
		model.setMode(mode);
		toggleButton.setSelected(mode == VIEW_AS_CATEGORIES);
	}

	public void setEditorFactory(PropertyEditorFactory factory) {
		table.setEditorFactory(factory);
	}

	public void setRendererFactory(PropertyRendererFactory factory) {
		table.setRendererFactory(factory);
	}

	public void addProperty(Property property) {
		listen(property, true);
		model.addProperty(property);
	}

	public void removeProperty(Property property) {
		if (table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
		listen(property, false);
		model.removeProperty(property);
	}

	private void listen(Property property, boolean on) {
		if (on) {
			property.addPropertyChangeListener(valueListener);
		} else {
			property.removePropertyChangeListener(valueListener);
			table.forget(property);
		}
		Property[] subProperties = property.getSubProperties();
		if (subProperties != null) {
			for (Property sub : subProperties) {
				listen(sub, on);
			}
		}
	}

	/** The listener hears of every value change of the sheet's properties. */
	public void addPropertySheetChangeListener(PropertyChangeListener listener) {
		sheetListeners.add(listener);
	}

	public void setDescriptionVisible(boolean visible) {
		descriptionScroll.setVisible(visible);
		revalidate();
	}

	public void hideSortingButton() {
		sortButton.setVisible(false);
		updateToolBar();
	}

	public void hideToggleButton() {
		toggleButton.setVisible(false);
		updateToolBar();
	}

	public void hideAdvancedParameterCbx() {
		advancedParameterCbx.setVisible(false);
		updateToolBar();
	}

	/** The "advanced parameters" check box of the tool bar; the caller sets its action. */
	public JCheckBox getAdvancedParameterCbx() {
		return advancedParameterCbx;
	}

	private void updateToolBar() {
		toolBar.setVisible(sortButton.isVisible() || toggleButton.isVisible() || advancedParameterCbx.isVisible());
		revalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		table.setEnabled(enabled);
	}

	private void showDescription() {
		int row = table.getSelectedRow();
		String text = "";
		if (row >= 0 && row < table.getRowCount()) {
			PropertySheetTableModel.Item item = model.getPropertySheetElement(row);
			String title = item.getName() == null ? "" : item.getName().trim();
			String body = item.isProperty() ? item.getProperty().getShortDescription() : null;
			text = "<b>" + htmlBody(title) + "</b>" + (body == null ? "" : "<br>" + htmlBody(body));
		}
		description.setText("<html>" + text + "</html>");
		description.setCaretPosition(0);
	}

	/** The text as HTML to put in a page: the content of an HTML text, else the escaped text. */
	private static String htmlBody(String text) {
		if (text == null) {
			return "";
		}
		String trimmed = text.trim();
		if (trimmed.regionMatches(true, 0, "<html>", 0, 6)) {
			trimmed = trimmed.substring(6);
			if (trimmed.toLowerCase().endsWith("</html>")) {
				trimmed = trimmed.substring(0, trimmed.length() - 7);
			}
			return trimmed;
		}
		return trimmed.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
