/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A property that holds its value itself.
 */
public class DefaultProperty implements Property, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;
	private String shortDescription;
	private Class type;
	private boolean editable = true;
	private String category;
	private Object value;
	private final List<Property> subProperties = new ArrayList<Property>();
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value; the listeners hear of it, with this property as source, when the new value
	 * differs from the old one.
	 */
	public void setValue(Object value) {
		Object oldValue = this.value;
		this.value = value;
		listeners.firePropertyChange(name, oldValue, value);
	}

	public Property[] getSubProperties() {
		return subProperties.toArray(new Property[subProperties.size()]);
	}

	public void addSubProperty(Property subProperty) {
		subProperties.add(subProperty);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	@Override
	public String toString() {
		return "name=" + name + ", displayName=" + displayName + ", category=" + category + ", value=" + value;
	}
}
