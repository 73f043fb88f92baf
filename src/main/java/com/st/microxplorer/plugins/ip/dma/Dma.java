/*
 * Builds the DMA configuration panels in two ways: a tabbed view for the edited IP, with one tab
 * per controller plus a memory-to-memory tab, and single panels embedded in other IPs that support
 * DMA. Embedded panels are kept by IP so that later done callbacks can route cancel, apply or
 * update to the matching panel.
 */
package com.st.microxplorer.plugins.ip.dma;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.DMAController;
import com.st.microxplorer.mcu.DMAService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.Component;
import java.awt.Dialog;
import java.util.HashMap;

public class Dma extends IPUIPlugin implements CommonComponentProvider, ActionDoneListener {
	/**
	 * Filled by getCommonComponent, where a new panel replaces any earlier one for the same IP;
	 * done ignores an IP with no entry here.
	 */
	private HashMap<IP,DmaPanel> panels = new HashMap<IP,DmaPanel>();
	protected static String m2m = "MemToMem"; //Memory to Memory name   
	
	public Dma( ) { 
		// Registers under the "DMA" key so that other IPs can ask this plugin for embedded panels.
		CommonComponent.addProvider("DMA", this);            
	}
	
	@Override
	public Component getUI() {
		DmaTabbedPanel pane = new DmaTabbedPanel(super.getParent(), this);
		if(ip instanceof DMAService) {
			DMAService dma = (DMAService)ip;				
			for (DMAController ctrl : dma.getControllers()) {
				pane.addTab(ctrl.getName(), new DmaPanel(dma, ctrl.getName()));
			}			
			pane.addTab(Dma.m2m, new DmaPanel(dma, Dma.m2m));						
			// The parent must be a Dialog here; it is made resizable but never smaller than the
			// tabs.
			Dialog clDialog = (Dialog) getParent();
			clDialog.setResizable(true);
			clDialog.setMinimumSize(pane.getMinimumSize());
			return pane;
		}		
		return null;
	}
	
	/**
	 * Debug entry point: registers this view for IP names matching the regex "DMA.*", then starts
	 * the main GUI.
	 */
	public static void main(String[] args) {
		Class ipPluginClass = Dma.class;
		String ipMatch = "DMA.*";
		IpPluginManagement.registerViewForDebug(ipPluginClass,ipMatch);      
		IOConfigurator.main(args);
	}

	@Override
	public Component getCommonComponent(IP ip) {
		// Any exception while reading the service or building the panel gives null, the same as an
		// unsupported IP.
		try {
			DMAService dma = ip.getDMAService();
			if (ip.isDMASupported()== false)
				return null;
			DmaPanel panel = new DmaPanel(dma, ip.getInstanceName());
			panels.put(ip, panel);
			return panel;
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public ActionDoneListener getActionDoneListener() {
		return this;
	}

	@Override
	public void done(Object o, IP ip) {		
		DmaPanel panel = panels.get(ip);
		if(panel!=null) {
			if(o.equals(ActionDoneListener.CANCEL))
				panel.cancel();
			else if(o.equals(ActionDoneListener.APPLY))
				panel.apply();
			else if(o.equals(ActionDoneListener.UPDATE)) {
				// Earlier requests are cleared before the panel re-reads its state.
				panel.resetPreviousdmaRequests();
				panel.update();
			}
		}
	}

	@Override
	public String getConfigurationState() {
		if(ip instanceof DMAService) {
			if(((DMAService)ip).getUserRequests().isEmpty())
				return "NOT_CONFIGURED";
			return "CONFIGURED";
		}
		return "NOT_USED";
	}	
	
	@Override
	public String getCommonComponentState(IP ip) {
		return "CONFIGURED";
	}	
	
	@Override
	public boolean isCommonComponentSupported(IP ip) {
		if (ip.isDMASupported())
			return true;		
		return false;
	}
	
}
