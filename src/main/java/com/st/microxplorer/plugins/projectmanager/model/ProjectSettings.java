/*
 * Holds the project-manager settings of the current configuration and stores them as
 * "ProjectManager.*" properties on the Mcu singleton. reset() sets defaults, load() reads each
 * property with the same default as fallback, and save() writes them back only when
 * isProjectComplete() holds. load() and save() set m_bLoadProjectDone, which lets getProjectName()
 * and getProjectPath() derive the name and folder once from the configuration file known to the
 * main panel. The firmware helpers slice the package string, and the two list methods ask either
 * the Updater plug-in or the default repository.
 */
package com.st.microxplorer.plugins.projectmanager.model;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.engine.EngineConstants;
import com.st.microxplorer.plugins.projectmanager.engine.ProjectBuilder;

import java.util.List;

public class ProjectSettings implements EngineConstants
{
	private String projectName;
	private String m_sProjectPath;
	private String targetToolchain;
	private boolean computedToolchain;
	private String deviceId;
	private String m_sFirmwarePackage;
	private boolean m_bLastFirmware;
	private String m_sRepositoryFolder;
	private boolean m_bProjectBuild;
	private boolean m_bAskForMigrate;
	private int m_iLibraryCopyType;
	private boolean m_bCoupleFilesByIp;
	private boolean m_bBackupExistingFiles;
	private boolean m_bKeepUserCode;
	private boolean m_bDeletePreviousFiles;
	private boolean m_bFreePinsAsAnalog;
	private int m_iCompilerOptimization;
	private String m_sSeparator;
	/**
	 * True once load() read a non-empty project name or save() succeeded; getProjectName and
	 * getProjectPath only derive values from the config file while it is set.
	 */
	private boolean m_bLoadProjectDone;
	private boolean m_bLoadImportProject;
	/**
	 * Once true, getProjectName returns the stored name without re-reading the config file; load()
	 * clears it, while save() and the first derivation in getProjectName set it.
	 */
	private boolean m_bFirstGetProjectName;
	/**
	 * Plug-in view used by load() to fetch the firmware list, and only when import mode was
	 * requested through setLoadImportProject.
	 */
	private PluginView m_clUpdater;

	public ProjectSettings() {
		reset();
	}

	/**
	 * Each default here equals the fallback load() passes to getProperty, so a missing property
	 * reads back as a freshly reset field. m_sRepositoryFolder is not touched, so it keeps its
	 * value (null at first) until setRepositoryFolder is called.
	 */
	public void reset() {
		projectName = "";
		m_sProjectPath = "";
		targetToolchain = "";
		computedToolchain = false;
		deviceId = "";
		m_sFirmwarePackage = "";
		m_bLastFirmware = true;
		m_bProjectBuild = false;
    m_iLibraryCopyType = 0;
    m_bCoupleFilesByIp = false;
    m_bBackupExistingFiles = false;
    m_bKeepUserCode = true;
    m_bDeletePreviousFiles = true;
    m_bFreePinsAsAnalog = true;
    m_iCompilerOptimization = 2;
    m_bAskForMigrate = true;
    m_bLoadProjectDone = false;
    m_bLoadImportProject = false;
    m_bFirstGetProjectName = false;
    m_clUpdater = null;
    // The platform separator is used both to cut the config path in
    // getProjectPath/getProjectLocation and to join the full file name.
    m_sSeparator = System.getProperty("file.separator");
	}

	/**
	 * Goes through getProjectName(), so it may first refresh the name from the config file; "No
	 * Firmware Available" is the entry the list methods add when no package is found, so selecting
	 * it counts as incomplete.
	 */
	public boolean isProjectComplete() {
		boolean bRet = true;
		
		if(getProjectName().isEmpty() ||
				m_sFirmwarePackage.isEmpty() ||
				deviceId.isEmpty() ||
				m_sFirmwarePackage.equals("No Firmware Available")) {
			bRet = false;
		} 
		return bRet;
	}
	
