package com.st.microxplorer.plugins.updater.engine;

import com.st.microxplorer.plugins.updater.gui.GuiConstants;
import com.st.microxplorer.plugins.updater.gui.NewLibManagerDialog;
import com.st.microxplorer.plugins.updater.gui.ProgressBarDialog;
import com.st.microxplorer.plugins.updater.gui.UpdateManagerDialog;
import com.st.microxplorer.plugins.updater.gui.UpdaterSettingDialog;
import com.st.microxplorer.plugins.updater.util.FileExtend;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.Computer;
import com.st.microxplorer.plugins.updater.xml.DataBase;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.Packages;
import com.st.microxplorer.plugins.updater.xml.Software;
import com.st.microxplorer.plugins.updater.xml.XmlConstants;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * @brief Main class of the Updater software.
 * @note It all start with this class.
 */
public class MainUpdater implements UpdaterConstants,EngineConstants,GuiConstants,XmlConstants,PropertyChangeListener {

	/**
	 *******************************************************************************
	 * PRIVATE ATTRIBUTE
	 *******************************************************************************
	 */

	/** INI File information */
    private ParameterSetting			m_clIniFileInfo;

    /** Current main Frame */
    private Frame						m_clMainWindowFrame;

    /** List of the software present on the Update Server */
    private Packages					m_clServerPackages;

    /** Computer File & Data Base checked */
    private Computer					m_clComputerCheck;

	private Date						m_clLastCheckDate;
	private Date						m_clIntervalCheckDate;

    /** Updater Image for windows */
	private Image                       m_clWindowsIcon;

	/*******************************************************************************
	 * Lock local File definition for Download files Lock
	 ******************************************************************************/
    private File						m_clDownloadLockFile								= null;
    private RandomAccessFile			m_clDownloadLockRandomFile							= null;
    private FileLock					m_clDownLoadLockFileLock							= null;

    /*******************************************************************************
     * Signals definition between MainUpdater and UI Objects
     ******************************************************************************/
    private ProgressBarDialog			m_clProgressBarDialog;
    private UpdateManagerDialog			m_clUpdateManagerDialog;
    private NewLibManagerDialog			m_clNewLibManagerDialog;

    private UpdaterSettingDialog		m_clSettingDisplay;

    private PropertyChangeSupport		m_clProgressBarSignal;
    private PropertyChangeSupport		m_clUpdateManagerSignal;
    private PropertyChangeSupport		m_clNewLibManagerSignal;
    private PropertyChangeSupport		m_clSettingSignal;

    /*******************************************************************************
     * Thread Objects definition
     ******************************************************************************/
    private LoadServerFilesThread		m_clLoadUpdateThread;
    private LoadServerFilesThread		m_clLoadFilesThread;
    private CheckServerUpdateThread		m_clCheckUpdateThread;

    /*******************************************************************************
     * Parameters
     ******************************************************************************/
    private String						m_sSoftVersion;

    private String						m_sSoftwarePath;
    private String						m_sDataBasePath;
    /**
     * Backslashes become forward slashes so the "/" joins below give uniform paths on Windows.
     */
    private String						m_sUserHomePath 									= System.getProperty("user.home").replace("\\", "/");
    private String						m_sUpdaterPath;
    private boolean						m_bSoftwareDownLoaded;

	private boolean						m_bFirstStart;
   	private boolean						m_bIniFileCreated;

	/** Main status: 0 idle, 1 update check, 2 new libraries, 3 settings, 4 firmware download */
	private int							m_iMainStatus;
	private int							m_iStartResult;
	/** Updater type: 0 or 2 runs inside STM32CubeMX, 1 is the stand-alone updater */
	private int							m_iUpdaterType;


