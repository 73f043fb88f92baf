package com.st.microxplorer.plugin;

import java.awt.Frame;

/**
 * Public interface which must be implemented by plugins main panels
 *
 */
public interface IPluginMainPanel 
{

	boolean isConfigLoaded();

	boolean isModified();

	/**
	 * setModified and resetModified raise and clear the flag that isModified reports.
	 */
	void setModified();

	void resetModified();

	Frame getFrame();

	boolean isOutputTabVisible();

	void setOutputTabVisible(boolean bVisible);

	IPluginColorsManager getColorsManager();

	void callHelp(String sKey);

	public void resetFamilyDbManager();

}