	public boolean isProjectLoaded() {
	  boolean bRet = false;
	      
	  if (m_bLoadProjectDone && !getProjectName().isEmpty()) {
	    bRet = true;
	  }
	  return bRet;
	}
	
	/**
	 * Must be called before load() for the import branch to run; save() clears the flag again.
	 */
	public void setLoadImportProject(boolean bImportProject, PluginView clUpdater) {
	  m_bLoadImportProject = bImportProject;
	  m_clUpdater = clUpdater;
	}
	
	/**
	 * The project path is emptied so getProjectPath re-derives it. new Boolean(String) is true
	 * only for "true" ignoring case, so any other stored text reads as false; new Integer throws
	 * NumberFormatException on a non-numeric value.
	 */
	public void load() {
		projectName = Mcu.getMcu().getProperty("ProjectManager.ProjectName","");
		m_sProjectPath = "";
		targetToolchain = Mcu.getMcu().getProperty("ProjectManager.TargetToolchain","");
		computedToolchain = new Boolean(Mcu.getMcu().getProperty("ProjectManager.ComputerToolchain", String.valueOf(false)));
		deviceId = Mcu.getMcu().getProperty("ProjectManager.DeviceId","");
    m_bProjectBuild = new Boolean(Mcu.getMcu().getProperty("ProjectManager.ProjectBuild", String.valueOf(false)));
    m_iLibraryCopyType = new Integer(Mcu.getMcu().getProperty("ProjectManager.LibraryCopy", String.valueOf(0)));
    m_bCoupleFilesByIp = new Boolean(Mcu.getMcu().getProperty("ProjectManager.CoupleFile", String.valueOf(false)));
    m_bBackupExistingFiles = new Boolean(Mcu.getMcu().getProperty("ProjectManager.BackupPrevious", String.valueOf(false)));
    m_bKeepUserCode = new Boolean(Mcu.getMcu().getProperty("ProjectManager.KeepUserCode", String.valueOf(true)));
    m_bDeletePreviousFiles = new Boolean(Mcu.getMcu().getProperty("ProjectManager.DeletePrevious", String.valueOf(true)));
    m_bFreePinsAsAnalog = new Boolean(Mcu.getMcu().getProperty("ProjectManager.FreePins", String.valueOf(true)));
    m_iCompilerOptimization = new Integer(Mcu.getMcu().getProperty("ProjectManager.CompilerOptimize", String.valueOf(2)));
    m_bAskForMigrate = new Boolean(Mcu.getMcu().getProperty("ProjectManager.AskForMigrate", String.valueOf(true)));
    // In import mode the firmware becomes the first entry of the database list, which always has
    // one because an empty list gets the placeholder; m_bLastFirmware keeps its previous value
    // here.
    if (m_bLoadImportProject == false) {
      m_sFirmwarePackage = Mcu.getMcu().getProperty("ProjectManager.FirmwarePackage","");
      m_bLastFirmware = new Boolean(Mcu.getMcu().getProperty("ProjectManager.LastFirmware", String.valueOf(true)));
    }
    else {
      m_sFirmwarePackage = getDbFirmwarePackageList(m_clUpdater).get(0);
      IOConfigurator.getIMainFrame().getMainPanel().setModified();
    }
    // Clearing m_bFirstGetProjectName makes the next getProjectName call resync the name with the
    // config file.
    m_bLoadProjectDone = !projectName.isEmpty() ? true : false;
    m_bFirstGetProjectName = false;
	}

