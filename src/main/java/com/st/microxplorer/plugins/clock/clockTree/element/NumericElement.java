/*
 * Element exposing a typed list of values, a setter and the value class.
 */
package com.st.microxplorer.plugins.clock.clockTree.element;

import java.util.List;

public interface NumericElement<typeEnv> {

	List<typeEnv> getValues();

	void setValue(typeEnv val);

	Class  getValuesType();
}
