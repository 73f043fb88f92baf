/*
 * Manages one project's settings, its code generation and its report, and decides whether a
 * project may load or build by asking an updater plug-in about the project's firmware package. One
 * settings object, made in the constructor, is shared with the project builder, the report builder
 * and the settings dialog. getLoadedFileDbVersion reads the package name and migrate flag from a
 * project file, asks the updater for that package's status, and offers download, migration or
 * going on with an older package. verifyFamily must run before startGenerateCode and the report
 * methods, because the family flag it sets picks the full project path or the older one. The
 * updater is looked up by name only when first needed and stays null while the main frame or its
 * panel is missing.
 */
package com.st.microxplorer.plugins.projectmanager.engine;

import com.lowagie.text.Document;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.gui.GuiConstants;
import com.st.microxplorer.plugins.projectmanager.gui.ProjectSettingsDialog;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.Properties;

import javax.swing.JOptionPane;

public class MainProjectManager implements EngineConstants, GuiConstants
{
	/**
	 * Title shared by every option and message dialog raised here.
	 */
	private static String DialogBoxTitleCte = "Project Manager Settings" ;
	/**
	 * Single settings instance; the builders and the dialog all hold this same reference, so a
	 * load, reset or dialog edit is seen by all of them.
	 */
	private ProjectSettings		 		 m_clProjectSettings ;
	/**
	 * Built on first use and then reused, so it keeps the updater reference it was given then,
	 * even a null one.
	 */
	private ProjectSettingsDialog	 	 m_clProjectSettingDialog ; 
	private ProjectBuilder			 	 m_clProjectBuilder ;
	private ReportBuilder			 	 m_clReportBuilder ;
	/**
	 * Updater plug-in found by name; each method that needs it first retries the lookup while it
	 * is still null.
	 */
	private PluginView					 m_clUpdater ;
	/**
	 * Written only by verifyFamily and false until then, which sends startGenerateCode to
	 * createOldProject and stops the PDF report.
	 */
	private boolean						 m_bFamilyState = false ; 
	/**
	 * Set when the user keeps an older firmware package; isSaveNeeded saves once and clears it,
	 * and loadConfig reads it to keep the migrate question off.
	 */
	private boolean						 m_bSaveisNeeded = false ; 
	
	
	/**
	 * Both builders get the same settings object, so no later hand-off of settings is needed.
	 */
	public MainProjectManager() 
	{ 
		m_clProjectSettings = new ProjectSettings() ; 
		m_clProjectBuilder = new ProjectBuilder (m_clProjectSettings) ;
		m_clReportBuilder  = new ReportBuilder  (m_clProjectSettings) ;
	}
	
	/**
	 * Passes false to showDialog, while saveAsConfig passes true for the same dialog.
	 */
	public void showProjectSetting()
	{
		if (m_clUpdater==null)	  lookUpUpdaterPlugin() ;
	    if (m_clProjectSettingDialog == null)
	    {
			m_clProjectSettingDialog = new ProjectSettingsDialog (IOConfigurator.getMainFrame(), m_clProjectSettings, m_clUpdater) ;
	    }	
		m_clProjectSettingDialog.showDialog (false); 
	}

	public void loadConfig()
	{
		m_clProjectSettings.load();
		// load reads the stored ask-for-migrate back; a "Continue" answered just before turns it off
		if (m_bSaveisNeeded)
		{
			m_clProjectSettings.setAskForMigrate (false) ;
		}
	}
	
	/*
	 * Saves the project once, as a "Save As" action, if a save was requested while loading it.
	 */
	public boolean isSaveNeeded()
	{
		if (m_bSaveisNeeded) {
			/* Save current configuration as it was a "SaveAs" action */
			IOConfigurator.getIMainFrame().getActionList().saveConfigAs (m_clProjectSettings.getProjectFileName(), m_clProjectSettings.getProjectFullFileName()) ;
			/* Save done, reset flag */
			m_bSaveisNeeded = false ;
		}
		return m_bSaveisNeeded ; 
	}
	public void saveConfig()
	{
		m_clProjectSettings.save();
	}
	
