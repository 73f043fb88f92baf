/*
 * Ties the ADC parameter manager and its parameters view into a MainPanel for this IP. onEnable
 * creates the manager from ip, and getUI builds the view around it. getConfigurationState and
 * getDependencyList both refresh the manager's non-pinout modes first, and need onEnable to have
 * run, since m_clParamManager stays null until then. main registers this class for debug, then
 * starts IOConfigurator.
 */
package com.st.microxplorer.plugins.ip.adc;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.adc.gui.ADCParametersView;
import com.st.microxplorer.plugins.ip.adc.model.ADCParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class ADC extends IPUIPlugin implements ButtonStateConstants 
{

	private MainPanel m_clMainPanel = null ;
	private ADCParamManager m_clParamManager = null;
	private ADCParametersView adcParamsView = null;
	
	@Override
	public Component getUI() 
	{		
		// When the IP has no HAL support, no panel is built and null is returned.
		if(ip.isHalSupported()) {
			// The view is created once; later calls keep it, call rebuild on it and wrap it in a
			// new MainPanel.
			if (adcParamsView == null) {
				adcParamsView = new ADCParametersView(m_clParamManager);
			} else {
				adcParamsView.rebuild();
			}

			m_clMainPanel = new MainPanel(this, m_clParamManager, adcParamsView);
			return (m_clMainPanel);
		}
		return null;
	}	

	
    @Override
    public void onDisable() {    	
    }

    
    @Override
    public void onEnable() 
    {
       if (m_clParamManager == null)
       {
          m_clParamManager = new ADCParamManager(ip);
          
          // Parameters are only updated from the IP when it has reference parameters.
          if (!ip.getAllRefParameters().isEmpty()) 
             m_clParamManager.updateIpParameters();
       } 
    }
   
   
   public static void main(String[] args)
   {
      Class ipPluginClass = ADC.class;
      String ipMatch = "ADC.*";
      IpPluginManagement.registerViewForDebug(ipPluginClass, ipMatch);
      IOConfigurator.main(args);
   }    

   @Override
   public String getConfigurationState() {
		m_clParamManager.setListOfNonPinoutModes();
		return m_clParamManager.getConfigurationState();    
   }
   
   /**
    * Names of in-use IPs called "ADC" other than this instance; with ADC1 and ADC2 in use and this
    * one ADC1, the result is [ADC2].
    */
   private List<String> getOtherADC()
   {
      String currentADC = this.ip.getInstanceName();
      List <String> result = new ArrayList<String>();
	      for(IP ip :  mcu.getInUseIPs()) 
	      {
	         if( (!ip.getInstanceName().equals(currentADC)) && (ip.getName().equals("ADC"))){
	            result.add(ip.getInstanceName());
	         }
	      }
	      return result;
   }
   
   @Override
   public List<String> getDependencyList() 
   {
      m_clParamManager.setListOfNonPinoutModes();
      
      // New-added parameters are cleared after the modes refresh and before shared dependencies
      // are fetched.
      m_clParamManager.clearNewAddedParameter();
     
      List<String> dependencies = m_clParamManager.fetchSharedComponentsDependency();
      
      return(dependencies);
   }

}
