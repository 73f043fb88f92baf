/*
 * Plugs a FreeRTOS view into the IP plugin framework. onEnable builds a ParamManager for the ip
 * instance once and seeds its shared-component states with "CONFIGURED". getUI,
 * getConfigurationState and getDependencyList all work through that manager, so onEnable must run
 * before them. main registers this class for debugging against instance names matching
 * "FREERTOS.*" and then starts the configurator.
 */
package com.st.microxplorer.plugins.ip.freertos;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class FreeRTOS extends IPUIPlugin  implements ButtonStateConstants {
	
	private MainPanel m_clMainPanel = null;
	private ParamManager m_clParamManager = null;
	private myTab	myPanelTab = null;

	@Override
	public Component getUI() {
		// A new panel is built on every call, each one sharing the same manager.
		m_clMainPanel = new MainPanel(this, m_clParamManager);
		return m_clMainPanel;
	}
	
	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
        System.out.println("FreeRTOS::onEnable");
		// The null check keeps the existing manager and its state when the plugin is enabled
		// again.
		if(m_clParamManager == null ) {
			m_clParamManager = new ParamManager(ip);
			List<String> sharedComponentsStates = new ArrayList<String>();
			sharedComponentsStates.add("CONFIGURED");
			m_clParamManager.setSharedComponentsStates(sharedComponentsStates);
		}
	}
	
	public static void main(String[] args){
		System.out.println("FreeRTOS::main");
		Class ipPluginClass = FreeRTOS.class;
		String ipMatch = "FREERTOS.*";
		IpPluginManagement.registerViewForDebug(ipPluginClass,ipMatch);
	    IOConfigurator.main(args);
	}
	
	@Override
	public String getConfigurationState() {
		return m_clParamManager.getConfigurationState();
	}

	@Override
	public List<String> getDependencyList() {
		// Dependencies come from the shared-component states the manager was given in onEnable.
		List<String> dependencies = m_clParamManager.fetchSharedComponentsDependency();
		System.out.println("Dependency for "+ip.getInstanceName() +" : "+ dependencies);
		return dependencies;
	}
	
}
