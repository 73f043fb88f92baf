/*
 * Declares what the rest of the GUI needs from the main window: its shared actions, main panel,
 * menu bar, preferences and root frame, plus caption and menu refreshes, re-packing, dialog
 * centering and exit handling.
 */
package com.st.microxplorer.maingui;

import java.awt.Frame;

import javax.swing.JDialog;

public interface IMainframe {
	
	public abstract CommonActions getActionList();
	
	public abstract void updateConfigMenus();
	
	public abstract void UpdateCaption();
	
	public abstract void centerDialog(final JDialog dlg);
	
	public abstract MainPanel getMainPanel();
	
	public abstract ToolPreferences getPreferencesAccessor();
	
	public abstract void prepareForExit();
	
	public abstract void callpack();
	
	public abstract Frame getRootFrame();
	
	public abstract MenuBar getMxpMenuBar();
}
