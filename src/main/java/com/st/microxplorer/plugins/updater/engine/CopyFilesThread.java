/*
 * Copies either a downloaded software build or a database tree into place on its own thread,
 * reporting progress through a shared PropertyChangeSupport. run picks the flow from the
 * constructor used. The software flow takes its paths from the updater ini file and checks that
 * the install folder is writable. It then counts, deletes old files, copies, clears the download
 * folder, records in the ini that no copy is pending and relaunches the program. The database flow
 * empties the target and copies into it between paths given at construction. The recursive count
 * sets the denominator for the copy's percentage.
 */
package com.st.microxplorer.plugins.updater.engine;

import com.st.microxplorer.plugins.updater.gui.GuiConstants;
import com.st.microxplorer.plugins.updater.util.FileExtend;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.XmlConstants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.JOptionPane;

public class CopyFilesThread extends Thread implements EngineConstants, GuiConstants, XmlConstants, PropertyChangeListener {
	
	private PropertyChangeSupport m_clProgressBarSignal;
	private String m_sTargetPath;
	private String m_sSourcePath;
	private String m_sUserHomePath;
	private String m_sTypeSoft;
	/**
	 * True when built for the software copy and false for the database copy; run chooses the flow
	 * from it.
	 */
	private boolean m_bSoftCopy;	
	/**
	 * Files counted by countRecursiveFolder and files copied so far; copyRecursiveFolder divides
	 * the second by the first for a percentage. No method resets either, so both only grow.
	 */
	private int m_iTotalFiles = 0;
	private int m_iCountFiles = 0;
		
	/**
	 * Source and target paths stay null here; copyMxSofware fills them from the ini file before
	 * any file work.
	 */
	public CopyFilesThread(PropertyChangeSupport clProgressBarSignal, String sSoftwareType) {
		m_sUserHomePath = System.getProperty("user.home");
		m_clProgressBarSignal = clProgressBarSignal;
		m_bSoftCopy = true;
		m_sTypeSoft = sSoftwareType;
	}	
	
	public CopyFilesThread(String sSourcePath, String sTargetPath, PropertyChangeSupport clProgressBarSignal) {
		m_sUserHomePath = System.getProperty("user.home");
		m_sSourcePath = sSourcePath;
		m_sTargetPath = sTargetPath;
		m_clProgressBarSignal = clProgressBarSignal;
		m_bSoftCopy = false;
		m_sTypeSoft = "";
	}
	
	public void run() {
		if (m_bSoftCopy) copyMxSofware();
		else copyMxDataBase();
	}
	
