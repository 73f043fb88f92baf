/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a property sheet: a tree of items (categories, properties, sub-properties) of which
 * the rows are the shown ones. Column 0 holds the item, column 1 the property's value.
 * <p>
 * A category item is made when the first property of its category is added, expanded, and
 * dropped with its last property, so its expanded state goes with it. A property item with
 * sub-properties starts collapsed.
 */
public class PropertySheetTableModel extends AbstractTableModel implements PropertySheet {

	private static final long serialVersionUID = 1L;

	private final List<Property> properties = new ArrayList<Property>();
	private final List<Item> roots = new ArrayList<Item>();
	private final List<Item> rows = new ArrayList<Item>();
	private int mode = VIEW_AS_FLAT_LIST;

	/**
	 * One node of the sheet: a category (no property, no parent) or a property.
	 */
	public class Item {
		private final String category;
		private final Property property;
		private final Item parent;
		private final List<Item> children = new ArrayList<Item>();
		private boolean expanded;

		private Item(String category) {
			this.category = category;
			this.property = null;
			this.parent = null;
			this.expanded = true;
		}

		private Item(Property property, Item parent) {
			this.category = null;
			this.property = property;
			this.parent = parent;
			Property[] subProperties = property.getSubProperties();
			if (subProperties != null) {
				for (Property sub : subProperties) {
					children.add(new Item(sub, this));
				}
			}
		}

		/** The category name for a category row, the display name for a property row. */
		public String getName() {
			return property == null ? category : property.getDisplayName();
		}

		/** The property of a property row, null for a category row. */
		public Property getProperty() {
			return property;
		}

		public boolean isProperty() {
			return property != null;
		}

		/** The category or parent property row; null for a category, or a property of a flat list. */
		public Item getParent() {
			return parent;
		}

		/** Whether the row has rows under it that toggle() shows or hides. */
		public boolean hasToggle() {
			return !children.isEmpty();
		}

		/** Whether the rows under this one are shown. */
		public boolean isVisible() {
			return expanded;
		}

		/** Shows the rows under this one when hidden, hides them when shown. */
		public void toggle() {
			if (hasToggle()) {
				expanded = !expanded;
				refresh();
			}
		}

		/** The number of property rows above this one in its branch. */
		public int getDepth() {
			int depth = 0;
			for (Item it = parent; it != null && it.isProperty(); it = it.parent) {
				depth++;
			}
			return depth;
		}
	}

	/** Shows the properties as a flat list or under their categories; rows start over. */
	public void setMode(int mode) {
		this.mode = mode;
		roots.clear();
		for (Property property : properties) {
			place(property);
		}
		refresh();
	}

	public void addProperty(Property property) {
		properties.add(property);
		place(property);
		refresh();
	}

	public void removeProperty(Property property) {
		if (!properties.remove(property)) {
			return;
		}
		for (int i = roots.size() - 1; i >= 0; i--) {
			Item root = roots.get(i);
			if (root.property == property) {
				roots.remove(i);
			} else if (!root.isProperty()) {
				for (int j = root.children.size() - 1; j >= 0; j--) {
					if (root.children.get(j).property == property) {
						root.children.remove(j);
					}
				}
				if (root.children.isEmpty()) {
					roots.remove(i);
				}
			}
		}
		refresh();
	}

	/** The item shown at a row. */
	public Item getPropertySheetElement(int row) {
		return rows.get(row);
	}

	private void place(Property property) {
		if (mode != VIEW_AS_CATEGORIES) {
			roots.add(new Item(property, null));
			return;
		}
		String name = property.getCategory() == null ? "" : property.getCategory();
		Item category = null;
		for (Item root : roots) {
			if (name.equals(root.category)) {
				category = root;
			}
		}
		if (category == null) {
			category = new Item(name);
			roots.add(category);
		}
		category.children.add(new Item(property, category));
	}

	private void refresh() {
		rows.clear();
		addRows(roots);
		fireTableDataChanged();
	}

	private void addRows(List<Item> items) {
		for (Item item : items) {
			rows.add(item);
			if (item.expanded) {
				addRows(item.children);
			}
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? "Property" : "Value";
	}

	public Object getValueAt(int row, int column) {
		Item item = rows.get(row);
		if (column == 0) {
			return item;
		}
		return item.isProperty() ? item.property.getValue() : null;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		Item item = rows.get(row);
		return column == 1 && item.isProperty() && item.property.isEditable();
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (isCellEditable(row, column)) {
			rows.get(row).property.setValue(value);
		}
	}
}
