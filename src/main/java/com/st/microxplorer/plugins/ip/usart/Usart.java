package com.st.microxplorer.plugins.ip.usart;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ip.usart.gui.UsartManager;
import com.st.microxplorer.plugins.ip.usart.gui.UsartParametersView;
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
 * This class contains all contributions of Usart IP.
 *
 */
public class Usart extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener {

	private MainPanel m_clMainPanel =null;
    private ParamManager m_clParamManager =null;            // Parameter model of Usart
    private UsartManager m_clUsartManager =null;
    
    /**
     * Create the container to contribute to GUI
     *
     * @return A new main panel
     */
	public Component getUI() {
    	// The view reads m_clParamManager and m_clUsartManager, so onEnable must run first. Both
    	// fields stay null until it does.
    	m_clMainPanel = new MainPanel(this, m_clParamManager, new UsartParametersView(m_clParamManager, m_clUsartManager));
    	return m_clMainPanel;
	}

	public void onDisable() {
		Mcu.getMcu().removePropertyChangeListener(this);
	}

    public void onEnable() {
        // The model and manager are created once. A later enable keeps them; the property
        // listener is registered on every enable.
        if (m_clParamManager==null) {
        	m_clParamManager =new ParamManager(ip);
        	m_clUsartManager = new UsartManager(ip, m_clParamManager);
        }
        else {
        	System.out.println("Usart:OnEnable");
        }
        Mcu.getMcu().addPropertyChangeListener(this);
	}
	
    @Override
    public void propertyChange(PropertyChangeEvent clEvent)
    {
    	// Events that arrive before onEnable are ignored because the managers do not exist yet.
    	if (m_clParamManager !=null) {
	    	// Resend Update value to graphical contribution when receive by smallest constructor in order to redraw pin that contains parameter
	        if (clEvent.getSource() instanceof Mcu)
	        {
	           	switch (clEvent.getPropertyName())
	            {
	                case "changeMode":
	                	String sOldValue = (String)clEvent.getOldValue();
	                	// The old value names the instances whose modes changed, comma-separated.
	                	// Only a mode change on this USART instance triggers the refresh below.
	                	if (("," + sOldValue + ",").contains("," + ip.getInstanceName() + ",")) {
	                		// On USART mode change
	                        // Recover all parameter values
	                        m_clParamManager.updateIpParameters();
	                        // Errors are cleared before clockChange, so the list only holds errors
	                        // found against the new mode and clock.
	                        m_clUsartManager.clearParamInvalidList();
	                        m_clUsartManager.clockChange(false);
	                        super.updateDiagram();
	                	}
	                    break;
	
	                case "Update_RCC_FreqValue":
	                	m_clUsartManager.clockChange(false);
	                    super.updateDiagram();
	                
                    default:
                    	break;
	            }
	        }
    	}
    }

    /**
     * デバック用の実行メソッド
     * To debug the view use the IOConfiguration class that allow to select the mcu
     * @param args
     */
    static public void main(String [] args){
    	Class<?> ipPluginClass=Usart.class;
    	// The regular expression matches both "USART…" and "UART…" instance names, because "S*"
    	// allows zero or more S.
    	final String ipMatch = "US*ART.*";
    	IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);
    	IOConfigurator.main(args);
    }
    
    public String getConfigurationState()
    {
    	// An error found by the manager overrides the generic state from the parameter model. The
    	// manager is null before onEnable.
    	if (m_clUsartManager !=null && m_clUsartManager.isErrorDetected()) {
    		return "Error";
    	}
    	else {
    		// This requires onEnable to have created the parameter model.
    		return m_clParamManager.getConfigurationState();
    	}
    }

	public List<String> getDependencyList() {
        return m_clParamManager.fetchSharedComponentsDependency();
	}

}
