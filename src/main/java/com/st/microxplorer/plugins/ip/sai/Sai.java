package com.st.microxplorer.plugins.ip.sai;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ip.sai.gui.SaiManager;
import com.st.microxplorer.plugins.ip.sai.gui.SaiParametersView;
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
 * SAI UI plugin 
 **/
public class Sai extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener {
    
    private MainPanel 		  m_clMainPanel = null;
    private ParamManager      m_clParamManager = null;
    private SaiManager        m_clSaiManager = null;
    
    /**
     * Builds a new panel on every call from the managers that onEnable creates, so onEnable must
     * have run first.
     */
    public Component getUI() {
        
        m_clMainPanel = new MainPanel(this, m_clParamManager,
                new SaiParametersView(m_clParamManager, m_clSaiManager));
        return m_clMainPanel;
    }
    
    /**
     * Called when plugin is disabled, unselection of the plugin
     */
    public void onDisable() {
        // release/clear all used resources
        Mcu.getMcu().removePropertyChangeListener(this);
    }
    
    /**
     * Called when plugin is enabled, initial creation.
     */
    public void onEnable() {
        // allocate all used resources
        if ( m_clParamManager == null ) {
            // create param manager
            m_clParamManager = new ParamManager(ip);
            // Both managers are created in the same guarded block, so they are null or non-null
            // together. Later onEnable calls skip the block and reuse them.
            m_clSaiManager = new SaiManager(ip, m_clParamManager);
        }
        // register to be listen for mcu
        Mcu.getMcu().addPropertyChangeListener(this);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent clEvent) {
        
        // Events that arrive before onEnable has run are ignored.
        if ( m_clParamManager != null ) {
            if ( clEvent.getSource() instanceof Mcu ) {
                
                String sOldValue;
                
                switch (clEvent.getPropertyName()) {
                    // clock change
                    case "Update_RCC_FreqValue":
                        // A clock change can affect every instance, so there is no instance
                        // filter. The clock is recomputed before the diagram is redrawn.
                        m_clSaiManager.clockChange();
                        
                        super.updateDiagram();
                        break;
                        
                    // mcu or mode change
                    case "changeMode":
                        // The old value names the instances whose modes changed, comma-separated, so
                        // only an event naming this instance is handled.
                        sOldValue =  (String)clEvent.getOldValue();
                        
                        // see if it is about this instance 
                        if ( ("," + sOldValue + ",").contains("," + ip.getInstanceName() + ",") ) {
                            // The order matters: parameters are reloaded, stale invalid entries
                            // are dropped, and then the clock check runs on the new parameters.
                            m_clParamManager.updateIpParameters();
                            // empty the list from invalid parameter
                            m_clSaiManager.clearParamInvalidList();
                            m_clSaiManager.clockChange();
                            
                            super.updateDiagram();
                        }
                        break;
                }
            }
        }
    }   
    
    /**
     * Test main
     * @param args
     */
    public static void main(String[] args) {
        //For DEBUG purpose
        Class ipPluginClass = Sai.class;
        // Pattern for the IP names this debug view is registered for, meaning every name starting
        // with SAI.
        String ipMatch = "SAI.*";
        IpPluginManagement.registerViewForDebug(ipPluginClass,ipMatch);    
        IOConfigurator.main(args);
    }
    
    public String getConfigurationState() {
        // verify if an error is detected
        if ( m_clSaiManager != null ) {
            // A detected error overrides whatever state the parameter manager reports.
            if ( m_clSaiManager.isErrorDetected() ) {
                return "Error";
            }
        }
        return m_clParamManager.getConfigurationState();
    }
    
    public List<String> getDependencyList() {

        // return the dependency list
        return m_clParamManager.fetchSharedComponentsDependency();
    }

}
