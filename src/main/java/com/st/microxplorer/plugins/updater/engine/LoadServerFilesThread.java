/*
 * Runs server downloads on a background thread in one of two modes, chosen by which constructor
 * was used. A null selected list means only the updater index archive is fetched and unzipped.
 * Otherwise the selected firmware and software packages are downloaded, checked against their MD5
 * and unzipped. Progress and error messages go to the progress-bar PropertyChangeSupport passed
 * in, and the final result is fired to the parent listener registered in the constructor.
 * stopLoad, called from another thread, sets the flag that the package loop reads between stages
 * to abandon the remaining files.
 */
package com.st.microxplorer.plugins.updater.engine;

import com.st.microxplorer.plugins.updater.gui.GuiConstants;
import com.st.microxplorer.plugins.updater.util.FileExtend;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.Computer;
import com.st.microxplorer.plugins.updater.xml.DataBase;
import com.st.microxplorer.plugins.updater.xml.FileInformation;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.Packages;
import com.st.microxplorer.plugins.updater.xml.Software;
import com.st.microxplorer.plugins.updater.xml.XmlConstants;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadServerFilesThread extends Thread implements GuiConstants, EngineConstants, XmlConstants {

	/**
	 * Indexed by the per-file download status code: 1 success, 2 unzip failed, 3 MD5 mismatch, 4
	 * download failed, 5 dependency not loaded. For codes above 1 the text is appended after the
	 * file name in the error report.
	 */
	static final String[] DownLoadSentenceListCte = { "None", "Ok", " (cannot Unzipped)",
			" (MD5 file checksum is not good)", " (cannot DownLoaded)", " (Dependency, no loaded)" };

	private ParameterSetting m_clIniFileInfo;
	private ServerAccessManage m_clServerAccess;
	private PropertyChangeSupport m_clProgressBarSignal;
	private PropertyChangeSupport m_clParentSignal;
	private Packages m_clServerUpdater;
	private Computer m_clComputerCheck;
	private List<Object> m_clSelectedObjectsList;
	/**
	 * Set when any file marked as a software file finishes every stage; sent to the parent as the
	 * new value of LoadFilesState.
	 */
	private Boolean m_bSoftwareDownLoaded = false;
	/**
	 * Reset to false at the start of each download method, then set by stopLoad.
	 */
	private Boolean m_bStopDownLoad = false;

	/**
	 * Constructor when only ask to retrieve XML file
	 * 
	 * @param clIniFileInfo : information about environment
	 * @param clSignal      : the main Thread to control the Progress Bar
	 */
	public LoadServerFilesThread(Object clParent, ParameterSetting clIniFileInfo, PropertyChangeSupport clSignal) {
		m_clIniFileInfo = clIniFileInfo;
		m_clProgressBarSignal = clSignal;
		// Leaving the list null is what makes run take the XML-only path; clParent must implement
		// PropertyChangeListener or the cast below throws ClassCastException.
		m_clSelectedObjectsList = null;
		m_clServerAccess = new ServerAccessManage(m_clIniFileInfo);
		m_clParentSignal = new PropertyChangeSupport(this);
		m_clParentSignal.addPropertyChangeListener((PropertyChangeListener) clParent);
	}

	/**
	 * Constructor when only ask to download current XML file and Release Files
	 * 
	 * @param clIniFileInfo         : information about environment
	 * @param clComputerCheck       : description of the Computer Check
	 * @param clServerUpdater       : description of the Packages object in server
	 * @param clSelectedObjectsList : list of all object to download (Software or
	 *                              Firmware)
	 * @param clSignal              : the main Thread to control the Progress Bar
	 */
	public LoadServerFilesThread(Object clParent, ParameterSetting clIniFileInfo, Computer clComputerCheck,
			Packages clServerUpdater, List<Object> clSelectedObjectsList, PropertyChangeSupport clSignal) {
		m_clIniFileInfo = clIniFileInfo;
		m_clComputerCheck = clComputerCheck;
		m_clServerUpdater = clServerUpdater;
		// A non-null list selects the package path in run; the FileInformation objects of these
		// items are modified in place while the download list is built.
		m_clSelectedObjectsList = clSelectedObjectsList;
		m_clProgressBarSignal = clSignal;
		m_clServerAccess = new ServerAccessManage(m_clIniFileInfo);
		m_clParentSignal = new PropertyChangeSupport(this);
		m_clParentSignal.addPropertyChangeListener((PropertyChangeListener) clParent);
	}

	/**
	 * Besides setting the flag, asks the server access object to interrupt the HTTP read in
	 * progress so the current file ends early.
	 */
	public void stopLoad() {
		m_bStopDownLoad = true;
		m_clServerAccess.stopReadHttpFile();
	}

	@Override
	public void run() {
		// Just load the XML File
		if (m_clSelectedObjectsList == null) {
			// In both branches the old and new values have different types, so
			// PropertyChangeSupport never drops the event as unchanged. LoadFilesState carries
			// overall success as a string in the old value and the software flag in the new value.
			boolean bRet = downloadXmlFile();
			// Produce result to Parent
			m_clParentSignal.firePropertyChange("LoadResutState", "", (Boolean) bRet);
		} else {
			// Load All Selected Files
			boolean bRet = downloadZipFile();
			// Produce result to Parent
			m_clParentSignal.firePropertyChange("LoadFilesState", String.valueOf(bRet), m_bSoftwareDownLoaded);
		}

		System.out.println("End of LoadServer Thread");

	}

	/**
	 * Try to retrieve Xml File
	 * 
	 * @return Boolean : true = operation complete
	 */
	private boolean downloadXmlFile() {

		String sErrorMessage = "";
		Integer iProgressBarNumber = 0;

		// Find Zip File Path
		String sPathName = System.getProperty("user.home") + "/.stm32cubemx/plugins/updater/";
		// The Path/UpdaterPath setting replaces the default under the user home; it is joined
		// directly to the file name, so it must end with a separator.
		sPathName = m_clIniFileInfo.getProperty("Path", "UpdaterPath", sPathName);

		// Construct the URL server path for different option/software
		String sSoftVersion = m_clIniFileInfo.getProperty("Version", "SoftVersion", "");
		String sRootName;
		// A version string containing "-A" selects the test server root instead of the download
		// server.
		if (sSoftVersion.contains("-A")) {
			sRootName = "http://test-server.example/software/utility/";
		} else {
			sRootName = "http://download-server.example/software/utility/";
		}
		String sFileName = "updaters.zip";

		// Download the Zip File
		m_bStopDownLoad = false;
		boolean bRet = m_clServerAccess.readHttpFile(sRootName + sFileName, sPathName + sFileName, (float) 0,
				m_clProgressBarSignal);

		// Unzip this file
		if (bRet) {
			if (sFileName.endsWith(".zip")) {
				FileExtend clZipFile = new FileExtend(sPathName + sFileName);
				bRet = clZipFile.unzip(sPathName, m_clProgressBarSignal);
			} else {
				sErrorMessage = "Error on File format";
			}
		} else {
			sErrorMessage = m_clServerAccess.getErrorMessage();
		}

		// Update Progress Bar
		if (m_clProgressBarSignal != null) {
			if (bRet) {
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, new Integer(50));
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber, "Download Update File OK");
			} else {
				// A failed unzip leaves sErrorMessage empty, so only a failed download raises the
				// error dialog; an unzip failure is reported only through the returned false.
				if (sErrorMessage.isEmpty() == false) {
					// Produce result to Parent
					m_clProgressBarSignal.firePropertyChange("Dialog_SetErrorDialog", "Download Updater File",
							sErrorMessage);
				}
			}
		}

		return bRet;

	}

	/**
	 * Select all Files to Download
	 * 
	 * @return boolean : true = all selected files downloaded
	 */
	private boolean downloadZipFile() {

		String sSentence = "";
		boolean bRet = true;
		Integer iProgress = 0;
		// All progress events in this method target progress bar index 1, while the XML download
		// uses index 0.
		Integer iProgressBarNumber = 1;
		// Counts files that completed every stage or had an empty file name; the method succeeds
		// only when this equals the list size.
		Integer iFinalResult = 0;

		String sUserHome = System.getProperty("user.home");
		// RepositoryPath is read without a default value.
		String sRepositoryPathName = m_clIniFileInfo.getProperty("Path", "RepositoryPath") + "/";
		String sDataBasePathName = sUserHome + "/.stm32cubemx/databases/";
		String sUpdaterPathName = sUserHome + "/.stm32cubemx/plugins/updater/";
		sUpdaterPathName = m_clIniFileInfo.getProperty("Path", "UpdaterPath", sUpdaterPathName);
		// Software archives are placed in a loadedSoftware subfolder of the updater path.
		sUpdaterPathName = sUpdaterPathName + "/loadedSoftware/";

		m_bSoftwareDownLoaded = false;
		m_bStopDownLoad = false;

		// Create file list to download
		List<FileInformation> clFileInfoList = new ArrayList<FileInformation>();
		// Bit 1 of the download type queues the release and bit 2 the patch. Each queued entry
		// records the entry before it as its dependency, giving for firmware the chain database,
		// release, patch, so a later file is skipped when the earlier one did not succeed.
		for (Object clObject : m_clSelectedObjectsList) {
			FileInformation clPreviousFileInfo = null;

			if (clObject instanceof Firmware) {
				Firmware clFirmware = (Firmware) clObject;

				if ((clFirmware.getDownLoadType() & 1) == 1) {

					// Pretreatment to select the dataBase to download
					if (m_clComputerCheck.sizeOfDataBaseList() != 0) {
						String sDataBaseRelease = clFirmware.getDataBaseRelease();
						DataBase clDataBase = m_clComputerCheck.getDataBase(sDataBaseRelease);
						if (clDataBase == null) {
							clDataBase = m_clServerUpdater.getDataBase(sDataBaseRelease);
							if (clDataBase != null) {
								FileInformation clFileInfo = clDataBase.getReleaseFileInformation();
								clFileInfo.setServerUrl(m_clServerUpdater.getDataBasePath());
								clFileInfo.setComputerPath(sDataBasePathName + clDataBase.getReleaseName() + "/");
								clFileInfo.setFileName(clDataBase.getReleaseFileName());
								clFileInfo.setDownloadStatus(0);
								clFileInfo.setDependencyFileInfo(null);
								clFileInfoList.add(clFileInfo);
								clPreviousFileInfo = clFileInfo;
							}
						}
					}

					// Pretreatment to select the release to download
					FileInformation clFileInfo = clFirmware.getReleaseFileInformation();
					clFileInfo.setServerUrl(m_clServerUpdater.getFirmwarePath());
					clFileInfo.setComputerPath(sRepositoryPathName);
					clFileInfo.setFileName(clFirmware.getReleaseFileName());
					clFileInfo.setDownloadStatus(0);
					// Null when no database was queued, so the release then has no dependency.
					clFileInfo.setDependencyFileInfo(clPreviousFileInfo);
					clFileInfoList.add(clFileInfo);
					clPreviousFileInfo = clFileInfo;
				}

				if ((clFirmware.getDownLoadType() & 2) == 2) {

					// Pretreatment to select the Patch to download
					FileInformation clFileInfo = clFirmware.getPatchFileInformation();
					if (clFileInfo != null) {
						clFileInfo.setServerUrl(m_clServerUpdater.getFirmwarePath());
						clFileInfo.setComputerPath(sRepositoryPathName);
						clFileInfo.setFileName(clFirmware.getPatchFileName());
						clFileInfo.setDownloadStatus(0);
						// If bit 1 was not set, clPreviousFileInfo is still null here and the
						// patch has no dependency.
						clFileInfo.setDependencyFileInfo(clPreviousFileInfo);
						clFileInfoList.add(clFileInfo);
					}
				}

			}

			if (clObject instanceof Software) {
				Software clSoftConfig = (Software) clObject;

				if ((clSoftConfig.getDownLoadType() & 1) == 1) {

					// Pretreatment to select the Version to download
					FileInformation clFileInfo = clSoftConfig.getReleaseFileInformation();
					clFileInfo.setServerUrl(m_clServerUpdater.getSoftwarePath());
					clFileInfo.setComputerPath(sUpdaterPathName);
					clFileInfo.setFileName(clSoftConfig.getReleaseFileName());
					clFileInfo.setDownloadStatus(0);
					clFileInfo.setDependencyFileInfo(null);
					clFileInfo.setSoftwareFile(true);
					clFileInfoList.add(clFileInfo);
					// Lets the software patch below depend on this release when both bits are set.
					clPreviousFileInfo = clFileInfo;
				}

				if ((clSoftConfig.getDownLoadType() & 2) == 2) {

					// Pretreatment to select the Patch to download
					FileInformation clFileInfo = clSoftConfig.getPatchFileInformation();
					if (clFileInfo != null) {
						clFileInfo.setServerUrl(m_clServerUpdater.getSoftwarePath());
						clFileInfo.setComputerPath(sUpdaterPathName);
						clFileInfo.setFileName(clSoftConfig.getPatchFileName());
						clFileInfo.setDownloadStatus(0);
						clFileInfo.setDependencyFileInfo(clPreviousFileInfo);
						clFileInfo.setSoftwareFile(true);
						clFileInfoList.add(clFileInfo);
					}
				}

			}

		}

		// Update Progress Bar
		int iStep = (100 / Math.max(1, clFileInfoList.size()) / 2);
		m_clProgressBarSignal.firePropertyChange("Dialog_SetProgressVisible", iProgressBarNumber, Boolean.valueOf(true));
		m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iProgress);
		m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber,
				"Download and Unzip selected Files");
		m_clProgressBarSignal.firePropertyChange("Dialog_SetVisible", false, true);

		// Download each Files
		for (FileInformation clFileInfoLoop : clFileInfoList) {

			// Check if files is in download list
			if (clFileInfoLoop.getFileName().isEmpty() == true) {
				// An entry with an empty file name counts as success without any download, and its
				// status is left unchanged.
				iFinalResult++;
				continue;
			} else {
				bRet = true;
			}

			// Check dependency
			Integer iResult = 5;
			if (clFileInfoLoop.getDependencyFileInfo() != null) {
				// Dependencies always come earlier in the list, so their status is already set.
				// Only 1 counts, so a dependency that failed at any stage blocks this file.
				if (clFileInfoLoop.getDependencyFileInfo().getDownloadStatus() != 1) {
					bRet = false;
				}
			}

			// Download each Files
			if (bRet) {

				iResult = 4;

				// Inactive Cancel Button
				m_clProgressBarSignal.firePropertyChange("Dialog_SetCancelButton", false, true);

				// Create directory if necessary
				File clComputerPathTest = new File(clFileInfoLoop.getComputerPath());
				if (clComputerPathTest != null) {
					if (clComputerPathTest.exists() == false) {
						clComputerPathTest.mkdirs();
					}
				}

				// Download File
				bRet = m_clServerAccess.readHttpFile(clFileInfoLoop.getServerUrlFileName(),
						clFileInfoLoop.getComputerPathFileName(), clFileInfoLoop.getSizeBytes(),
						m_clProgressBarSignal);

				// Update Progress Bar
				iProgress += iStep;
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iProgress);

				// Active Cancel Button
				m_clProgressBarSignal.firePropertyChange("Dialog_SetCancelButton", true, false);

			}

			// Check MD5
			if (m_bStopDownLoad == false) {
				if (bRet) {
					iResult = 3;
					// The MD5 is compared only when an expected checksum exists and the server
					// access reports that it computed a hash; otherwise the file passes. A
					// mismatched file is deleted so it is not left on disk.
					if (!clFileInfoLoop.getMD5().isEmpty() && m_clServerAccess.getHashPossible()) {
						bRet = clFileInfoLoop.getMD5().equals(m_clServerAccess.getLastMD5());
						if (bRet == false) // Delete the file
						{
							File clFile = new File(clFileInfoLoop.getComputerPathFileName());
							if (clFile.exists() && clFile.isFile()) {
								clFile.delete();
							}
						}
					}

				}
			}

			// Unzip File
			if (m_bStopDownLoad == false) {
				if (bRet) {
					iResult = 2;
					// Files that are not zip archives pass to status 1 without unzipping.
					if (clFileInfoLoop.getFileName().endsWith(".zip")) {
						FileExtend clZipFile = new FileExtend(clFileInfoLoop.getComputerPathFileName());
						bRet = clZipFile.unzip(clFileInfoLoop.getComputerPath(), m_clProgressBarSignal);
					}
					if (bRet) {
						iResult = 1;
						iFinalResult++;
						if (clFileInfoLoop.isSoftwareFile())
							m_bSoftwareDownLoaded = true;
					}
				}
			}

			// Update Progress Bar
			iProgress += iStep;
			m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, iProgress);

			// Set CR on each File Info
			clFileInfoLoop.setDownloadStatus(iResult);

			// Verify if Cancel the Thread?
			if (m_bStopDownLoad)
				break;

		}

		// Produce result to Parent
		if (m_bStopDownLoad == false) {
			// An empty list gives 0 == 0 and so reports success.
			if (iFinalResult == clFileInfoList.size()) {
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber,
						"Download and Unzip selected Files OK");
				bRet = true;
			} else {
				// Check whether the first download itself failed
				if (iFinalResult == 0 && clFileInfoList.size() > 1) {
					// When nothing succeeded, more than one file was queued, and the first
					// download failed, the server's last error message is shown instead of a
					// per-file list. A single failed file falls through to the per-file list
					// below.
					if (clFileInfoList.get(0).getDownloadStatus() == 4) {
						sSentence = m_clServerAccess.getErrorMessage();
					} else { // List each file in error
						for (FileInformation clFileInfoLoop : clFileInfoList) {
							Integer iResult = clFileInfoLoop.getDownloadStatus();
							if (iResult > 1) {
								sSentence += clFileInfoLoop.getFileName() + DownLoadSentenceListCte[iResult] + "\n";
								// A failed entry whose name contains "MX" clears the software
								// flag, so the parent is not told that software was loaded.
								if (m_bSoftwareDownLoaded && clFileInfoLoop.getName().contains("MX")) {
									m_bSoftwareDownLoaded = false;
								}
							}
						}
						sSentence = "These Files have problem during Download : \n" + sSentence;
					}
				} else { // List each file in error
					for (FileInformation clFileInfoLoop : clFileInfoList) {
						Integer iResult = clFileInfoLoop.getDownloadStatus();
						if (iResult > 1) {
							sSentence += clFileInfoLoop.getFileName() + DownLoadSentenceListCte[iResult] + "\n";
							// Same per-file report as above, used when some files succeeded or
							// only one was queued.
							if (m_bSoftwareDownLoaded && clFileInfoLoop.getName().contains("MX")) {
								m_bSoftwareDownLoaded = false;
							}
						}
					}
					sSentence = "These Files have problem during Download : \n" + sSentence;
				}
				m_clProgressBarSignal.firePropertyChange("Dialog_SetErrorText", iProgressBarNumber,
						"Problem during Download and/or Unzip selected Files");
				m_clProgressBarSignal.firePropertyChange("Dialog_SetErrorDialog",
						"Problem during Download and/or Unzip", sSentence);
				bRet = false;
			}
		} else {
			// A cancelled run returns false without showing any error dialog.
			bRet = false;
		}

		return bRet;

	}

}
