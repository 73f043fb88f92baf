package com.st.microxplorer.plugins.ip.i2s;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ip.i2s.gui.I2sManager;
import com.st.microxplorer.plugins.ip.i2s.gui.I2sParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Manage the I2s interface.
 */
public class I2s extends IPUIPlugin implements ButtonStateConstants,
		PropertyChangeListener {

	private MainPanel m_clMainPanel = null;
	private ParamManager m_clParamManager = null;
	private I2sManager m_clI2sManager = null;

	/**
	 * Builds a new panel on every call, sharing the managers created in onEnable.
	 */
	public Component getUI() {
		m_clMainPanel = new MainPanel(this, m_clParamManager, new I2sParametersView(
				m_clParamManager, m_clI2sManager));
		return m_clMainPanel;
	}

	public void onDisable() {
		Mcu.getMcu().removePropertyChangeListener(this);
	}

	public void onEnable() {
		// Managers are created only on the first enable; later calls keep the existing ones. The
		// MCU listener is registered on every enable.
		if (m_clParamManager == null) {
			m_clParamManager = new ParamManager(ip);
			m_clI2sManager = new I2sManager(ip, m_clParamManager);
		}
		Mcu.getMcu().addPropertyChangeListener(this);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent clEvent) {
		// Events that arrive before the first enable, or that come from anything other than the
		// Mcu, are ignored.
		if(m_clParamManager!=null && clEvent.getSource() instanceof Mcu){
			switch (clEvent.getPropertyName()) {
			case "Update_RCC_FreqValue":
				m_clI2sManager.clockChange(false);
				super.updateDiagram();
				break;
			case "changeMode":
				String sOldValue = (String)clEvent.getOldValue();
				// The old value names the instances whose modes changed, comma-separated; only a
				// mode change on this instance reloads the parameter set and re-runs the clock check.
				if(("," + sOldValue + ",").contains("," + ip.getInstanceName() + ",")) {
					m_clParamManager.updateIpParameters();
					m_clI2sManager.clearParamInvalidList();
					m_clI2sManager.clockChange(false);
					super.updateDiagram();
				}
				break;
			default:
				break;
			}
		}
	}
	
	public static void main(String[] args) {
		Class ipPluginClass = I2s.class;
		String ipMatch = "I2S.*";
		IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);

		// run the IO configurator
		IOConfigurator.main(args);
	}
	
	public String getConfigurationState() {
		// An audio frequency that cannot be reached reports "Error" ahead of the generic parameter
		// state.
		if (m_clI2sManager != null && m_clI2sManager.isErrorDetected()) {
			return "Error";
		}
		return m_clParamManager.getConfigurationState();
	}

	public List<String> getDependencyList() {
		return m_clParamManager.fetchSharedComponentsDependency();
	}
}