	/**
	 * Returns false without showing any dialog while the project is incomplete, so a caller can
	 * tell that Save As did not start.
	 */
	public boolean saveAsConfig()
	{
		boolean bRet = m_clProjectSettings.isProjectComplete() ;
		if (bRet)
		{
			if (m_clUpdater==null)	  lookUpUpdaterPlugin() ;
		    if (m_clProjectSettingDialog == null)
		    {
				m_clProjectSettingDialog = new ProjectSettingsDialog (IOConfigurator.getMainFrame(), m_clProjectSettings, m_clUpdater) ;
		    }	
			m_clProjectSettingDialog.showDialog (true);
		}
		return bRet ;
	}
	
	/**
	 * After the settings reset, sends the updater the same empty package name that the migrate
	 * branches send before loading a project as an import.
	 */
	public void resetConfig()
	{
		m_clProjectSettings.reset();
		if (m_clUpdater==null)	  lookUpUpdaterPlugin() ;
		// The null check matters because lookUpUpdaterPlugin leaves the field null when the main
		// frame or its panel is not there yet.
		if (m_clUpdater!=null)  m_clUpdater.getSpecificTask (Updater_setSelectedDataBaseCte, "") ;
	}
	
	
	/**
	 * Returns false when no MCU is selected; the result is also kept in m_bFamilyState for the
	 * generation and report methods.
	 */
	public boolean verifyFamily()
		{ 
		m_bFamilyState = false ;	
		if (Mcu.getMcu()!=null) {
			m_bFamilyState = Mcu.getMcu().isHALSupported() ; 
		} 

		return m_bFamilyState ; 
	}
	/**
	 * Returns true to let the file load go on. An empty path skips reading, so the package name
	 * stays empty, no check runs and the result is true; a read error shows a message and returns
	 * false.
	 */
	public boolean getLoadedFileDbVersion(String sFilePathName){
		Properties clProperties = null ;
		// showOptionDialog returns the index of the chosen button, so index 0 equals YES_OPTION,
		// index 1 ("Migrate") equals NO_OPTION, and Cancel or closing the window gives any other
		// value, which cancels.
		Object[] clFwVerOptions = {"Continue", "Migrate", "Cancel"} ;
		Object[] clFwLibOptions = {"Download", "Migrate", "Cancel"} ;
		Object[] clProxyOptions = {"Set Connection", "Migrate", "Cancel"} ;
		String   sFirmwareName = "" ;
		boolean bContinue = true ;
		boolean bAskForImport = true ;
		boolean bMigrate = false ;
    	if (!sFilePathName.isEmpty())
    	{
			try 
			{
				FileInputStream clFileLoadedStream = new FileInputStream (sFilePathName) ;
				clProperties = new Properties();
				try
				{
					clProperties.load(clFileLoadedStream);
				}
				finally
				{
					clFileLoadedStream.close() ;
				}
				// Extract Fw Version
				sFirmwareName = clProperties.getProperty ("ProjectManager.FirmwarePackage","") ;
				// Possibility to leave import question when opening any project. Set to true if not exist
				bAskForImport = new Boolean (clProperties.getProperty ("ProjectManager.AskForMigrate",String.valueOf(true))) ;
		        clFileLoadedStream.close() ;
			}
			catch (Exception clException)
			{
			
				System.err.println ("Program Manager : Load Project File Fail " + clException.getMessage()) ;
				JOptionPane.showMessageDialog (IOConfigurator.getMainFrame(), "Cannot read the project file " + sFilePathName + ":\n" + clException.getMessage(), DialogBoxTitleCte, JOptionPane.ERROR_MESSAGE) ;
				bContinue = false ;
			}
    	}
    	// The firmware check runs only when the file was read and names a package.
    	if (bContinue && !sFirmwareName.isEmpty())
    	{
    		if (m_clUpdater==null) lookUpUpdaterPlugin() ;
    		// The cast needs the updater to return an Integer here. Cases 1 and 2 fall to default
    		// and leave bContinue true.
    		// Without the Updater plug-in the firmware package is not checked
    		int iRet = (m_clUpdater == null) ? Updater_ReturnFoundCte : (int) m_clUpdater.getSpecificTask (Updater_setSelectedDataBaseCte, sFirmwareName) ;
    		String sWarningMessage ;
    		switch (iRet)
        	{
        	// Required Firmware Package not available in the Repository
        	case Updater_ReturnNotFoundCte:
        		
        		// A false answer means no server connection is set, so the first button offers to
        		// set one instead of downloading.
        		if (!(boolean)m_clUpdater.getSpecificTask(Updater_checkProxyConnectionCte, null))
        		{
            		sWarningMessage = "The Firmware Package (" + sFirmwareName + ") required by the Project is not available in your STM32CubeMX Repository.\n"
            				+
                			"\n" +
                 			"You can download the missing Firmware Package, but connection to ST Server is not setted.\n" +
                 			"Or you can migrate the project and work with the latest version of the Firmware Package.\n" +
                 			"\n" +
                 			"Set this connection (and download) now or Migrate Project ?\n\n" ;
                    iRet = JOptionPane.showOptionDialog
                    (
                    	IOConfigurator.getMainFrame(),
                    	sWarningMessage,
                    	DialogBoxTitleCte,
                    	JOptionPane.YES_NO_CANCEL_OPTION,
                    	JOptionPane.WARNING_MESSAGE,
                    	null,
                    	clProxyOptions,
                    	clProxyOptions[0]
                	) ; 
        	      	// Example: pressing "Migrate" returns 1, which is NO_OPTION, so bMigrate
        	      	// becomes true; Cancel returns 2 and closing returns -1, and both reach the
        	      	// else and stop loading.
        	      	if (iRet == JOptionPane.NO_OPTION)
                	{    
        	      		bMigrate = true ;
                	}
                    else if (iRet == JOptionPane.YES_OPTION)
                    {
                		m_clUpdater.getSpecificTask (Updater_displaySetProxyCte, null) ; 
                		// After the proxy dialog, loading goes on only if the connection now
                		// checks as working; bMigrate is still false, so the download branch below
                		// runs.
                		bContinue = (boolean)m_clUpdater.getSpecificTask(Updater_checkProxyConnectionCte, null);
                    }
                    else bContinue = false ;
        		}
        		else 
        		{
            		sWarningMessage = "The Firmware Package (" + sFirmwareName + ") required by the Project is not available in your STM32CubeMX Repository.\n" +
                 			"\n" +
                 			"You can download the missing Firmware Package,\n" +
                 			"or you can migrate the project and work with the latest version of the Firmware Package.\n" +
                 			"Warning: some parameters may be modified during migration to be compliant with latest Firmware version.\n" +
                 			"\n" +
                 			"Download now or Migrate Project ?\n\n" ;
                 
                    iRet = JOptionPane.showOptionDialog
                    (
                    	IOConfigurator.getMainFrame(),
                    	sWarningMessage,
                    	DialogBoxTitleCte,
                    	JOptionPane.YES_NO_CANCEL_OPTION,
                    	JOptionPane.WARNING_MESSAGE,
                    	null,
                    	clFwLibOptions,
                    	clFwLibOptions[0]
                	) ; 
        	      	if (iRet == JOptionPane.NO_OPTION)
                	{
        	      		bMigrate = true ;
                	}
        			else if (iRet != JOptionPane.YES_OPTION)
                    {
                		bContinue = false ;
                	}        		
        		}
        		// Reached with bContinue true only by Migrate, Download, or a connection that
        		// works after setup.
        		if (bContinue == true)
        		{
        			if (bMigrate == true)
        			{
            			// Migrate : reset the Updater actions and load the project as an imported one
            			m_clUpdater.getSpecificTask (Updater_setSelectedDataBaseCte, "") ;
            			// Marks the project to be loaded as an imported one, passing the updater
            			// along.
            			m_clProjectSettings.setLoadImportProject (true, m_clUpdater) ;
        			}
        			else
        			{
    	    			// The download task answers with a Boolean; false stops the load before
    	    			// any database is selected.
    	    			bContinue = (boolean) m_clUpdater.getSpecificTask (Updater_loadFirmwarePackageCte, sFirmwareName) ;
    	    			if (bContinue == true)
    	    			{
                    		// Task 7 is run again after task 5 succeeds; 1 (default database) and 4
                    		// (the downloaded database the firmware needs) let loading go on.
                    		iRet = (int) m_clUpdater.getSpecificTask (Updater_setSelectedDataBaseCte, sFirmwareName) ;
                    		// Any other status after a download that reported success stops the
                    		// load and is logged.
                    		if ((iRet != Updater_ReturnFoundCte) && (iRet != Updater_ReturnFoundOldCte))
                    		{
                    			System.err.println ("Error after a good Download of DB/Firmware Package") ;
                    			bContinue = false ;
                    		}
    	    			}
        			}
    			}
    			break ;
    			
        	// Firmware Package not supported by this Software version
        	case Updater_ReturnNotExistCte:
        		// No choice is offered here: the package is unknown to this software, so the load
        		// always stops.
        		sWarningMessage = "The Firmware Package (" + sFirmwareName + ") is not used in this Software version.\n" +
                 					"Please verify if your software is the latest version.";
        		JOptionPane.showMessageDialog
        		(
        			IOConfigurator.getMainFrame(), 
        			sWarningMessage, 
        			DialogBoxTitleCte, 
        			JOptionPane.ERROR_MESSAGE
        		) ;
    			bContinue = false ;
        		break ;
        		
        	// Required Firmware Package is not the latest version available
        	case Updater_ReturnFoundOldCte:
        		// When the file turned the question off, the older package is kept silently and
        		// bContinue stays true.
        		if (bAskForImport == true)
        		{
            		sWarningMessage = "The Firmware Package (" + sFirmwareName + ") required by the Project is not the latest version available in your STM32CubeMX Repository.\n"
            				+
                 			"\n" +
	           	             "You can continue with this Firmware Package,\n" +
	        	             "or you can migrate the project and work with the latest version of the Firmware Package.\n" +
	        	             "Warning: some parameters may be modified during migration to be compliant with latest Firmware version.\n" +
	        	             "\n" +
	        	             "Continue now or Migrate Project ?\n\n" ;
	                      
                    iRet = JOptionPane.showOptionDialog
                    (
                    	IOConfigurator.getMainFrame(),
                    	sWarningMessage,
                    	DialogBoxTitleCte,
                    	JOptionPane.YES_NO_CANCEL_OPTION,
                    	JOptionPane.WARNING_MESSAGE,
                    	null,
                    	clFwVerOptions,
                    	clFwVerOptions[0]
                	) ; 
        	      	// Same button mapping as above: "Continue" returns 0 and keeps the older
        	      	// package, "Migrate" returns 1.
        	      	if (iRet == JOptionPane.NO_OPTION)
                	{
        	      		bMigrate = true ;
                	}
                    else if (iRet != JOptionPane.YES_OPTION)
                    {
                		bContinue = false ;
                	}        	                
            		if (bContinue == true)
            		{
            			if (bMigrate == true)
            			{
                			// Migration clears the updater's selection first, then loads the
                			// project as an import, the same order as in the not-found case.
                			m_clUpdater.getSpecificTask (Updater_setSelectedDataBaseCte, "") ;
                			m_clProjectSettings.setLoadImportProject (true, m_clUpdater) ;	

                		}
            			else 
            			{
            				// Not Migrate => Set Not Ask For Migrate and register  
            				m_clProjectSettings.setAskForMigrate (false) ;
            				// Save modification on-the-fly 
            				m_bSaveisNeeded = true ;
            			}   
    				}
        		}
        		break ;
        		
        	default :
        		break ;
        	}
    	}
    	// Also true for every status that reaches the default branch, so the load goes on
    	// unchanged.
    	return bContinue ;
	}
	
