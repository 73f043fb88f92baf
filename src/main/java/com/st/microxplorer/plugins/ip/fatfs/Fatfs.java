/*
 * Connects the FATFS IP to the configurator UI. onEnable creates one ParamManager for the plugin's
 * ip, and getUI, getConfigurationState and getDependencyList all hand their work to it, so
 * onEnable must run before them. main registers this class for debugging and then starts the
 * configurator.
 */
package com.st.microxplorer.plugins.ip.fatfs;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.util.List;

/**
 * IPPLUGIN for the FATFS IP
 *
 */
public class Fatfs extends IPUIPlugin implements ButtonStateConstants{

	private MainPanel m_clMainPanel = null;
	private ParamManager m_clParamManager = null;
	
	

	@Override
	public Component getUI() {
		// A new MainPanel is built on each call and replaces the one stored before.
		m_clMainPanel = new MainPanel(this, m_clParamManager);
		return m_clMainPanel;
	}

	@Override
	public void onDisable() {
		
	}

	@Override
	public void onEnable() {		
		// Keeps one manager across repeated enables, so parameter state survives a disable and
		// re-enable.
		if (m_clParamManager == null) {
			m_clParamManager = new ParamManager(ip);
		}
	}
	
	public static void main(String[] args) {
		Class<?> ipPluginClass = Fatfs.class;
		// Pattern naming the IPs this plugin handles when running in debug.
		String ipMatch = "FATFS.*";
		
		// Register the panel as the panel to use for checking
		IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);
		
		IOConfigurator.main(args);
	}
	
	@Override
	public String getConfigurationState() {
		return m_clParamManager.getConfigurationState();
	}
	
	@Override
	public List<String> getDependencyList() {
		List<String> dependencies = m_clParamManager.fetchSharedComponentsDependency();
		// Printed to standard output on every call; the list is returned unchanged.
		System.out.println("dependency for " + ip.getInstanceName() + " : " + dependencies);
		return dependencies;
	}

}