	/**
	 * An incomplete project writes nothing and leaves all flags unchanged. ProjectFileName is
	 * written here but never read back by load().
	 */
	public void save() {
	  if (isProjectComplete()) {
      Mcu.getMcu().setProperty("ProjectManager.ProjectName", projectName);
      Mcu.getMcu().setProperty("ProjectManager.TargetToolchain", targetToolchain);
      Mcu.getMcu().setProperty("ProjectManager.ComputerToolchain", String.valueOf(computedToolchain));
      Mcu.getMcu().setProperty("ProjectManager.DeviceId", deviceId);
      Mcu.getMcu().setProperty("ProjectManager.FirmwarePackage", m_sFirmwarePackage);
      Mcu.getMcu().setProperty("ProjectManager.LastFirmware", String.valueOf(m_bLastFirmware));
      Mcu.getMcu().setProperty("ProjectManager.ProjectBuild", String.valueOf(m_bProjectBuild));
      Mcu.getMcu().setProperty("ProjectManager.ProjectFileName", getProjectFileName());
      Mcu.getMcu().setProperty("ProjectManager.LibraryCopy", String.valueOf(m_iLibraryCopyType));
      Mcu.getMcu().setProperty("ProjectManager.CoupleFile", String.valueOf(m_bCoupleFilesByIp));
      Mcu.getMcu().setProperty("ProjectManager.BackupPrevious", String.valueOf(m_bBackupExistingFiles));
      Mcu.getMcu().setProperty("ProjectManager.KeepUserCode", String.valueOf(m_bKeepUserCode));
      Mcu.getMcu().setProperty("ProjectManager.DeletePrevious", String.valueOf(m_bDeletePreviousFiles));
      Mcu.getMcu().setProperty("ProjectManager.FreePins", String.valueOf(m_bFreePinsAsAnalog));
      Mcu.getMcu().setProperty("ProjectManager.CompilerOptimize", String.valueOf(m_iCompilerOptimization));
      Mcu.getMcu().setProperty("ProjectManager.AskForMigrate", String.valueOf(m_bAskForMigrate));
      m_bLoadProjectDone = true;
      m_bLoadImportProject = false;
      // Marks the name as already derived, so getProjectName returns the name just saved instead
      // of taking it from the config file.
      m_bFirstGetProjectName = true;
	  }
	}

	/**
	 * Runs the derivation at most once per load(): e.g. a config file "Blinky.ioc" gives "Blinky".
	 * replace removes every ".ioc" in the text, not just a trailing one.
	 */
	public String getProjectName() {
	  
    if (m_bLoadProjectDone && !m_bFirstGetProjectName) {
      String sFileProjectName = IOConfigurator.getIMainFrame().getMainPanel().getCommonActions().getConfigFile();
      sFileProjectName = sFileProjectName.replace(".ioc", "");
      
      if (!sFileProjectName.equals(projectName)) {
        projectName = sFileProjectName;
      }
      m_bFirstGetProjectName = true;
    }
    return projectName;
	}

	public void setProjectName(String sProjectName) {
		this.projectName = sProjectName;
	}

  /**
   * Derives the folder only while the stored path is empty, by cutting at the last separator: with
   * '/' as separator "a/b/c" becomes "a/b". Without any separator the path stays empty and is
   * re-derived on the next call.
   */
  public String getProjectPath() {
    
    if (m_bLoadProjectDone && m_sProjectPath.isEmpty()) {
      String sRealProjectPath = IOConfigurator.getIMainFrame().getMainPanel().getCommonActions().getConfigPath();
      
      int iIndex = sRealProjectPath.lastIndexOf(m_sSeparator);
      
      if (iIndex != -1) {
        sRealProjectPath = sRealProjectPath.substring(0, iIndex);
        if (!m_sProjectPath.equals(sRealProjectPath)) {
          m_sProjectPath = sRealProjectPath;
        }
      }
    }      
    return m_sProjectPath;
  }
  
  /**
   * Empty path falls back to the stored preference. Otherwise the last segment is dropped when it
   * contains the project name: "/w/Blinky" with name "Blinky" gives "/w", while "/w/Other" is
   * returned as is. m_sProjectPath is read after getProjectPath() has filled it.
   */
  public String getProjectLocation() {
    String sProjectLocation;
    if (getProjectPath().isEmpty()) {
      sProjectLocation = IOConfigurator.getPreferencesAccessor().readString("ProjectManager.ProjectPath", "");
    }
    else {
      int iIndex = m_sProjectPath.lastIndexOf(m_sSeparator);
      if (iIndex != -1 && m_sProjectPath.indexOf(getProjectName(), iIndex) != -1) {
        sProjectLocation = m_sProjectPath.substring(0,iIndex);
      }
      else {
        sProjectLocation = m_sProjectPath;
      }
    }
    return sProjectLocation;
  }
  