	/**
	 * With the family flag unset, only the older project path runs. Otherwise an incomplete
	 * project opens the settings dialog once; if it is still incomplete afterwards, nothing is
	 * generated. The package is checked by name here, not selected as during a load.
	 */
	public void startGenerateCode()
	{
		boolean bContinue = false ;
		boolean bGenProject = true ;
		// Index 1 is now "Continue", which keeps generating but clears bGenProject instead of
		// migrating.
		Object[] clFwLibOptions = {"Download", "Continue", "Cancel"} ;
		Object[] clProxyOptions = {"Set Connection", "Continue", "Cancel"} ;
		
		if (m_bFamilyState == true)
		{
			if (m_clUpdater==null)	  lookUpUpdaterPlugin() ;
		    if (m_clProjectSettings.isProjectComplete() == false)
		    {
		    	showProjectSetting();
		    }
		    bContinue = m_clProjectSettings.isProjectComplete() ;
		    if (bContinue)	
		    {
		    	String sWarningMessage ;
		    	String sFwName = m_clProjectSettings.getFirmwarePackage() ; 
				int iRet ;
				// Without an updater the package counts as found and generation goes ahead with
				// project settings.
				int iStatus = (m_clUpdater == null) ? Updater_ReturnFoundCte : (int) m_clUpdater.getSpecificTask (Updater_checkFirmwareNameCte, sFwName) ;
				switch (iStatus)
				{
					// Firmware Not Available
					case Updater_ReturnNotFoundCte :
			    		if (((boolean)m_clUpdater.getSpecificTask(Updater_checkProxyConnectionCte, null)) == false)
                		{
	    					// Internet is not enabled : propose to set the connection
	    					sWarningMessage =	"The Firmware Package (" + sFwName + ") required by the Project is not available in your STM32CubeMX Repository.\n" +
			    						"\n" +
	    	                 			"You can download the missing Firmware Package, but connection to ST Server is not setted.\n" +
	    	                 			"Or you can continue and generate only source code, without Project settings.\n" +
	    	                 			"\n" +
			    						"Set this connection (and download) now or Continue ?\n\n" ;
		    				iRet = JOptionPane.showOptionDialog
		    					(
		    					    IOConfigurator.getMainFrame(),
		    						sWarningMessage,
		    						DialogBoxTitleCte,
		    						JOptionPane.YES_NO_CANCEL_OPTION,
		    						JOptionPane.WARNING_MESSAGE,
		    						null,
		    						clProxyOptions,
		    						clProxyOptions[0]
		    					) ; 
	    	      			// Example: "Continue" returns 1, NO_OPTION, so bGenProject is false
	    	      			// while bContinue stays true, and createProject runs without project
	    	      			// settings.
	    	      			if (iRet == JOptionPane.NO_OPTION)
                    		{
			        			bGenProject = false ;
                    		}
	    			        else if (iRet == JOptionPane.YES_OPTION)
                    		{
	    			        	m_clUpdater.getSpecificTask (Updater_displaySetProxyCte, null) ;
			        			// Generation goes on only if the connection works after the proxy
			        			// dialog; the download then follows at the check below.
			        			bContinue = (boolean)m_clUpdater.getSpecificTask(Updater_checkProxyConnectionCte, null) ;
	    			        }
	    			        else
	    			        {
		    			       	bContinue = false ;
	    			        }
                		}
			    		else
			    		{
			    			// Internet is Enabled
				    		sWarningMessage = "The Firmware Package (" + sFwName + ") required by the Project is not available in your STM32CubeMX Repository.\n" +
			    						"\n" +
					             		"You can download the missing Firmware Package,\n" + 
					                    "or you can continue and generate only source code, without Project settings.\n" +
					                    "\n" +
					                    "Download now or Continue ?\n\n" ;
		                      
		                    iRet = JOptionPane.showOptionDialog
		                    (
		                    	IOConfigurator.getMainFrame(),
		                    	sWarningMessage,
		                    	DialogBoxTitleCte,
		                    	JOptionPane.YES_NO_CANCEL_OPTION,
		                    	JOptionPane.WARNING_MESSAGE,
		                    	null,
		                    	clFwLibOptions,
		                    	clFwLibOptions[0]
		                	) ; 
		    			    // Closing the dialog cancels, the same as "Cancel".
		    			    if (iRet == JOptionPane.NO_OPTION)
		    			    {
		    	      			bGenProject = false ;
		    	      	    }
		    			    else if (iRet != JOptionPane.YES_OPTION)
		    			    {
		    			       	bContinue = false ;
		    			    }
			    		}
	    			    // Downloads only when the user chose to set a connection or to download,
	    			    // not when they picked Continue.
	    			    if ((bContinue == true) && (bGenProject == true))	 
	    			    {
			    			// A failed download leaves bContinue false, so no code is generated at
			    			// all.
			    			bContinue = (boolean) m_clUpdater.getSpecificTask (Updater_loadFirmwarePackageCte, sFwName) ;
	    			   	}
	    			    break ;
						
					// Firmware Not Available, the Updater window is already open
					case Updater_ReturnBusyCte :
						
						sWarningMessage =	"The Firmware Package (" + sFwName + ") required by the Project is not available in your STM32CubeMX Repository.\n" +
							"\nThe 'Check for Update' or 'Install New Libraries' window is already open and prevents this Firmware Package download." +
							"Please close it and reselect 'Generate Code'.\n\n" ;
		    			
		    			JOptionPane.showMessageDialog
	            		(
	            			IOConfigurator.getMainFrame(), 
	            			sWarningMessage, 
	            			DialogBoxTitleCte, 
	            			JOptionPane.INFORMATION_MESSAGE
	            		) ;	
	    			    // Both busy cases only inform the user and stop, so they can retry once
	    			    // the other download or window is done.
	    			    bContinue = false ;
	    				break ;
	    				
					// Firmware Not Available, Download is already in progress
					case Updater_ReturnStandAloneBusyCte :
		    			
						sWarningMessage =	"The Firmware Package (" + sFwName + ") required by the Project is not available in your STM32CubeMX Repository.\n" +
							"\nBut 'STM32Cube Updater' software is already downloading to Repository folder.\n" +
							"Please wait for the download to complete and reselect 'Generate Code'.\n\n" ;

		    			JOptionPane.showMessageDialog
	            		(
	            			IOConfigurator.getMainFrame(), 
	            			sWarningMessage, 
	            			DialogBoxTitleCte, 
	            			JOptionPane.INFORMATION_MESSAGE
	            		) ;	
	    			    bContinue = false ;
	    				break ;
				    
					default :
						break ;
				}
		    }
		    // Generate the code, with the Project settings only if bGenProject is set
		   	if (bContinue == true) m_clProjectBuilder.createProject (m_clUpdater, bGenProject) ;
		}
		else m_clProjectBuilder.createOldProject () ;
	}	

