/*
 * Contract for a parameter tab: apply, save or cancel edits; expose its component, title and
 * index.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import java.awt.Component;

public  interface ParamTabInterface {
	public void apply();
	public void save();
	public void cancel();
	public Component getUI();
	public String getTabTitle();
	public int getTabIndex();
}
