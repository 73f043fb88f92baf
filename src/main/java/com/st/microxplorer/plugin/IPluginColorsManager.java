package com.st.microxplorer.plugin;

import java.awt.Color;
import java.beans.PropertyChangeListener;

/**
 * Public interface of the shared colors registry. A change of color is notified to the listeners
 * with the property name "SharedColors".
 *
 */
public interface IPluginColorsManager
{
	/**
	 * @return the color registered under colorID, null if none
	 */
	Color getColor(String colorID);

	/**
	 * Change a registered color and notify the listeners
	 */
	void setColor(String colorID, Color newColor);

	/**
	 * Register (or overwrite) a color under colorID
	 */
	void registerColor(String colorID, Color colorDefault);

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);
}