	/**
	 *******************************************************************************
	 * PUBLIC Functions
	 *******************************************************************************
	 */
	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Default Constructor of the Main Updater class, called for a Start.
	 * @param clMainWindowFrame
     * @param iUpdaterType
	 * @param sSoftVersion
	 * @param sSoftwarePath
	 * @param sDataBasePath
	 * @param clWindowsIcon
	 */
	public MainUpdater(Frame clMainWindowFrame, int iUpdaterType, String sSoftVersion,String sSoftwarePath,String sDataBasePath,Image clWindowsIcon) {

		/*******************************************************************************
	     * Initialisations
	     ******************************************************************************/
		m_clMainWindowFrame	= clMainWindowFrame;

		m_iUpdaterType = iUpdaterType;
		m_sSoftVersion = sSoftVersion;

        m_sSoftwarePath = sSoftwarePath;
		m_clWindowsIcon = clWindowsIcon;
        // Type 1 leaves m_sDataBasePath null. The database checks and the first-start copy of
        // updaters.xml are skipped for that type.
        if ((iUpdaterType == Updater_StandardCte) || (iUpdaterType == Updater_EclipsePluginCte)) {
            m_sDataBasePath = sDataBasePath;
            m_sUpdaterPath = m_sUserHomePath + "/.stm32cubemx/plugins/updater/";
        }
        else if (iUpdaterType == Updater_StandAloneCte) {
            m_sUpdaterPath = m_sUserHomePath + "/.stm32cubeup/";
        }

		m_clLastCheckDate = new Date(0L);
		m_clIntervalCheckDate = new Date(0L);

		m_iMainStatus = MainStatus_NoneCte;

		m_iStartResult = 0;
		m_bSoftwareDownLoaded = false;

		/*******************************************************************************
	     * Open Ini file, Computer Check and first Start relaunch
	     ******************************************************************************/
       	m_bIniFileCreated = openIniFile();
        if (m_bSoftwareDownLoaded == true) {
        	// This runs before any dialog or progress signal exists. The true branch only copies
        	// and relaunches, ending the process with System.exit(0) on success. If the copy
        	// fails, construction continues normally.
        	this.softwareRestart(true);
        }

        /*******************************************************************************
         * Signal initialisation
         ******************************************************************************/
        m_clProgressBarDialog = new ProgressBarDialog(this, m_clMainWindowFrame, m_clWindowsIcon);
        m_clProgressBarSignal = new PropertyChangeSupport(this);
        m_clProgressBarSignal.addPropertyChangeListener(m_clProgressBarDialog);

        /*******************************************************************************
         * Get Updater and Firmware files and Launch Main Dialog if needed.
         ******************************************************************************/
        m_clServerPackages = new Packages();

        checkComputerVersions();

        // First-start mode: the server load runs without a progress bar, and the check result is
        // stored as StartResult instead of opening the update dialog.
        checkForUpdate(m_clMainWindowFrame, true);

        System.out.println("Updater Check For Update Now.");
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Update the current Main window frame of the Updater
	 * @param clMainFrame
	 */
	public void setMainWindowFrame(Frame clMainFrame) {
		m_clMainWindowFrame = clMainFrame;
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return the updater status about an update.
	 * @return m_iStartResult
	 */
	public boolean getUpdateIconRequired() {
		return (m_iStartResult != 0);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Main windows Application need to have Updater Icon image define.
	 * @return m_clWindowsIcon
	 */
	public Image getIconImage() {
		return	(m_clWindowsIcon);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return if the INI file has been created.
	 * First Updater launch.
	 * @return m_bIniFileCreated
	 */
	public boolean isIniFileCreated() {
		return (m_bIniFileCreated);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return if a major interaction is taking place.
	 * @return boolean
	 */
	public boolean isWorking() {
		boolean	bRet = false;

    	// Any non-zero status, including settings mode, counts as working.
    	if (m_iMainStatus != MainStatus_NoneCte) {
			bRet = true;
    	}
		return (bRet);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Three possible mode to start the updater, first the User open the Updater windows.
	 * <br>Then to install new library files can be launch directly.
	 * <br>And the last mode is automatically launched at first start to search for new updater files.
	 */
	public void checkForUpdate(Frame clMainFrame, boolean bFirstStart) {

		if (m_iMainStatus == MainStatus_NoneCte) {
			if (clMainFrame != null) {
				m_clMainWindowFrame	= clMainFrame;
				if (m_clUpdateManagerDialog != null) {
					m_clUpdateManagerDialog.setLocationRelativeTo(m_clMainWindowFrame);
				}
			}

			// The constructor runs checkComputerVersions just before its first-start call, so only
			// the other path rescans here.
			if (bFirstStart == true &&
			    m_iUpdaterType != Updater_StandAloneCte) {
				String	sDbRelease;

				// Check if updaters.xml is present and data base change ?
				File clTargetFile = new File(m_sUpdaterPath + "updaters.xml");
				String sOldDataBase = m_clIniFileInfo.getProperty("Version", "DbVersion", "");
				sDbRelease = m_clComputerCheck.getDefaultDataBaseRelease();

				// updaters.xml is refreshed from the installation when it is missing, when no
				// DbVersion was stored, or when the default database release differs from the
				// stored one.
				if ((clTargetFile.exists() == false)
				     || ((sOldDataBase.isEmpty() == true)
				     || (sOldDataBase.equals(sDbRelease) == false)))
				{
					// copy updaters.xml to plugins/updater files
					File clSourceFile = new File(m_sDataBasePath + "/plugins/updater/" + "updaters.xml");
					if (clSourceFile.exists() == true) {
						copyFile(clSourceFile, clTargetFile);

						// Write new DbVersion into updater.ini
						m_clIniFileInfo.setProperty("Version", "DbVersion", sDbRelease);
						m_clIniFileInfo.save();

						// Then check for new new Update
						m_clCheckUpdateThread = new CheckServerUpdateThread(this, m_clServerPackages, m_clComputerCheck, m_sUpdaterPath, m_clProgressBarSignal);
						// runNoThread runs the check on this thread, so it completes before the
						// status is set to 1 below.
						m_clCheckUpdateThread.runNoThread();
					}
				}
			}
			else {
				checkComputerVersions();
			}
			// Status 1 stays set until the check result or a dialog button resets it. Meanwhile
			// isWorking reports true and further calls only refocus the dialog.
			m_iMainStatus = MainStatus_UpdateCte;

			m_iStartResult = 0;
			// m_bFirstStart must be set before searchUpdaterFile, which reads it to choose whether
			// the load thread reports to the progress bar.
			m_bFirstStart = bFirstStart;

			/* if we are enough far from the the last date then open by default the progressBar */
			boolean bUpToDate = searchUpdaterFile();

			// searchUpdaterFile returns false after starting a server load itself. A true result
			// means the local updaters.xml is checked directly by a new check thread.
			if (bFirstStart == false) {
				if (bUpToDate == false) {
					// The load thread is already running; the progress bar only shows its
					// progress.
					m_clProgressBarDialog.startProgressBar(m_clMainWindowFrame, "Check Firmware & Software", "Checking for Update ...");
				}
				else {
					m_clCheckUpdateThread = new CheckServerUpdateThread(this, m_clServerPackages, m_clComputerCheck, m_sUpdaterPath, m_clProgressBarSignal);
					m_clCheckUpdateThread.start();
				}
				// A user-started check clears the stored start result. The first-start path keeps
				// it until eventCheckResult writes the new one.
				m_clIniFileInfo.setProperty("ReStart", "StartResult", String.valueOf(0));
				m_clIniFileInfo.save();
			}
			else if (bUpToDate == true) {
					m_clCheckUpdateThread = new CheckServerUpdateThread(this, m_clServerPackages, m_clComputerCheck, m_sUpdaterPath, m_clProgressBarSignal);
					m_clCheckUpdateThread.start();
				}
		}
		else if (m_iMainStatus == MainStatus_UpdateCte) {
			if (m_clUpdateManagerDialog != null) {
				m_clUpdateManagerDialog.requestFocus();
			}
		}
		else {
		    // Any other busy status (2, 3 or 4) refuses to start.
		    JOptionPane.showMessageDialog(m_clMainWindowFrame, "Updater is already in use.\nCheck if an Updater windows is already open and close it.\nThen, please retry launching the Updater after few seconds.", "Updater", JOptionPane.ERROR_MESSAGE);
		}
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Launch the installation of the new Library files present in the User Stm32Cube repository.
	 */
	public void installNewLibraries(Frame clMainFrame) {

		if (m_iMainStatus == MainStatus_NoneCte) {
			checkComputerVersions();

			if (clMainFrame != null) {
				m_clMainWindowFrame	= clMainFrame;
				if (m_clNewLibManagerDialog != null) {
					m_clNewLibManagerDialog.setLocationRelativeTo(m_clMainWindowFrame);
				}
			}

			// The stored start result is cleared before the new-library check.
			m_clIniFileInfo.setProperty("ReStart", "StartResult", String.valueOf(0));
			m_clIniFileInfo.save();

			m_iMainStatus = MainStatus_NewLibraryCte;

			// A true result means no server load was started and the local updaters.xml can be
			// checked at once.
			boolean bAvailable = searchUpdaterFile();

			if (bAvailable == false) {
				m_clProgressBarDialog.startProgressBar(m_clMainWindowFrame, "Check Firmware & Software", "Checking for Update ...");
			}
			else {
				m_clCheckUpdateThread = new CheckServerUpdateThread(this, m_clServerPackages, m_clComputerCheck, m_sUpdaterPath, m_clProgressBarSignal);
				m_clCheckUpdateThread.start();
			}

		}
		else if (m_iMainStatus == MainStatus_NewLibraryCte) {
			if (m_clNewLibManagerDialog != null) {
				m_clNewLibManagerDialog.requestFocus();
			}
		}
		else {
		    JOptionPane.showMessageDialog(m_clMainWindowFrame, "Updater is already in use.\nCheck if an Updater windows is already open and close it.\nThen, please retry launching the Updater after few seconds.", "Updater", JOptionPane.ERROR_MESSAGE);
		}
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Communicate with the Setting Display.
	 * @param clMainFrame
	 * @param clTabNumber
	 */
	public void settingDisplay(Frame clMainFrame, int clTabNumber) {

		if (m_iMainStatus == MainStatus_NoneCte) {
			if (clMainFrame != null) {
				m_clMainWindowFrame	= clMainFrame;
			}

			// The dialog and its signal are created once and reused on later calls.
			if (m_clSettingDisplay == null) {
				m_clSettingDisplay = new UpdaterSettingDialog(this, m_clMainWindowFrame, m_clWindowsIcon);

				m_clSettingSignal = new PropertyChangeSupport(this);
				m_clSettingSignal.addPropertyChangeListener(m_clSettingDisplay);
			}
			else {
				m_clSettingDisplay.setLocationRelativeTo(m_clMainWindowFrame);
			}

			// The status is set before newSettings so events fired from the dialog see status 3.
			m_iMainStatus = MainStatus_SettingCte;
			m_clSettingDisplay.newSettings(m_clIniFileInfo, clTabNumber);
		}
		else if (m_iMainStatus == MainStatus_SettingCte) {
			if(m_clSettingDisplay != null) {
				m_clSettingDisplay.requestFocus();
			}
		}
		else {
		    JOptionPane.showMessageDialog(m_clMainWindowFrame, "Updater is already in use.\nCheck if an Updater windows is already open and close it.\nThen, please retry launching the Updater after few seconds.", "Updater", JOptionPane.ERROR_MESSAGE);
		}
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return the current Main Frame pointer.
	 * @return m_clMainWindowFrame
	 */
	public Frame getMainFrame() {
		return (m_clMainWindowFrame);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return the server firmware list available. Used to select a Firmware for Embedded programming.
	 * @param	sFamily
	 * @param	bIsForMcu
	 * @return getFirmwareNameList
	 */
	public List<String> getFirmwareNameList(String sFamily, boolean bIsForMcu) {
		return	(m_clServerPackages.getFirmwareNameList(sFamily, m_clComputerCheck, bIsForMcu));
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return the repository folder path.
	 * @return sFolder
	 */
	public String getRepositoryFolder() {
		String sFolder = m_sUserHomePath + "/STM32Cube/Repository/";

		if (m_clIniFileInfo != null) {
			// The ini value wins. The home default is used when the ini is absent or has no
			// RepositoryPath.
			sFolder = m_clIniFileInfo.getProperty("Path", "RepositoryPath", sFolder);
		}

		return (sFolder);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Check if a firmware has been updated and everything needed is present on the computer.
	 * @param sFirmwareName
	 * @return iRet
	 */
	public int checkFirmwareName(String sFirmwareName) {
		// Returns 2 when the release check gives 0 while the updater is busy, and 5 when it gives
		// 0 and another process holds the download lock. Check results 1 and 2 map to 1 and 6;
		// anything else returns 0. loadFirmwareName treats 1 and 6 as success.
		int iRet = 0;
		String sFirmwareVersion;

		// The firmware list is rescanned only while idle, not during a running download.
		if (m_iMainStatus == MainStatus_NoneCte) {
			m_clComputerCheck.checkFirmwareVersions(m_clIniFileInfo.getProperty("Path", "RepositoryPath"));
		}

		sFirmwareVersion = Firmware.getFirmwareName(sFirmwareName);
		switch (m_clComputerCheck.checkFirmwareRelease(sFirmwareVersion)) {
			case 0:
				if (m_iMainStatus != MainStatus_NoneCte) {
					iRet = 2;
				}
				else {
					// The lock is taken only as a probe and is released right away.
					if (isDownloadLockDone(false) == true) {
						removeDownloadLock();
					}
					else {
						iRet = 5;
					}
				}
				break;

			case 1:
				iRet = 1;
				break;

			case 2:
				iRet = 6;
				break;
		}

		return (iRet);
	}

	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Download the firmware and its database if they are not present on the computer.
	 * @param sFirmwareName
	 * @return boolean
	 */
	public boolean loadFirmwareName(String sFirmwareName) {
		boolean bRet = false;
		int iDownload = DownLoadType_None;

		// The lock taken here stays held through the download; eventLoadFilesResult releases it
		// when the load reports back. Without a download it is released here.
		bRet = isDownloadLockDone(false);
		if (bRet == true) {
			String sRelease = Firmware.getFirmwareName(sFirmwareName);
			Firmware clFirmware = m_clServerPackages.getFirmware(sRelease);
			if (clFirmware != null) {
				String sDbRelease = clFirmware.getDataBaseRelease();
				if ((m_clComputerCheck.getFirmware(sRelease) != null) && (m_clComputerCheck.getDataBase(sDbRelease) != null)) {
					bRet = true;
					removeDownloadLock();
				}
				else {
					// Download Firmware and Database
					m_clComputerCheck.checkDataBaseVersions(m_sDataBasePath);
					m_clServerPackages.checkPresence(m_clComputerCheck);
					List<Object> clSelectedObjectList = new ArrayList<Object>();
					int iRet = clFirmware.getCheckPresence();
					// Presence 0 maps to download type 3 and presence 1 to type 2. Any other value
					// keeps type 0.
					switch (iRet) {
						case CheckPresence_None:
							iDownload = 3;
							break;

						case CheckPresence_Release:
							iDownload = DownLoadType_Patch;
							break;
					}

					clFirmware.setDownloadType(iDownload);
					clSelectedObjectList.add(clFirmware);
					// Status 4 marks a firmware download. While it is set, checkFirmwareName skips
					// its rescan, and eventLoadFilesResult finishes with a first-start style
					// check.
					m_iMainStatus = MainStatus_DirectLoadCte;

					m_clProgressBarDialog.initProgressBar("Download selected Firmware & Software", "Download for Files Update ...");
					m_clLoadFilesThread = new LoadServerFilesThread(this, m_clIniFileInfo, m_clComputerCheck, m_clServerPackages, clSelectedObjectList, m_clProgressBarSignal);
					m_clLoadFilesThread.start();

					m_clProgressBarDialog.startProgressBar(m_clMainWindowFrame, true);
System.out.println("loadFirmwareName : ProgressBar Return now");
					// The re-check runs after startProgressBar returns; only results 1 and 6 count
					// as success.
					iRet = checkFirmwareName(sFirmwareName);
					if ((iRet == 1) ||
						(iRet == 6)) {
							bRet = true;
						}
						else {
							bRet = false;
						}
				}
			}
			else {
				bRet = false;
				removeDownloadLock();
			}
		}

		return (bRet);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return the full result for set the Database to use for the firmware just select.
	 * @param sFirmwareName
	 * @return List<String>
	 */
	public List<String> setSelectedDataBase(String sFirmwareName) {
		// The first element is always a code. "4" comes with the user database folder when the
		// firmware needs a non-default database that is present, and "0" means that database is
		// missing. "1" comes with an empty path when the default database fits, and "3" means the
		// server list does not know the firmware.
		List<String> sReturnList = new ArrayList<String>();

		String sFwRelease = Firmware.getFirmwareName(sFirmwareName);
		Firmware clFirmware = m_clServerPackages.getFirmware(sFwRelease);

		if (clFirmware != null) {
			if (clFirmware.isOnDataBaseList(m_clComputerCheck.getDefaultDataBaseRelease()) == false) {
				String sDbRelease = clFirmware.getDataBaseRelease();
				m_clComputerCheck.checkDataBaseVersions(m_sDataBasePath);
				DataBase clDataBase = m_clComputerCheck.getDataBase(sDbRelease);
				if (clDataBase != null) {
					String sDataBasePath = m_sUserHomePath + "/.stm32cubemx/databases/" + clDataBase.getReleaseName() + "/db/";
					sReturnList.add(String.valueOf(4));
					sReturnList.add(sDataBasePath);
					m_clComputerCheck.setCurrentDataBaseName(sDbRelease);
				}
				else {
					sReturnList.add(String.valueOf(0));
				}
			}
			else {
				sReturnList.add(String.valueOf(1));
				sReturnList.add("");
				m_clComputerCheck.setCurrentDataBaseName(m_clComputerCheck.getDefaultDataBaseRelease());
			}
		}
		else {
			sReturnList.add(String.valueOf(3));
		}
		return	(sReturnList);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Set the Data Base initial to set.
	 */
	public void setDefaultDataBase() {
		m_clComputerCheck.setCurrentDataBaseName(m_clComputerCheck.getDefaultDataBaseRelease());
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Return true if the connection is working.
	 * @return boolean
	 */
	public boolean checkProxyConnection() {
		boolean	bRet = false;

		// Test is written as 2 after a successful server load and as 1 after a failed one. A new
		// ini starts with 0, which also gives false.
		if (m_clIniFileInfo.getProperty("Proxy", "Test", Integer.valueOf(0)).intValue() == 2)  {
			bRet = true;
		}

		return	(bRet);
	}


	/**
	 *******************************************************************************
	 * PRIVATE Functions
	 *******************************************************************************
	 */

	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Event from various element in the module.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void propertyChange(PropertyChangeEvent clEvent) {

		/** Get the event name and make the various task to do at each moment */
		String sPropertyName = clEvent.getPropertyName();

		/*******************************************************************************
	     * First Proxy Access after a Start, check for SSL connection and parsing XML
	     ******************************************************************************/
		if ((sPropertyName.equals("LoadResutState")) &&
			clEvent.getNewValue() instanceof Boolean)  {
			// Event names are matched literally, spelling included, against the names the threads
			// and dialogs fire. Each name has its own if, but since the names differ, one event
			// runs at most one branch.
			eventLoadUpdateResult((Boolean) clEvent.getNewValue(), true);
		}

		/*******************************************************************************
	     * New Files access after the Main Dialog Check for New files, check for SSL connection
	     ******************************************************************************/
		if ((sPropertyName.equals("LoadFilesState")) &&
		    (clEvent.getOldValue() instanceof String) &&
			(clEvent.getNewValue() instanceof Boolean))
		{
			// The old value carries the overall result as text. Boolean.parseBoolean gives true
			// only for "true" in any case, so anything else counts as failure. The new value is
			// the software-download flag.
			eventLoadFilesResult(Boolean.parseBoolean((String) clEvent.getOldValue()),(Boolean) clEvent.getNewValue(), true);
		}

		/*******************************************************************************
  	     * After Check for each new files, check the result of the Check Thread
 	     ******************************************************************************/
		if ((sPropertyName.equals("CheckResutState")) &&
			(clEvent.getNewValue() instanceof Integer))  {
			eventCheckResult((Integer) clEvent.getNewValue());
		}


	    /****************************************************************************************************************************
	     * Events send by Cancel Button in case of left and mouse click. Cancel download is there is one and close the Updater windows.
	     ***************************************************************************************************************************/
		if (sPropertyName.equals("Dialog_CancelButton"))  {
			// While loading (1, 2 or 4), Cancel only asks the threads to stop, and the status is
			// reset when their result event arrives. In idle or settings mode it returns to idle
			// and prompts for a restart if software was downloaded.
			switch (m_iMainStatus) {
				case MainStatus_UpdateCte:
				case MainStatus_NewLibraryCte:
				case MainStatus_DirectLoadCte:
					if (m_clLoadUpdateThread != null) {
						m_clLoadUpdateThread.stopLoad();
					}

					if (m_clLoadFilesThread != null) {
						m_clLoadFilesThread.stopLoad();
					}
					break;

				default:
					m_iMainStatus = MainStatus_NoneCte;
					if (m_bSoftwareDownLoaded == true) {
						this.softwareRestart(false);
					}
					break;
			}
		}

	    /**************************************************************************************************************************
	     * Event send by Ok Button after the End of a new software download to set the Main Status to Idle and close the progress bar.
	     *************************************************************************************************************************/
		if (sPropertyName.equals("Dialog_OkButton"))  {
			/* End of the ProgressBar Download after a start of the process */
			m_iMainStatus = MainStatus_NoneCte;

			if (m_bSoftwareDownLoaded == true) {
				this.softwareRestart(false);
			}
		}

		/*******************************************************************************
		 * Event Send If CheckButton has just been Pressed
		 ******************************************************************************/
		if (clEvent.getPropertyName().equals("Updater_CheckButton"))  {
			eventLoadUpdateStart();
		}

		/*******************************************************************************
		 * Event Send If InstallButton has just been Pressed
		 ******************************************************************************/
		if (clEvent.getPropertyName().equals("Updater_InstallButton"))  {
			eventLoadFilesStart((List<Object>) clEvent.getNewValue());
		}


		/*******************************************************************************
		 * Event Send If OkButton has just been Pressed
		 ******************************************************************************/
		if (clEvent.getPropertyName().equals("Updater_OkButton"))  {
			// Ok with true rescans the repository so newly installed firmware is seen before going
			// idle.
			if ((clEvent.getNewValue() instanceof Boolean) &&
				(((boolean) clEvent.getNewValue()) == true)) {
				m_clComputerCheck.checkFirmwareVersions(m_clIniFileInfo.getProperty("Path", "RepositoryPath"));
			}

			m_iMainStatus = MainStatus_NoneCte;
		}


		/*******************************************************************************
		 * Event Send If CloseButton or CancelButton has just been Pressed
		 ******************************************************************************/
		if (sPropertyName.equals("Updater_CloseButton") ||
			sPropertyName.equals("Updater_CancelButton"))  {
			m_iMainStatus = MainStatus_NoneCte;
		}
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Need to Find the Ini file in the user Directory to start the Updater configuration Parameters. <br>
	 * If no INI file found $USER/.stm32cubemx/plugins/updater/updater.ini, then create a new one with default parameters and start the new File system.
	 */
	private boolean openIniFile() {
		DateFormat clDateFormat = DateFormat.getInstance();
		boolean bCreated = false;

		/*******************************************************************************
		 * Open the Ini file and initialise some global attributes
		 ******************************************************************************/
		m_clIniFileInfo = new ParameterSetting();
		// Load errors are only logged; isFileExist below decides between refreshing the existing
		// file and writing defaults.
		try {
			m_clIniFileInfo.load(m_sUpdaterPath + "updater.ini");
		} catch (Exception clException) {
			System.err.println(clException.getMessage());
		}

		if ((m_clIniFileInfo != null) && (m_clIniFileInfo.isFileExist())) {
			m_clIniFileInfo.setProperty("Path", "UpdaterPath", m_sUpdaterPath);

			if (m_clIniFileInfo.getProperty("Path", "RepositoryPath", "").isEmpty()) {
				m_clIniFileInfo.setProperty("Path", "RepositoryPath", m_sUserHomePath + "/STM32Cube/Repository/");
			}

			// SoftCopy 1 is written by softwareRestart(false). Reading it here makes the
			// constructor copy and relaunch the updater on this start.
			if (m_clIniFileInfo.getProperty("ReStart", "SoftCopy", Integer.valueOf(0)).intValue() == 1) {
				m_bSoftwareDownLoaded = true;
			}

			/** Get the starting result */
			m_iStartResult = m_clIniFileInfo.getProperty("ReStart", "StartResult", Integer.valueOf(0));

			/*******************************************************************************
			 * Compute last date check and create the TimeDay counter
			 ******************************************************************************/
			Integer iIntervalCheck = m_clIniFileInfo.getProperty("TimeDate", "IntervalDayCheck", Integer.valueOf(5));

			String sLastCheckString = m_clIniFileInfo.getProperty("TimeDate", "LastCheck");
			try {
			    m_clLastCheckDate = clDateFormat.parse(sLastCheckString);
				// The interval is built in long arithmetic: 5 days gives 5 * 86,400,000 =
				// 432,000,000 ms. This setTime sits after the parse in the same try, so if
				// LastCheck cannot be parsed the interval stays 0 and any elapsed time triggers a
				// check.
				m_clIntervalCheckDate.setTime(iIntervalCheck * 24L * 3600 * 1000);
			}
			catch (ParseException clException) {
				System.err.println(clException.getMessage());
			}

			// These keys are rewritten on every start so the ini reflects the running software.
			m_clIniFileInfo.setProperty("Version", "SoftType", String.valueOf(m_iUpdaterType));
			m_clIniFileInfo.setProperty("Version", "SoftVersion", m_sSoftVersion);
			m_clIniFileInfo.setProperty("Path", "SoftwarePath", m_sSoftwarePath);

			m_clIniFileInfo.save();
		}
		else {
			// A true result tells callers, through isIniFileCreated, that this is the first
			// launch.
			bCreated = true;

			m_clIniFileInfo.setProperty("Path", "UpdaterPath", m_sUpdaterPath);
			m_clIniFileInfo.setProperty("Path", "RepositoryPath", m_sUserHomePath + "/STM32Cube/Repository/");
			// The stand-alone updater gets no SoftwarePath in a new file.
			if (m_iUpdaterType != Updater_StandAloneCte) {
				m_clIniFileInfo.setProperty("Path", "SoftwarePath", m_sSoftwarePath);
			}
			// This uses int arithmetic. 5 days is 432,000,000 ms, well below Integer.MAX_VALUE,
			// but the same expression would overflow from 25 days (2,160,000,000).
			m_clIntervalCheckDate.setTime(5 * 24 * 3600 * 1000);
			m_clIniFileInfo.setProperty("TimeDate", "CheckType", String.valueOf(1));
			// m_clLastCheckDate still holds the epoch value set in the constructor, so a freshly
			// created ini makes the next interval test due immediately.
			m_clIniFileInfo.setProperty("TimeDate", "LastCheck", clDateFormat.format(m_clLastCheckDate));
			m_clIniFileInfo.setProperty("TimeDate", "IntervalDayCheck", String.valueOf(5));
			m_clIniFileInfo.setProperty("Proxy", "Type", String.valueOf(1));
			m_clIniFileInfo.setProperty("Proxy", "Authentification", String.valueOf(
																		0));
			m_clIniFileInfo.setProperty("Proxy", "Test", String.valueOf(0));
			m_clIniFileInfo.setProperty("ReStart", "SoftCopy", String.valueOf(0));

			m_clIniFileInfo.setProperty("Version", "SoftType", String.valueOf(m_iUpdaterType));
			m_clIniFileInfo.setProperty("Version", "SoftVersion", m_sSoftVersion);

			m_clIniFileInfo.save();
		}

		return	(bCreated);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Control the automatic search for a firmware update. <br>
	 * Search the local updaters.xml file for copying in the broad cast format.
	 * Then control the result of the firmware and compute.xml file before creating the Main Display Instance. <br>
	 * If the bFirstStart is set to true, then controle the access to the Updater server.
	 */
	private boolean searchUpdaterFile() {
		boolean bUpToDate = false;
		File clFile;

		clFile = new File(m_sUpdaterPath + "updaters.xml");
		// Without a local updaters.xml, a server load always starts.
		if (clFile.exists() == true) { /* updaters.xml file is present  local directory */
			/*******************************************************************************
		   	 * Simulate CheckButton press if interval delay is ok between last access to the updater.
		   	 ******************************************************************************/
			if ((m_clIniFileInfo.getProperty("TimeDate", "CheckType", Integer.valueOf(1)).intValue() == 1) &&
				(m_clIniFileInfo.getProperty("Proxy", "Test", Integer.valueOf(0)).intValue() != 1)) {
				Date clActualDate = new Date();
				// Elapsed time is now minus the last check, held as a Date. With the last check 6
				// days ago and a 5 day interval, 518,400,000 ms is after 432,000,000 ms, so a
				// server load starts. A last check left at epoch 0 gives decades of elapsed time,
				// so a check is always due.
				Date clIntervalDate = new Date(clActualDate.getTime() - m_clLastCheckDate.getTime());
				boolean bIntervalCheckNow = clIntervalDate.after(m_clIntervalCheckDate);

				if (bIntervalCheckNow  == false) {
					bUpToDate = true; // No Check Now, not enough time elapsed
				}
			}
			else {
				bUpToDate = true;	/* No Check Now: manual check mode or no reach to the server */
			}
		}

		if (bUpToDate == false) {
			// At first start the load thread gets no signal, so it runs without progress display.
			if (m_bFirstStart != true) {
		    	m_clLoadUpdateThread = new LoadServerFilesThread(this, m_clIniFileInfo, m_clProgressBarSignal);
			}
			else {
				m_clLoadUpdateThread = new LoadServerFilesThread(this, m_clIniFileInfo, null);
			}
	    	m_clLoadUpdateThread.start();
		}
		return(bUpToDate);
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Control the content of the compute.xml file containing all the files present on the computer. <br>
	 * Firmware files, Data Base files or Updater files version must be present and described correctly.
	 * If now data base file is possible to retreive, copy them from the STMCubeMx installation package.
	 * Write a control file (<b>checkcomputer.xml</b>) in the User home directory to easily control the content of the Firmware List.
	 * <br> see also Computer.checkFirmwareVersions(String sRepositoryPath)
	 * <br> see also Computer.checkDataBaseVersions(String sDataBasePath)
	 * <br> see also Computer.createFile(String sFilePath);
	 * @return boolean
	 */
	private boolean checkComputerVersions() {
		boolean bRet = true;

		// The Computer object is created once and reused; type 2 gets no Software entry.
		if (m_clComputerCheck == null) {
			m_clComputerCheck = new Computer();
			if (m_iUpdaterType != Updater_EclipsePluginCte) {
				m_clComputerCheck.setSoftware(new Software(m_sSoftVersion, ""));
			}
		}

		m_clComputerCheck.checkFirmwareVersions(m_clIniFileInfo.getProperty("Path", "RepositoryPath"));

		/*******************************************************************************
	   	 * Check for Data Base files, if needed perform a copy from install folder.
    	 ******************************************************************************/
    	if (m_iUpdaterType != Updater_StandAloneCte) {
    		/** Type is Updater for STM32CubeMX installation, then Check for the database usable with this version */
    		m_clComputerCheck.checkDataBaseVersions(m_sDataBasePath);
    		String sDbRelease = m_clComputerCheck.getDefaultDataBaseRelease();
    		// When the default database is missing, it is copied from the installation into the
    		// user database folder. The folder is then rescanned after the progress bar returns,
    		// so the copy is registered.
    		if (m_clComputerCheck.getDataBase(sDbRelease) == null) {
    			// No Database file present, perform a copy from the installed path to the user database folder
    			m_clProgressBarDialog.initProgressBar("STM32CubeMX First Launch : Checking Files", "Check Files ...");
    			String sUserDbPath = m_sUserHomePath + "/.stm32cubemx/databases/" + sDbRelease + "/db/";

    			CopyFilesThread clDbCopy = new CopyFilesThread(m_sDataBasePath, sUserDbPath, m_clProgressBarSignal);
    			clDbCopy.start();
    			m_clProgressBarDialog.startProgressBar(m_clMainWindowFrame, true);

    			m_clComputerCheck.checkDataBaseVersions(m_sDataBasePath);
    		}
    	}

        // checkcomputer.xml is rewritten on every call.
        m_clComputerCheck.createFile(m_sUpdaterPath + "checkcomputer.xml");

		// Always returns true.
		return	(bRet);
	}


    /***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief First Update Call, just after the UI press the Check Button.
 	 */
	private void eventLoadUpdateStart() {
		/* Launch the Progress bar then the whole procedure */
		if (m_iMainStatus == MainStatus_UpdateCte) {
			// Only statuses 1 and 2 get a progress bar parented to their dialog; status 3 loads
			// without one here.
			m_clProgressBarDialog.startProgressBar(m_clUpdateManagerDialog, "Check Firmware & Software", "Download for Files Update ...");
		}

		if (m_iMainStatus == MainStatus_NewLibraryCte) {
			m_clProgressBarDialog.startProgressBar(m_clNewLibManagerDialog, "Check Firmware & Software", "Download for Files Update ...");
		}

		checkComputerVersions();

		m_clLoadUpdateThread = new LoadServerFilesThread(this, m_clIniFileInfo, m_clProgressBarSignal);
		m_clLoadUpdateThread.start();
	}


    /***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Return the End of the Load Thread and Check for each files existence and launch the Thread in local.
 	 * @param bResult
 	 * @param bAfterAccess
	 */
	private void eventLoadUpdateResult(boolean bResult, boolean bAfterAccess) {
		File clFile;

		/*******************************************************************************
		 * If Result is OkFindGood, then Check For Local Files
		 ******************************************************************************/
		if (bResult == true) {
			// A successful load stamps LastCheck, which restarts the interval counted in
			// searchUpdaterFile, and sets Test to 2.
			m_clLastCheckDate = new Date();
			m_clIniFileInfo.setProperty("TimeDate", "LastCheck", DateFormat.getInstance().format(m_clLastCheckDate));
			m_clIniFileInfo.setProperty("Proxy", "Test", String.valueOf(2));
			m_clIniFileInfo.save();
		}
		else {
			if (bAfterAccess == true) {
				// Test 1 stops the automatic check in searchUpdaterFile until a later load
				// succeeds.
				m_clIniFileInfo.setProperty("Proxy", "Test", String.valueOf(1));
				m_clIniFileInfo.save();
			}

			/** Can't use the SSL connection, then use the local copy if present and activate the Thread */
			clFile = new File(m_sUpdaterPath + "updaters.xml");
			// After a failed load the local updaters.xml is still used. If it is missing, the copy
			// shipped with the installation is tried.
			bResult = clFile.exists();
			if (bResult == false) {
				File clSourceFile = new File(m_sDataBasePath + "/plugins/updater/" + "updaters.xml");
				if (clSourceFile.exists() == true) {
					bResult = copyFile(clSourceFile, clFile);
				}
			}
		}

		if (bResult == true) {
			/** File is Present on local Disk, perform the check function on each firmware files step by step */
			m_clCheckUpdateThread = new CheckServerUpdateThread(this, m_clServerPackages, m_clComputerCheck, m_sUpdaterPath, m_clProgressBarSignal);
			m_clCheckUpdateThread.start();
		}
		else {
			/** There is no local file and the connection not work, then terminate this update session */
			/** Remove the progress bar and fire the setting if needed */
			m_clProgressBarSignal.firePropertyChange("Dialog_SetVisible", true, false);

	    	// Settings mode keeps status 3 and only refreshes the settings; other modes return to
	    	// idle.
	    	if (m_iMainStatus == MainStatus_SettingCte) {
	    		m_clSettingDisplay.newSettings(m_clIniFileInfo, -1);
	    	}
	    	else {
	    		m_iMainStatus = MainStatus_NoneCte;
	    	}
		}
	}


    /***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Update selected files present in the ArraysList, just after the UI press the Install Button.
 	 * @param clSelectedObjectList
	 */
	private void eventLoadFilesStart(List<Object> clSelectedObjectList) {
		if (isDownloadLockDone(true) == true) {
			/** Close the button with ok mode at the end of the update and Start ProgressBar Windows */
			switch (m_iMainStatus) {
			case MainStatus_UpdateCte:
					m_clProgressBarDialog.startProgressBar(m_clUpdateManagerDialog, "Download selected Firmware & Software", "Download for Files Update ...");
					break;

			case MainStatus_NewLibraryCte:
					m_clProgressBarDialog.startProgressBar(m_clNewLibManagerDialog, "Download selected Firmware & Software", "Download for Files Update ...");
					break;
			}

			m_clLoadFilesThread = new LoadServerFilesThread(this, m_clIniFileInfo, m_clComputerCheck, m_clServerPackages, clSelectedObjectList, m_clProgressBarSignal);
			m_clLoadFilesThread.start();
		}
		else {  // Cant Activate download Lock
			// This is reported with bAfterAccess false, so no restart prompt is raised for a
			// download that never ran.
			eventLoadFilesResult(false, m_bSoftwareDownLoaded, false);
		}
	}


    /***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Return the End of the LoadFile Thread and Check for each files existence and launch the Thread in local.
 	 * @param bResult
 	 * @param bSoftwareResult
 	 * @param bAfterAccess
	 */
	private void eventLoadFilesResult(boolean bResult, boolean bSoftwareResult, boolean bAfterAccess) {

		/*******************************************************************************
		 * If Result is OkFindGood, then Check For Local Files
		 ******************************************************************************/
		if (bResult == false) {
			m_clProgressBarSignal.firePropertyChange("Dialog_SetVisible", true, false);
		}
		else {
			m_clProgressBarSignal.firePropertyChange("Dialog_SetVisible", false, true);
			m_clProgressBarSignal.firePropertyChange("Dialog_SetOkButton", false, true);
		}

		// The flag is kept so the Cancel and Ok events can still prompt for a restart later.
		m_bSoftwareDownLoaded = bSoftwareResult;
		if ((bAfterAccess == true) &&
		    (m_bSoftwareDownLoaded == true))
		{
			this.softwareRestart(false);
		}

		// The lock is always released, whether the load succeeded or no lock was ever taken.
		removeDownloadLock();

		/*******************************************************************************
		 * Call the Event Result method about the UI Class that have started this Thread
		 ******************************************************************************/
		switch (m_iMainStatus) {
		case MainStatus_UpdateCte:
				// The status must be 0 before re-entering, since checkForUpdate and
				// installNewLibraries only start from idle.
				m_iMainStatus = MainStatus_NoneCte;
				checkForUpdate(null, false);
				break;

		case MainStatus_NewLibraryCte:
				m_iMainStatus = MainStatus_NoneCte;
				installNewLibraries(null);
				break;

		case MainStatus_SettingCte:
				m_clSettingDisplay.newSettings(m_clIniFileInfo, -1);
				break;

		case MainStatus_DirectLoadCte:
				m_iMainStatus = MainStatus_NoneCte;
				// After a firmware download the check runs in first-start mode, so the result goes
				// to StartResult instead of a dialog.
				checkForUpdate(null, true);
				break;
		}
	}


    /***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Return the End of the Check Thread and Update the UI Class about the new Firmware.
 	 * @param iResult
	 */
	private void eventCheckResult(int iResult) {

		m_clProgressBarSignal.firePropertyChange("Dialog_SetOkButton", false, true);
		if (iResult == -1) {
			/*******************************************************************************
			 * Error during Check, perform only the Settings Display
			 ******************************************************************************/
			m_clProgressBarSignal.firePropertyChange("Dialog_SetText", Boolean.valueOf(false), "Error during Check Update");	// set the text
			if (m_iMainStatus == MainStatus_SettingCte) {
				m_clSettingDisplay.newSettings(m_clIniFileInfo, -1);
			}
			// An error ends the session, while the progress bar stays open showing its OK button
			// and the error text.
			m_iMainStatus = MainStatus_NoneCte;
		}
		else {
			/*******************************************************************************
			 * All is OK, then hide the ProgressBar Windows
			 ******************************************************************************/
			m_clProgressBarDialog.setVisible(false);

			/*******************************************************************************
			 * Call the Event Result method about the UI Class that have started this Thread
			 ******************************************************************************/
			switch (m_iMainStatus) {
			case MainStatus_UpdateCte:
					if (m_bFirstStart != true) {
						if (m_clUpdateManagerDialog == null) {
							m_clUpdateManagerDialog = new UpdateManagerDialog(this, m_clMainWindowFrame, m_clWindowsIcon);
							m_clUpdateManagerSignal = new PropertyChangeSupport(this);
							m_clUpdateManagerSignal.addPropertyChangeListener(m_clUpdateManagerDialog);
						}

						// Status stays 1 while the dialog is open; its Ok, Close or Cancel events
						// return it to idle.
						m_clUpdateManagerDialog.startCheckUpdate(m_clIniFileInfo, m_clComputerCheck);
					}
					else {
						// The first-start result is kept and persisted; getUpdateIconRequired
						// reports true for any non-zero value.
						m_iStartResult = iResult;

						m_iMainStatus = MainStatus_NoneCte;
						m_clIniFileInfo.setProperty("ReStart", "StartResult", String.valueOf(m_iStartResult));
						m_clIniFileInfo.save();
					}
					break;

			case MainStatus_NewLibraryCte:
					if (m_clNewLibManagerDialog == null) {
						m_clNewLibManagerDialog = new NewLibManagerDialog(this, m_clMainWindowFrame, m_clWindowsIcon);
						m_clNewLibManagerSignal = new PropertyChangeSupport(this);
						m_clNewLibManagerSignal.addPropertyChangeListener(m_clNewLibManagerDialog);
					}

					m_clNewLibManagerDialog.startCheckNewLibrary(m_clIniFileInfo, m_clComputerCheck, m_clServerPackages);
					break;

			case MainStatus_SettingCte:
					m_clSettingDisplay.newSettings(m_clIniFileInfo, -1);
					break;
			}
		}
	}


    /***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Method to know if a Firmware or Software update is needed for Download Files Queue access.
 	 * @return	boolean
	 */
	private boolean isDownloadLockNeeded() {
		boolean bRet = true;

		// Types 0 and 2 always take the lock.
		if (m_iUpdaterType == Updater_StandAloneCte) {
			/** This conditions create a problem if
			 *  <br> - a second software with STM32CubeMx is already plug in,
			 *  <br> - the STM32CubeMx Repository has not the same path.
			 */
			String sStandardUseDir = m_sUserHomePath + "/.stm32cubemx/plugins/updater/";
			File clFileDir = new File(sStandardUseDir);

			bRet = clFileDir.exists();
			if (bRet == true) {
				/** There is a second version of STM32CubeMx, then check the Repository Path to know if one is in conflict with the STM32CubeUpdater one.
				 */
				bRet = false;
				ParameterSetting clStandardIniFileInfo = new ParameterSetting();
				try {
					clStandardIniFileInfo.load(sStandardUseDir + "updater.ini");
				} catch (Exception clException) {
					System.err.println(clException.getMessage());
				}

				// If the STM32CubeMX folder exists but holds no readable updater.ini, bRet stays
				// false and no lock is taken.
				if ((clStandardIniFileInfo != null) && (clStandardIniFileInfo.isFileExist())) {
					String sStandAloneRepository = m_clIniFileInfo.getProperty("Path", "RepositoryPath", "");
					String sStandardUseRepository = clStandardIniFileInfo.getProperty("Path", "RepositoryPath", "");

					// A lock is needed only when both ini files name exactly the same repository
					// path. The compare is a plain string match, so "C:/Repo" and "C:/Repo/" count
					// as different, while two empty paths count as equal.
					bRet = sStandAloneRepository.equals(sStandardUseRepository);
				}
			}
		}

		return	(bRet);
	}

	/***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Queue access to a File for Download Files Lock/UnLock.
 	 * @param bDisplayError
 	 * @return boolean
	 */
	private boolean isDownloadLockDone(boolean bDisplayError) {
		String sErrorMessage = "";
		boolean	bRet = true;

		// When no lock is needed the method returns true without touching the lock file, and
		// removeDownloadLock then has nothing to release.
		if (isDownloadLockNeeded() == true) {
			bRet = false;
			try {
				// For every updater type the lock file sits in the STM32CubeMX updater folder, so
				// the stand-alone updater and STM32CubeMX contend for the same file.
				m_clDownloadLockFile = new File(m_sUserHomePath + "/.stm32cubemx/plugins/updater/" + "lockdownload.txt");
				m_clDownloadLockFile.deleteOnExit();

				m_clDownloadLockRandomFile = new RandomAccessFile(m_clDownloadLockFile, "rw"); // Use in mode for not blocking if already opened
				// tryLock returns null instead of waiting when another process holds the lock, so
				// this method reports false at once rather than blocking.
				m_clDownLoadLockFileLock = m_clDownloadLockRandomFile.getChannel().tryLock();	// Lock the whole File
				if (m_clDownLoadLockFileLock != null) {	 /** OK, if the lock have been done then the file is free to read */
					bRet = true;
				}
				else {
					// Without a lock the handle is closed here. A held lock keeps the file open
					// until removeDownloadLock, because closing the channel releases the lock.
					m_clDownloadLockRandomFile.close();
				}
			} catch (IOException clException) {
				System.err.println("Open DownLoad File Error");
			}

			if ((bDisplayError == true) && (bRet == false)) {
				if (m_iUpdaterType == Updater_StandAloneCte) {
					sErrorMessage = "A 'STM32CubeMX'";
				}
				else {
					sErrorMessage = "A 'STM32Cube Updater' (or another 'STM32CubeMX')";
				}

				sErrorMessage += " software is downloading to the Repository folder.\nPlease wait for the download to complete and retry\n";
				JOptionPane.showMessageDialog(m_clMainWindowFrame, sErrorMessage, "Download Files", JOptionPane.ERROR_MESSAGE);
			}
		}
		return	(bRet);
	}

	/***********************************************************************************************************************/
 	/**
 	 * @ingroup MainUpdater
 	 * @brief Remove a File for Download Files Lock.
 	 */
	private void removeDownloadLock() {

		if (m_clDownLoadLockFileLock != null) {
			if ((m_clDownloadLockFile != null) &&
				(m_clDownloadLockRandomFile != null))
			{
				try {
					// Closing the file also closes its channel, which releases the lock. The file
					// is deleted only after that.
					m_clDownloadLockRandomFile.close();
					m_clDownloadLockFile.delete();
				} catch (IOException e) {
					System.err.println("Close Download Lock file error.");
				}
			}
			// Clearing the field makes a second call a no-op. When isDownloadLockDone took no
			// lock, the field is already null and nothing happens.
			m_clDownLoadLockFileLock = null;
		}
	}


	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Copy a local file, replacing the target if it exists.
	 * @param clSourceFile
	 * @param clTargetFile
	 * @return boolean
	 */
	private boolean copyFile(File clSourceFile, File clTargetFile) {
		boolean	bCopyOk = true;
		Path clSourcePath;
		Path clTargetPath;

		clSourcePath = FileSystems.getDefault().getPath(clSourceFile.getAbsolutePath());
		clTargetPath = FileSystems.getDefault().getPath(clTargetFile.getAbsolutePath());
		try {
			// An existing target is overwritten; any IOException is logged and gives false.
			Files.copy(clSourcePath, clTargetPath, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException clException) {
			System.err.println("Problem during Copy of File " + clSourceFile.getName() + "[" + clException.getMessage() + "].");
			bCopyOk = false;
		}

		return (bCopyOk);
	}

	/***********************************************************************************************************************/
	/**
	 * @ingroup MainUpdater
	 * @brief Handle a downloaded software: ask for a restart, or at start copy the updater and launch it, then quit.
	 * @param bFirstStart
	 */
	private void softwareRestart(boolean bFirstStart) {

		if (bFirstStart == false) {
			String sSoftwareName;

			if (m_iUpdaterType == Updater_StandAloneCte) {
				sSoftwareName = "STM32CubeUpdater";
			}
			else {
				sSoftwareName = "STM32CubeMX";
			}

			m_clProgressBarSignal.firePropertyChange("Dialog_SetInfoDialog",
					                                    sSoftwareName+" Software Update",
					                                    "New " + sSoftwareName +" Software has been downloaded.\n"
														+ "You need to restart "+ sSoftwareName+" with Administrator privileges to terminate installation.\n" );

			// SoftCopy 1 makes the next start run the copy-and-relaunch branch.
			m_clIniFileInfo.setProperty("ReStart", "SoftCopy", String.valueOf(1));
			m_clIniFileInfo.save();
	}
		else {
			String sPackType, sTargetFileName, sSourceFileName;
			FileExtend clSourceUpdaterJava;

			sSourceFileName = m_clIniFileInfo.getProperty("Path", "SoftwarePath");
			if (m_iUpdaterType == Updater_StandAloneCte) {
				// The name is appended straight after SoftwarePath, so for this type that path
				// must end with a separator.
				clSourceUpdaterJava = new FileExtend(sSourceFileName + "STM32CubeUpdater" + ".exe") ;
				sTargetFileName  = m_sUpdaterPath + "/plugins/" + "STM32CubeUpdater" + ".exe";
				sPackType = "UP";
			}
			else {
				clSourceUpdaterJava = new FileExtend(sSourceFileName + "/plugins/updater.jar") ;
				sTargetFileName  = m_sUpdaterPath + "/plugins/updater.jar";
				sPackType = "MX";
			}

			// If the source is missing or the copy fails, the method returns and the current run
			// continues.
			if ((clSourceUpdaterJava != null) &&
				(clSourceUpdaterJava.exists() == true)) {

				/** Copy the updater to the updater plugins folder */
				boolean bRet = clSourceUpdaterJava.copy(sTargetFileName, null);

				if (bRet == true) {

					/** Launch the copied updater, then quit Java */
		    		Runtime clRuntime = Runtime.getRuntime();
		    		try {
						// The process exits once the copied updater has been launched; if exec throws, the current run continues.
						clRuntime.exec(new String[] {"java", "-jar", sTargetFileName, "SoftUpdate", sPackType});
					} catch (IOException clEvente) {
						System.err.println("Problem during Launch of " + sTargetFileName + "[" + clEvente.getMessage() + "].");
						return;
					}
		    		System.out.println("STM32Cube" + sPackType + " Software Update Start Now");
		    		System.exit(0);
				}
			}
		}
	}
}