  public void setProjectPath(String sProjectPath) {
    this.m_sProjectPath = sProjectPath;
  }

	public String getTargetToolchain() {
		return targetToolchain;
	}

	public void setTargetToolchain(String sTargetToolchain) {
	  // Null is stored as "" so isEmpty checks elsewhere never see null.
	  if (sTargetToolchain == null) {
	    targetToolchain = "";
	  }
	  else {
	    this.targetToolchain = sTargetToolchain;
	  }
	}
	
	public boolean isComputerToolchain() {
		return computedToolchain;
	}

	public void setComputerToolchain(boolean bComputerToolchain) {
		this.computedToolchain = bComputerToolchain;
	}

	/**
	 * Picks the first entry of Supported_IDEListCte contained in targetToolchain and returns
	 * CompilerFolderNames at the same index, so both arrays must line up and array order decides
	 * overlapping matches; "" when the toolchain is empty or nothing matches.
	 */
	public String getCompilerName() {
	  String sName = "";
	  boolean bFound = false;
	  int iIndex = 0;
	  
	  if (!targetToolchain.isEmpty()) {
	    for ( ; !bFound && iIndex < Supported_IDEListCte.length; iIndex++) {
	      if (targetToolchain.contains(Supported_IDEListCte[iIndex])) {
	        sName = CompilerFolderNames[iIndex];
	        bFound = true;
	      }
	    }
	  }
    return sName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String sDeviceId) {
		this.deviceId = sDeviceId;
	}

	public String getFirmwarePackage() {
		return m_sFirmwarePackage;
	}

	public void setFirmwarePackage(String sFirmwarePackage) {
	  if (sFirmwarePackage == null)
	  {
	    m_sFirmwarePackage = "";
	  }
	  else
	  {
	    m_sFirmwarePackage = sFirmwarePackage;
	  }
	}
	
	/**
	 * Spaces become underscores and the last character is forced to '0': "A B V1.2" gives
	 * "A_B_V1.0". An empty package makes charAt(-1) throw StringIndexOutOfBoundsException.
	 */
	public String getFirmwarePackageSubPath() {
	  String sSubPath = m_sFirmwarePackage.replace(" ", "_");
	  
	  int iPatchIndex = sSubPath.length() - 1;

	  if (sSubPath.charAt(iPatchIndex) != '0')
	  {
	    sSubPath = sSubPath.substring(0, iPatchIndex) + "0";
	  }
	  return sSubPath;
	}
	
	/**
	 * Takes the text after the last 'V': "A_B V1.2" gives "1.2"; no 'V' gives "".
	 */
	public String getFirmwarePackageVersion() {
	  String sVersion = "";
      
	  int iStartIndex = m_sFirmwarePackage.lastIndexOf("V");
	  
	  if (iStartIndex != -1) {
	    sVersion = m_sFirmwarePackage.substring(iStartIndex+1); 
	  }
    return sVersion;
	}
	
  /**
   * Takes the text between the first '_' and the next space: "A_B V1.2" gives "B"; if either is
   * missing the result is "".
   */
  public String getFirmwarePackageFamily() {
    String sFamily = "";
      
    int iStartIndex = m_sFirmwarePackage.indexOf("_");
    
    if (iStartIndex != -1) {
      int iEndIndex = m_sFirmwarePackage.indexOf(" ", iStartIndex+1);
      if (iEndIndex != -1) {
        sFamily = m_sFirmwarePackage.substring(iStartIndex+1, iEndIndex); 
      }
    }
    return sFamily;
  }
  
