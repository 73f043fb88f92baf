package com.st.microxplorer.plugin;

import javax.swing.JMenu;

/**
 * Public interface of the main menu bar, given to plugins so they can add their own menus
 *
 */
public interface IPluginMenuBar
{
	/**
	 * Menus every configuration has
	 */
	enum standardMenu {FILE_MENU, WINDOWS_MENU, HELP_MENU}

	/**
	 * Drop the plugins' menus and rebuild the standard ones
	 */
	void reset();

	/**
	 * @param stdMenu one of the standard menus
	 * @return the menu, to which a plugin may add items
	 */
	JMenu getStandardMenu(standardMenu stdMenu);

	/**
	 * Append a menu to the bar
	 */
	void addCustomMenu(JMenu newmenu);

	/**
	 * Insert a menu in the bar at pos (appended when pos is past the last menu)
	 */
	void addCustomMenu(JMenu newmenu, int pos);
}
