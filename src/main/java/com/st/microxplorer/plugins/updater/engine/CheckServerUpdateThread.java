/*
 * Reads the server package list and the local computer description from XML files under the
 * updater path, then compares them to find what update is due. run reports progress through the
 * shared progress-bar support and ends by firing one CheckResult_SetState event to the parent,
 * carrying the check result or -1 when a read fails. runNoThread does the same reads and check
 * with no events and drops the result. A computer object passed in is used as is, and its file is
 * read only when that object is null.
 */
package com.st.microxplorer.plugins.updater.engine;

import com.st.microxplorer.plugins.updater.gui.GuiConstants;
import com.st.microxplorer.plugins.updater.xml.Computer;
import com.st.microxplorer.plugins.updater.xml.Packages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class CheckServerUpdateThread extends Thread implements GuiConstants, EngineConstants {

	private Packages m_clServerPackages;
	private Computer m_clComputerCheck;
	private String m_sUpdaterPath;
	private PropertyChangeSupport m_clProgressBarSignal;
	private PropertyChangeSupport m_clParentSignal;
	
	/**
	 * clParent is cast to PropertyChangeListener, so a parent that does not implement it fails
	 * here with ClassCastException.
	 */
	public CheckServerUpdateThread(Object clParent, Packages clServerUpdate, Computer clComputerCheck, String sUpdaterPath, PropertyChangeSupport clSignal) {
		m_clServerPackages = clServerUpdate;
		m_clComputerCheck = clComputerCheck;
		m_sUpdaterPath = sUpdaterPath;
		m_clProgressBarSignal = clSignal;
		m_clParentSignal = new PropertyChangeSupport(this);
		m_clParentSignal.addPropertyChangeListener((PropertyChangeListener) clParent);
	}

	public void run() {
		Integer iResult = -1;
		Integer iProgressBarNumber = 0;
		boolean bRet = m_clServerPackages.readFile(m_sUpdaterPath + UpdaterFileNameCte);
		if (bRet) {
			m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, new Integer(60));
			m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber, "Open Update File OK");
			if (m_clComputerCheck == null) {
				m_clComputerCheck = new Computer();
				bRet = m_clComputerCheck.readFile(m_sUpdaterPath + CheckFileNameCte);
			}
			if (bRet) {
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, new Integer(70));
				m_clProgressBarSignal.firePropertyChange("Dialog_SetText", iProgressBarNumber, "Open Computer File OK");
				iResult = checkXmlFile();
				m_clProgressBarSignal.firePropertyChange("Dialog_SetProgress", iProgressBarNumber, new Integer(100));
			}
			else {
				System.err.println("Open Computer File Fail");
			}
		}
		else {
			System.err.println("Open Update File Fail");
		}
		// Fired on every path, with -1 when either read failed; the Boolean old value never equals
		// the Integer new one, so PropertyChangeSupport never suppresses the event as unchanged.
		m_clParentSignal.firePropertyChange(CheckResult_SetState, false, new Integer(iResult));
		System.out.println("End of CheckServer Thread");
	}
	
	public void runNoThread() {
		boolean bRet = m_clServerPackages.readFile(m_sUpdaterPath + UpdaterFileNameCte);
		if ( bRet && (m_clComputerCheck == null)) {
			m_clComputerCheck = new Computer();
			bRet = m_clComputerCheck.readFile(m_sUpdaterPath + CheckFileNameCte);
		}
		if (bRet) {
			checkXmlFile();
		}
	}
	
	private int checkXmlFile() {
		int iResult = -1;
		m_clServerPackages.checkPresence(m_clComputerCheck);
		iResult = m_clComputerCheck.checkUpdate(m_clServerPackages);
		return iResult;
	}
	
}