  /**
   * The MCU family with "STM32" removed is the lookup key. The placeholder is added to the list
   * the callee returned, so that list must be modifiable; the Updater result is cast unchecked.
   */
  public List<String> getMcuFirmwarePackageList(PluginView clUpdater) {
    String sMcuReference = Mcu.getMcu().getFamily().replace("STM32", "");
    
    // without the Updater plug-in: the packages of the default repository
    List<String> sFirmwareList = (clUpdater == null) ? ProjectBuilder.getRepositoryFirmwareList(sMcuReference) : (List<String>)clUpdater.getSpecificTask(Updater_getMcuFirmwareNameListCte, sMcuReference);
    if (sFirmwareList.isEmpty()) {
      sFirmwareList.add("No Firmware Available");
    }
    return sFirmwareList;
  }
 
  /**
   * Same as getMcuFirmwarePackageList but asks the Updater for its database list; without an
   * Updater both methods return the same repository list.
   */
  public List<String> getDbFirmwarePackageList(PluginView clUpdater) {
    String sMcuReference = Mcu.getMcu().getFamily().replace("STM32", "");
    
    List<String> sFirmwareList = (clUpdater == null) ? ProjectBuilder.getRepositoryFirmwareList(sMcuReference) : (List<String>)clUpdater.getSpecificTask(Updater_getDbFirmwareNameListCte, sMcuReference);
    if (sFirmwareList.isEmpty()) {
      sFirmwareList.add("No Firmware Available");
    }
    return sFirmwareList;
  }
  
	public boolean isLastFirmware() {
		return m_bLastFirmware;
	}

	public void setLastFirmware(boolean bLastFirmware) {
		this.m_bLastFirmware = bLastFirmware;
	}
	
  public boolean isProjectBuild() {
    return m_bProjectBuild;
  }

  public void setProjectBuild(boolean bProjectBuild) {
    this.m_bProjectBuild = bProjectBuild;
  }
	
  public String getProjectFileName(){
    return getProjectName() + ".ioc";
  }

  /**
   * Both parts may trigger the lazy derivation of path and name from the config file.
   */
  public String getProjectFullFileName(){
	  return getProjectPath() + m_sSeparator + getProjectFileName();
  }
  
  public int getLibraryCopyType() {
    return m_iLibraryCopyType;
  }

  public void setLibraryCopyType(int iLibraryCopyType) {
    this.m_iLibraryCopyType = iLibraryCopyType;
  }

  public boolean isCoupleFilesByIp() {
    return m_bCoupleFilesByIp;
  }

  public void setCoupleFilesByIp(boolean bCoupleFilesByIp) {
    this.m_bCoupleFilesByIp = bCoupleFilesByIp;
  }

  public boolean isBackupPreviousFiles() {
    return m_bBackupExistingFiles;
  }

  public void setBackupExistingFiles(boolean bBackupExistingFiles) {
    this.m_bBackupExistingFiles = bBackupExistingFiles;
  }

  public boolean isKeepUserCode() {
    return m_bKeepUserCode;
  }

  public void setKeepUserCode(boolean bKeepUserCode) {
    this.m_bKeepUserCode = bKeepUserCode;
  }

  public boolean isDeletePreviousFiles() {
    return m_bDeletePreviousFiles;
  }

  public void setDeletePreviousFiles(boolean bDeletePreviousFiles) {
    this.m_bDeletePreviousFiles = bDeletePreviousFiles;
  }

  public boolean isFreePinsAsAnalog() {
    return m_bFreePinsAsAnalog;
  }

  public void setFreePinsAsAnalog(boolean bFreePinsAsAnalog) {
    this.m_bFreePinsAsAnalog = bFreePinsAsAnalog;
  }

  /**
   * The flag has no getter in this class; it is only persisted by save() and restored by load().
   */
  public void setAskForMigrate(boolean bAskForMigrate) {
    m_bAskForMigrate = bAskForMigrate;
  }

  public int getCompilerOptimization() {
    return m_iCompilerOptimization;
  }

  public void setCompilerOptimization(int iCompilerOptimization) {
    this.m_iCompilerOptimization = iCompilerOptimization;
  }
  
  public String getRepositoryFolder() {
    return m_sRepositoryFolder;
  }

  public void setRepositoryFolder(String m_sRepositoryFolder) {
    this.m_sRepositoryFolder = m_sRepositoryFolder;
  }
}