	public void startGenerateReport()
	{
		// The updater is needed only on the family path, so the older path never looks it up.
		if (m_bFamilyState && (m_clUpdater==null))	  lookUpUpdaterPlugin() ;
		m_clReportBuilder.startGenerateReport (this, m_bFamilyState) ;
	}

	/**
	 * Returns the chapter number unchanged when the section is skipped, otherwise the number the
	 * report builder returns, so callers can chain chapters.
	 */
	public int generatePdfReport (Document clDocument, int iChapterNb)
	{
		if ((m_bFamilyState == true) && (m_clProjectSettings.getProjectName().isEmpty() == false))
		{
			iChapterNb = m_clReportBuilder.generatePdfReport (clDocument, iChapterNb) ;
		}
		return iChapterNb ;
	}

	public boolean generateTextReport (PrintWriter clOut)
	{
		boolean bRet = true ;
		
		// Unlike the PDF report, this check ignores the family flag and needs only a project name.
		if (m_clProjectSettings.getProjectName().isEmpty() == false)
		{
			bRet = m_clReportBuilder.generateTextReport(clOut) ;
		}
		// True when there is no project name, so having no project is not reported as a failure.
		return bRet ;
	}
	
	/**
	 * Leaves m_clUpdater as it was when the main frame or its panel is missing; later calls try
	 * the lookup again.
	 */
	private void lookUpUpdaterPlugin()
	{
		if ((IOConfigurator.getIMainFrame() != null) && (IOConfigurator.getIMainFrame().getMainPanel() != null))
		{
			m_clUpdater = IOConfigurator.getIMainFrame().getMainPanel().getPlugin ("Updater") ;
		}
	}
}
