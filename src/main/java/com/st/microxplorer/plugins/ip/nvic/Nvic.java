/*
 * Bridges the NVIC service into the plugin framework in two ways. getUI builds the full NvicPanel
 * when the plugin's own IP is an NVIC service. getCommonComponent builds a per-IP NvicIntPanel for
 * another IP's dialog and remembers it in panels, keyed by that IP. done then routes the dialog's
 * OK, APPLY, CANCEL or UPDATE action to the right panel. The state methods report NOT_USED,
 * NOT_CONFIGURED, Error or CONFIGURED from the service's error and configured flags.
 */
package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.Component;
import java.awt.Dialog;
import java.util.HashMap;

public class Nvic extends IPUIPlugin implements CommonComponentProvider, ActionDoneListener {

	private HashMap<IP, NvicIntPanel> panels = new HashMap<IP, NvicIntPanel>();

	public Nvic() {
		CommonComponent.addProvider("NVIC", this);
	}
	
	public Component getUI() {
		if (ip instanceof NVICService) {
			NVICService nvic = (NVICService) ip;
			NvicPanel pane =  new NvicPanel(this, super.getParent(),nvic);
			// The parent must be a Dialog or this cast throws ClassCastException. The dialog is
			// made resizable but never smaller than the panel's minimum size.
			Dialog clDialog = (Dialog)getParent();
			clDialog.setResizable(true);
			clDialog.setMinimumSize(pane.getMinimumSize());
			return pane;
		}
		else
			return null;
	}

	@Override
	public Component getCommonComponent(IP ip) {
		try {
			// Any exception while querying the IP or its NVIC service yields null, the same result
			// as an instance without interrupt support.
			NVICService nvic = ip.getNVICService();
			if (! nvic.isInterruptSupported(ip.getInstanceName()))
				return null;
			NvicIntPanel panel = new NvicIntPanel(ip.getInstanceName(), nvic);
			// A new panel replaces any earlier one for the same IP, so done only reaches the most
			// recently built panel for that IP.
			panels.put(ip, panel);
			return panel;
		}
		catch (Exception e) {
			return null;
		}
	}

	@Override
	public ActionDoneListener getActionDoneListener() {
		return this;
	}
	
	@Override
	public void done(Object o, IP ip) {
		// An IP without a recorded panel is ignored. OK and APPLY both write the table back into
		// the service.
		NvicIntPanel panel = panels.get(ip);
		if (panel != null) {
		if (o.equals(ActionDoneListener.CANCEL))
			panel.cancel();
		else if (o.equals(ActionDoneListener.APPLY))
			panel.apply();
		else if (o.equals(ActionDoneListener.OK))
			panel.apply();
		else if (o.equals(ActionDoneListener.UPDATE))
			panel.update();
		}
	}
	
	@Override
	public String getConfigurationState() {

		return getCommonComponentState(null);
	}

	@Override
	public String getCommonComponentState(IP curip) {
		NVICService nvic=null;
		String ipInstance=null;
		if (curip == null) {
			if (!(ip instanceof NVICService))
				return "NOT_USED";
			nvic = (NVICService) ip;
			if (nvic.isNVICError(ipInstance))
				return "Error";
			if (! nvic.isNVICConfigured(ipInstance))
				return "NOT_CONFIGURED";
		}
		else {
			nvic = curip.getNVICService();
			ipInstance = curip.getInstanceName();
		}
			
		if (nvic.isNVICError(ipInstance))
			return "Error";
		return "CONFIGURED";
	}

	@Override
	public boolean isCommonComponentSupported(IP curip) {
		if (curip.getNVICService().isInterruptSupported(curip.getInstanceName()))
			return true;
		return false;
	}
	

}