	public void copyMxSofware() {
		Object[] clUpdateOptions = {"Retry", "Cancel Update"};
		Integer iProgressBar = 0;
		Integer iStateBar = 1;
		String sUserUpdaterFolder = UpdaterUserDirCte; 
		FilenameFilter clSoftwareFilter = clMxSoftwareFilter;
		// "UP" selects the stand-alone user folder and the updater-named software filter; any
		// other type keeps the default updater folder and the main software filter.
		if (m_sTypeSoft.equals("UP")) {
			sUserUpdaterFolder = StandAloneUserDirCte; 
			clSoftwareFilter = clUpSoftwareFilter;
		}
		try { Thread.sleep(500);} catch (InterruptedException clEvent) {}
		ParameterSetting clIniFileInfo = new ParameterSetting();
		try { 
			clIniFileInfo.load(m_sUserHomePath + sUserUpdaterFolder + IniFileNameCte); 
		}
		catch (Exception clException) { 
			System.err.println(clException.getMessage());
		}
		// The ini file must exist: its Path/SoftwarePath value is the install folder that gets
		// overwritten, and the loadedSoftware folder under the user folder is the source.
		if ((clIniFileInfo != null) && clIniFileInfo.isFileExist()) {
			m_sSourcePath = m_sUserHomePath + sUserUpdaterFolder + UpdaterLoadedSoftDirCte;
			m_sTargetPath = clIniFileInfo.getProperty(Section_PathCte, Key_SoftwarePathCte);
System.out.println("SourcePath : " + m_sSourcePath);
System.out.println("TargetPath : " + m_sTargetPath);
			File clSoftwareFolder = new File(m_sTargetPath);
			File clRootFolder = new File(m_sSourcePath);
			if ((clRootFolder != null) && (clRootFolder.exists())) {
				File[] sFilesList = clRootFolder.listFiles(clSoftwareFilter);
				// Nothing is touched unless the download folder holds at least one file whose name
				// is the software name followed by a dot.
				if (sFilesList.length != 0) {
					m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Check Files ...");
					// iProgressBar (0) and iStateBar (1) ride in the old-value slot of each event,
					// next to the text, flag or percentage in the new-value slot.
					m_clProgressBarSignal.firePropertyChange("Dialog_SetInde", iProgressBar, true);
					m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iStateBar, "Progression");
					m_clProgressBarSignal.firePropertyChange("Dialog_SetInde", iStateBar, true);
					m_clProgressBarSignal.firePropertyChange("Dialog_SetProgressVisible", iStateBar, true);
					boolean bWriteOk = testWrite(clSoftwareFolder);
					if (bWriteOk) {
						// Zip files are left out of the count and the copy, so archives stay only
						// in the source and go away with the rest at the cleanup step.
						countRecursiveFolder(clRootFolder, clAllFolderFilter, clNoZipFileFilter);
						System.out.println("Count Files OK : " + m_iTotalFiles + " files.");
						m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iStateBar, new Integer(25));
						m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Delete old Files ...");
						// In the install folder only top-level subfolders named plugins or ip are
						// emptied and removed, while deeper levels take all folders. Files at
						// every visited level are deleted unless their name starts with a dot, so
						// the old program files at the root go too.
						deleteRecursiveFolder(clSoftwareFolder, clMxFolderFilter, clNoPointFileFilter);
						System.out.println("Delete Files OK");
						m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iStateBar, new Integer(50));
						m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Copy new Files ...");
						copyRecursiveFolder(clRootFolder, "", clAllFolderFilter, clNoZipFileFilter);
						System.out.println("Copy Files OK");
						m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iStateBar, new Integer(75));
						m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Delete old Files ...");
						// Removes every file and subfolder under the download folder, zips
						// included, while keeping the folder itself.
						deleteRecursiveFolder(clRootFolder, clAllFolderFilter, clAllFileFilter);
						System.out.println("Delete Downloaded Files OK");
						clIniFileInfo.setProperty(Section_ReStartCte, Key_SoftCopyCte, String.valueOf(SoftCopy_NoCopyCte));
						clIniFileInfo.save();
						// The relaunch target is the first match of the same name filter in the
						// install folder. A .exe runs directly and a .jar runs through java -jar;
						// any other extension starts nothing, though the restart message still
						// prints.
						sFilesList = clSoftwareFolder.listFiles(clSoftwareFilter);
						String sFileName = sFilesList[0].getAbsolutePath();
						Runtime clRuntime = Runtime.getRuntime();
						 try {
							if (sFileName.endsWith(".exe")) {
								clRuntime.exec(new String[]{sFileName});
							}
							else if (sFileName.endsWith(".jar")) {
								clRuntime.exec(new String[]{"java","-jar",sFileName});
							}
							 System.out.println("Software ReStart Now");
						} catch (IOException clEvente) {
							System.err.println("Software ReStart Failed : " + clEvente.getMessage());
						}
					}
					else {
						System.err.println("Cannot Write on Software Folder");
						String sErrorMessage = "Updater cannot be write on Software Folder. It's pobably due to a bad Acces Privilege.\n";
						sErrorMessage += "Click on 'Retry' button to exit. You need to relaunch software with Administrator privilege to update it.\n";
						sErrorMessage += "Or click on 'Cancel Update' button to abort update and software run normally after relaunch.\n";
						int iRet = JOptionPane.showOptionDialog(null, sErrorMessage, "Software Folder Access Error",
								JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, clUpdateOptions, clUpdateOptions[0]);
						// Options are indexed Retry 0 and Cancel Update 1, and closing the dialog
						// returns -1. Only Cancel Update clears SoftCopy in the ini; Retry or
						// closing leaves it as it was.
						if (iRet == 1) {
							clIniFileInfo.setProperty(Section_ReStartCte, Key_SoftCopyCte, String.valueOf(SoftCopy_NoCopyCte));
							clIniFileInfo.save();
						}						
					}
				}
				else {
					System.err.println("Software Missing");
				}
			}
			else {
				System.err.println("Repository Folder Missing");
			}
		}
		else {
			System.err.println("File Information Missing");
		}
		// Sent on every outcome, success or any of the missing-file branches, so the dialog is
		// always released.
		m_clProgressBarSignal.firePropertyChange("Dialog_PressOkButton", false, true);
		System.out.println("Software Update Finish");
	}
	
	public void copyMxDataBase() {
		Integer iProgressBar = 0;
		Integer iStateBar = 1;
		File clSourceFolder = new File(m_sSourcePath);
		if ((clSourceFolder != null) && (clSourceFolder.exists())) {
			File clDataBaseFolder = new File(m_sTargetPath);
			// mkdirs also creates missing parents; the second exists check catches a creation that
			// failed.
			if (!clDataBaseFolder.exists()) clDataBaseFolder.mkdirs();
			if (clDataBaseFolder.exists()) {
				m_clProgressBarSignal.firePropertyChange("Dialog_SetInde", iProgressBar, true);
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Check Files ...");
				m_clProgressBarSignal.firePropertyChange("Dialog_SetInde", iStateBar, true);
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iStateBar, "Progression");
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgressVisible", iStateBar, true);
				countRecursiveFolder(clSourceFolder, clAllFolderFilter, clAllFileFilter);
				System.out.println("Count Files OK : " + m_iTotalFiles + " files.");
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iStateBar, new Integer(33));
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Delete old Files ...");
				// Unlike the software flow, everything inside the database folder is deleted; the
				// folder itself is kept and reused as the copy target.
				deleteRecursiveFolder(clDataBaseFolder, clAllFolderFilter, clAllFileFilter);
				System.out.println("Delete Files OK");
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iStateBar, new Integer(66));
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBar, "Copy new Files ...");
				copyRecursiveFolder(clSourceFolder, "", clAllFolderFilter, clAllFileFilter);
				System.out.println("Copy Files OK");
			}
			else {
				System.err.println("New DataBase Folder Missing");
			}
		}
		else {
			System.err.println("Software DataBase Folder Missing");
		}
		m_clProgressBarSignal.firePropertyChange("Dialog_PressOkButton", false, true);
		System.out.println("Software Check Finish");
	}
	
	/**
	 * Returns true only when the folder exists, is a directory, and a TestWrite.txt file can be
	 * created in it and deleted again. A leftover test file is deleted first; if that fails the
	 * file still exists, creation is skipped and false comes back. Trace with no leftover: create
	 * gives true, delete gives true, result true.
	 */
	private boolean testWrite(File clSoftwareFolder) {
		boolean bWriteOk = false;
		if (clSoftwareFolder.exists() && clSoftwareFolder.isDirectory()) {
			File clTestFile = new File(clSoftwareFolder.getAbsolutePath() + "/TestWrite.txt");
			if (clTestFile.exists()) {
				bWriteOk = clTestFile.delete();
			}
			if (! clTestFile.exists()) {
				try {
					 bWriteOk = clTestFile.createNewFile();
				} catch (IOException e) {
					bWriteOk = false;
				}
				if (bWriteOk) {
					bWriteOk = clTestFile.delete();
				}
			}
		}
		return bWriteOk;
	}
		
	/**
	 * Adds to m_iTotalFiles the files accepted by clFileFilter in this folder and in every
	 * subfolder reached through clFolderFilter, depth first. listFiles returns null for a path
	 * that is not a readable directory, which adds nothing.
	 */
	private void countRecursiveFolder(File clFolder, FileFilter clFolderFilter, FileFilter clFileFilter) {
		File[] clSubForlderList = clFolder.listFiles(clFolderFilter);
		if (clSubForlderList != null) {
			for (File clSubFolder : clSubForlderList) {
				countRecursiveFolder(clSubFolder, clFolderFilter, clFileFilter);
			}
		}
		File[] clFilesList = clFolder.listFiles(clFileFilter);
		if (clFilesList != null) {
			m_iTotalFiles = m_iTotalFiles + clFilesList.length;
		}
	}
	
	/**
	 * Empties each child before deleting it, since File.delete removes only empty directories; a
	 * child still holding files skipped by clFileFilter stays in place. The folder filter applies
	 * only at this level, because the recursion passes clAllFolderFilter.
	 */
	private void deleteRecursiveFolder(File clFolder, FileFilter clFolderFilter, FileFilter clFileFilter) {
		File[] clSubForlderList = clFolder.listFiles(clFolderFilter);
		if (clSubForlderList != null) {
			for (File clSubFolder : clSubForlderList) {
				deleteRecursiveFolder(clSubFolder, clAllFolderFilter, clFileFilter);
				clSubFolder.delete();
			}
		}
		File[] clFilesList = clFolder.listFiles(clFileFilter);
		if (clFilesList != null) {
			for (File clSourceFile : clFilesList) {
				clSourceFile.delete();
			}
		}
	}	
	
	/**
	 * sPathName is the path relative to the source root, "" at the top and "/sub/dir" below. Each
	 * subfolder is recreated under m_sTargetPath before recursing, and a subfolder whose target
	 * cannot be made is skipped with its whole subtree.
	 */
	private void copyRecursiveFolder(File clFolder, String sPathName, FileFilter clFolderFilter, FileFilter clFileFilter) {
		File[] clSubForlderList = clFolder.listFiles(clFolderFilter);
		if (clSubForlderList != null) {
			for (File clSubFolder : clSubForlderList) {
				String sSubFolderPathName = sPathName + "/" + clSubFolder.getName();
				File clTargetFolder = new File(m_sTargetPath + sSubFolderPathName);
				boolean bRet = clTargetFolder.exists();
				if (!bRet) bRet = clTargetFolder.mkdir();
				if (bRet) {
					copyRecursiveFolder(clSubFolder, sSubFolderPathName, clFolderFilter, clFileFilter);
				}
			}
		}
		File[] clFilesList = clFolder.listFiles(clFileFilter);
		if (clFilesList != null) {
			for (File clSourceFile : clFilesList) {
				FileExtend clSourceExtendFile = new FileExtend(clSourceFile.getAbsolutePath());
				clSourceExtendFile.copy(m_sTargetPath + "/" + sPathName + "/" + clSourceFile.getName(), null);
				m_iCountFiles++;
				// Integer division on the running totals: the 3rd of 12 files gives 300/12 = 25.
				Integer iPercent = (m_iCountFiles * 100)/m_iTotalFiles; 
				// The old value here is false, not a bar index as in the fixed-step events.
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", false, iPercent);
			}
		}
	}	
	
	/**
	 * Events delivered to this listener are ignored.
	 */
	public void propertyChange(PropertyChangeEvent arg0) {}

	//---- Folder & File Filter  ----//
	
	private FilenameFilter clMxSoftwareFilter = new FilenameFilter() {
		// The filters are field initializers, so they are set before any constructor body runs
		// even though they are declared below the methods. This one accepts the main program name
		// plus a dot and any extension.
		public boolean accept(File clFile, String sFileName) {
			return sFileName.startsWith(UpdaterMxSoftNameCte + ".");
		}
	};

	private FilenameFilter clUpSoftwareFilter = new FilenameFilter() {
		public boolean accept(File clFile, String sFileName) {
			return sFileName.startsWith(UpdaterUpSoftNameCte + ".");
		}
	};

	/**
	 * Matches only directories named plugins or ip; it picks the top-level folders to clear in the
	 * install folder.
	 */
	private FileFilter clMxFolderFilter = new FileFilter() {
		public boolean accept(File clDir) {
			return clDir.isDirectory() && (clDir.getName().equals("plugins") || clDir.getName().equals("ip"));
		}
	};

	private FileFilter clAllFolderFilter = new FileFilter() {
		public boolean accept(File clDir) {
			return clDir.isDirectory();
		}
	};

	private FileFilter clAllFileFilter = new FileFilter() {
		public boolean accept(File clFile) {
			return clFile.isFile();
		}
	};

	/**
	 * Leaves files whose name begins with a dot out of the selection, so deletion skips them.
	 */
	private FileFilter clNoPointFileFilter = new FileFilter() {
		public boolean accept(File clFile) {
			return clFile.isFile() && !clFile.getName().startsWith(".");
		}
	};
	
	/**
	 * Excludes archives by their .zip suffix; endsWith is case-sensitive, so other spellings of
	 * the suffix still pass.
	 */
	private FileFilter clNoZipFileFilter = new FileFilter() {
		public boolean accept(File clFile) {
			return clFile.isFile() && !clFile.getName().endsWith(".zip");
		}
	};
	
}
