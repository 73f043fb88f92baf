package com.st.microxplorer.plugin;

import com.lowagie.text.Document;

import java.awt.Component;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Abstract Class that must be derived for the creation of a plugin
 * 
 *
 */
public abstract class  PluginView implements IPluginView
{

    /**
     * Stays null until setParent is called. Plugins must not use it before then.
     */
    public IPluginMainPanel parentPanel;

    /**
     * -1 when Plugin.properties gives no tabindex. It is 0 until setTabIndex runs.
     */
    private int m_iTabIndex;


    /**
     * Allow the plugin to access to the main GUI panel
     * 
     * @param clParent	Means to plugin to call the main GUI panel
     */
    public void setParent(IPluginMainPanel clParent)
    {
        parentPanel = clParent;
    } 
    
    
	public void setTabIndex(int iTabIndex)
	{
		m_iTabIndex = iTabIndex;		
	}
	
	
	public int getTabIndex()
	{
		return(m_iTabIndex);
	}
	
	
	 /**
	  * No-op default, for plugins that have no configuration to save or restore.
	  */
	 public void loadConfig(String sFilePath) 
	 {		
	 }   
	
	 public void saveConfig(String sFilePath) 
	 {		
	 }   
	
	/**
	 * @see com.st.microxplorer.plugin.IPluginView#generatePdfReport(com.lowagie.text.Document, int)
	 */
	@Override
	public int generatePdfReport(Document clDocument, int iChapter) 
	{	
		// Adds no chapter, so the number comes back unchanged. An override that adds chapters must
		// return the incremented value, or the next plugin reuses the number.
		return iChapter;
	}
	
	
	/**
	 * @see com.st.microxplorer.plugin.IPluginView#getTooltipText()
	 */
	@Override
	public String getTooltipText() 
	{	
		return null;
	}

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#updateToolBars(com.st.microxplorer.plugin.IPluginToolBar)
	 */
	@Override
	public abstract void updateToolBars(IPluginToolBar clToolBar);
   
	/**
	 * @see com.st.microxplorer.plugin.IPluginView#updateMenuBar(com.st.microxplorer.plugin.IPluginMenuBar)
	 */
	@Override
	public abstract void updateMenuBar(IPluginMenuBar clMenuBar);

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#updateOutputTab(javax.swing.JTabbedPane)
	 */
	@Override
	public abstract void updateOutputTab(JTabbedPane clTabbedPane);

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#getName()
	 */
	@Override
	public abstract String getName();

	   
	/**
	 * @see com.st.microxplorer.plugin.IPluginView#getUI()
	 */
	@Override
	public abstract Component getUI();

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#isVisible()
	 */
	@Override
	public abstract boolean isVisible();
   
	/**
	 * @see com.st.microxplorer.plugin.IPluginView#isAvailable()
	 */
	@Override
	public boolean isAvailable() 
	{		
		// Default is true. Returning false hides the plugin everywhere.
		return true;
	}
   
	/**
	 * @see com.st.microxplorer.plugin.IPluginView#resize()
	 */
	@Override
	public abstract void resize();

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#generateTextReport(java.io.PrintWriter)
	 */
	@Override
	public abstract boolean generateTextReport(PrintWriter clTextFileUser);

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#generateCode(java.lang.String)
	 */
	@Override
	public abstract List<String> generateCode(String sMainDir);

	/**
	 * @see com.st.microxplorer.plugin.IPluginView#skipToError(java.lang.String)
	 */
	@Override
	public abstract void skipToError(String sFileName);

	/**
	 * Called when the MCU is selected (it probably built its internal DB from within its IPs)
	 */
	public void setSpecificCodeInputs() 
	{		
	}

	/**
	 * Useful to communicate between plugins.
	 * 
	 * @param iTypeTask		Type of task to run
	 * @param clParamTask	The input parameter that is necessary for the internal task
	 * @return Output result, type of an Object (to be cast depending iTypeTask)
	 */
	public Object getSpecificTask(int iTypeTask
			                     ,Object clParamTask) 
	{		
		// Default answers no task. Callers must handle null for any iTypeTask.
		return null;
	}
   
 	@Override
 	public void activatePlugin()
 	{			
 	}
   
 	@Override
 	public void deactivatePlugin()
 	{			
 	}
}
