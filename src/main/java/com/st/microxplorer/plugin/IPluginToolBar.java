package com.st.microxplorer.plugin;

import javax.swing.JToolBar;

/**
 * Public interface of the main tool-bar panel, given to plugins so they can add their own tool-bars
 *
 */
public interface IPluginToolBar
{
	/**
	 * Tool-bars every configuration has
	 */
	enum standardTB {FILE_TB, HELP_TB}

	/**
	 * Drop the plugins' tool-bars and rebuild the standard ones
	 */
	void reset();

	/**
	 * Append a tool-bar
	 */
	void addCustomToolBar(JToolBar tb);

	/**
	 * Insert a tool-bar at pos (appended when pos is past the last one)
	 */
	void addCustomToolBar(JToolBar tb, int pos);

	/**
	 * @param destTB one of the standard tool-bars
	 * @return the tool-bar, to which a plugin may add buttons
	 */
	JToolBar getStandardToolBar(standardTB destTB);
}
