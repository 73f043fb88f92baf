/*
 * Stand-in for the l2fprod property sheet (com.l2fprod.common.propertysheet, l2fprod-common-sheet),
 * which no registry serves. Written from the program's callers; only the members they use.
 */
package com.l2fprod.common.propertysheet;

import java.beans.PropertyChangeListener;

/**
 * One row of a property sheet: a named, typed value in a category, possibly with sub-properties.
 */
public interface Property {

	String getName();

	String getDisplayName();

	String getShortDescription();

	Class getType();

	Object getValue();

	/** Sets the value and tells the listeners (source this property, old and new value). */
	void setValue(Object value);

	String getCategory();

	boolean isEditable();

	Property[] getSubProperties();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
