/*
 * Holds the locally known state of one computer: at most one Software, a list of DataBase entries,
 * a list of Firmware entries, a default DataBase and the name of the current database. The lists
 * are filled either from an XML file through readFile, or by scanning folders for package.xml
 * files with checkFirmwareVersions and checkDataBaseVersions, which clear, refill and sort them.
 * createFile writes the software and both lists back as a "Computer" document. checkUpdate
 * compares the local entries with a Packages catalogue and ORs the integer flags returned by each
 * entry's checkUpdate into one result.
 */
package com.st.microxplorer.plugins.updater.xml;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.XmlFileManage;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Computer implements XmlConstants, EngineConstants
{
	//___ V A R I A B L E S ___________________________________
	private Software				m_clSoftware ;
	/**
	 * Set only by checkDataBaseVersions and never added to m_clDataBaseList; stays null until a
	 * "DB" package.xml is found in the default folder.
	 */
	private DataBase				m_clDefaultDataBase ;
	private List<DataBase>		  	m_clDataBaseList ;
	private List<Firmware>			m_clFirmwareList ;
	/**
	 * Empty until set by the caller or by checkDataBaseVersions, which fills it only while it is
	 * still empty.
	 */
	private String 					m_sCurrentDataBaseName ;

	public Computer()
	{
		super() ;
		m_clDataBaseList = new ArrayList<DataBase>()  ;
		m_clFirmwareList = new ArrayList<Firmware>()  ;
		m_clSoftware = null ;
		m_clDefaultDataBase = null ;
		m_sCurrentDataBaseName = "" ;
		return ;
	}

	/**
	 * Software and both lists are cleared before the file is opened, so a failed open leaves them
	 * empty; the default DataBase and current name are kept. Returns false for a null or empty
	 * path or a failed open, otherwise the result of readFileInformations.
	 */
	public boolean readFile(String sFilePathName)
	{
		Document  clDocument ;
		boolean   bReturn ;

		bReturn = false ;
		if (sFilePathName != null && !sFilePathName.isEmpty())
		{
			m_clSoftware = null ;
			m_clDataBaseList.clear() ;
			m_clFirmwareList.clear() ;
			XmlFileManage clXmlFileManage = new XmlFileManage() ;
			if (clXmlFileManage.openXml(sFilePathName))
			{
				clDocument = clXmlFileManage.getDocument() ;
				bReturn = readFileInformations(clDocument) ;
				clXmlFileManage.closeXml() ;
			}
		}
		return bReturn ;
	}

	/**
	 * Writes the software (if set), then every DataBase, then every Firmware as children of a
	 * "Computer" root in list order; the result is that of closeXml, or false when the path is
	 * empty or creation fails.
	 */
	public boolean createFile(String sFilePathName)
	{
		boolean          bRet ;

		bRet = false ;
		if (sFilePathName != null && !sFilePathName.isEmpty())
		{
			XmlFileManage clXmlFileManage = new XmlFileManage() ;
			bRet = clXmlFileManage.createXml(sFilePathName, "1.0") ;
			if (bRet)
			{
				clXmlFileManage.setRoot("Computer", "") ;
				clXmlFileManage.setRootAttributes("", "", "2.0") ;
				if (m_clSoftware != null)
				{
					Node clNode = m_clSoftware.addNode(clXmlFileManage.getDocument()) ;
					clXmlFileManage.getRoot().appendChild(clNode) ;
				}
				addDatabaseNodes(clXmlFileManage) ;
				addFirmwareNodes(clXmlFileManage) ;
				clXmlFileManage.saveRoot() ;
				bRet = clXmlFileManage.closeXml() ;
			}
		}
		return bRet ;
	}

	public Software getSoftware()
	{
		return m_clSoftware ;
	}

	public void setSoftware(Software clSoftware)
	{
		m_clSoftware = clSoftware ;
		return ;
	}

	/**
	 * Needs checkDataBaseVersions to have found a default database first, since
	 * m_clDefaultDataBase starts as null.
	 */
	public String getDefaultDataBaseRelease()
	{
		return m_clDefaultDataBase.getReleaseName() ;
	}

	public void setCurrentDataBaseName(String sCurrentReleaseName)
	{
		m_sCurrentDataBaseName = sCurrentReleaseName ;
		return ;
	}

	public String getCurrentDataBaseName()
	{
		return m_sCurrentDataBaseName ;
	}

	public int sizeOfFirmwareList()
	{
		return m_clFirmwareList.size() ;
	}

	public void sortFirmwareList()
	{
		// Reverse of Firmware's natural ordering, so whatever its compareTo ranks highest comes
		// first.
		Collections.sort(m_clFirmwareList, Collections.reverseOrder()) ;
	}

	public void addFirmware(Firmware clFirmware)
	{
		m_clFirmwareList.add(clFirmware) ;
		return ;
	}

	public Firmware getFirmware(int iIndex)
	{
		if (iIndex >= 0 && iIndex < m_clFirmwareList.size())
		{
			return m_clFirmwareList.get(iIndex) ;
		}
		return null ;
	}

	/**
	 * Returns the first firmware whose release name or patch name equals sRelease, or null when
	 * none does.
	 */
	public Firmware getFirmware(String sRelease)
	{
		boolean   bFound ;
		Firmware  clFirmware ;
		int       iIndex ;

		clFirmware = null ;
		bFound = false ;
		for (iIndex = 0 ; iIndex < m_clFirmwareList.size() && bFound == false ; iIndex ++)
		{
			if (m_clFirmwareList.get(iIndex).getReleaseName().equals(sRelease) ||
				m_clFirmwareList.get(iIndex).getPatchName().equals(sRelease))
			{
				bFound = true ;
				clFirmware = m_clFirmwareList.get(iIndex) ;
			}
		}
		return clFirmware ;
	}

	/**
	 * Returns 1 when a firmware's release or patch name equals sSearchRelease, 2 when a firmware
	 * of the same base release has a patch name that sorts after it as a string, and 0 otherwise;
	 * the loop stops at the first nonzero result.
	 */
	public int checkFirmwareRelease(String sSearchRelease)
	{
		String    sReleaseOnly ;
		String    sReleaseName ;
		String    sPatchName ;
		int   	  iIndex ;
		int 	  iRet ;

		iRet = 0 ;
		// The text after the last "." is replaced by "0": searching "1.2.3" gives "1.2.0", and a
		// firmware with release "1.2.0" and patch "1.2.4" returns 2. The argument must contain a
		// ".", since lastIndexOf returns -1 otherwise and substring(0, -1) throws.
		sReleaseOnly = sSearchRelease.substring(0, sSearchRelease.lastIndexOf(".")) + ".0" ;
		for (iIndex = 0 ; iIndex < m_clFirmwareList.size() && iRet == 0 ; iIndex ++)
		{
			sReleaseName = m_clFirmwareList.get(iIndex).getReleaseName() ;
			sPatchName = m_clFirmwareList.get(iIndex).getPatchName() ;
			if (sReleaseName.equals(sSearchRelease) || sPatchName.equals(sSearchRelease))
			{
				iRet = 1 ;
			}
			else if (sReleaseName.equals(sReleaseOnly) && sPatchName.compareTo(sSearchRelease) > 0)
			{
				iRet = 2 ;
			}
		}
		return iRet ;
	}

	public List<Firmware> getFirmwareList()
	{
		// Returns the list itself, so changes made by the caller change this object.
		return m_clFirmwareList ;
	}

	public Firmware latestReleaseFirmware(String sFamilly)
	{
		Firmware	clFirmware = null ;
		String		sRelease = "" ;

		for (Firmware clFirmwareLoop : m_clFirmwareList)
		{
			if (clFirmwareLoop.getFamily().equals(sFamilly))
			{
				// Releases are compared by their numbers in turn, starting from "", so any non-empty
				// release of the family wins first. Returns null when no firmware has that family.
				if (Firmware.compareVersions(clFirmwareLoop.getReleaseName(), sRelease) > 0)
				{
					clFirmware = clFirmwareLoop ;
					sRelease = clFirmware.getReleaseName() ;
				}
			}
		}
		return clFirmware ;
	}

	/**
	 * Rebuilds the firmware list from the package.xml files found one folder level below
	 * sRepositoryPathName; a missing repository leaves the list empty. One Package object is
	 * reused for every file read.
	 */
	public void checkFirmwareVersions(String sRepositoryPathName)
	{
		Package clPackage = new Package() ;
		m_clFirmwareList.clear() ;
		File clFolderRoot = new File(sRepositoryPathName) ;
		if (clFolderRoot.exists() && clFolderRoot.isDirectory())
		{
			for (File clSubFolder : clFolderRoot.listFiles(directoryFilter))
			{
				for (File clFile : clSubFolder.listFiles(packageFilter))
				{
					clPackage.readFile(clFile.getAbsolutePath()) ;
					// Only packages of type "FW" become firmware entries; any other type is
					// skipped.
					if (clPackage.getPackageType().equals("FW"))
					{
						addFirmware(new Firmware(clPackage.getPackDescription())) ;
					}
				}
			}
		}
		sortFirmwareList() ;
		return ;
	}

	public int sizeOfDataBaseList()
	{
		return m_clDataBaseList.size() ;
	}

	public void sortDataBaseList()
	{
		Collections.sort(m_clDataBaseList, Collections.reverseOrder()) ;
	}

	public void addDataBase(DataBase clDataBase)
	{
		m_clDataBaseList.add(clDataBase) ;
		return ;
	}

	public DataBase getDataBase(int iIndex)
	{
		if (iIndex >= 0 && iIndex < m_clDataBaseList.size())
		{
			return m_clDataBaseList.get(iIndex) ;
		}
		return null ;
	}

	public DataBase getDataBase(String sRelease)
	{
		boolean   bFound ;
		DataBase  clDataBase ;
		int       iIndex ;

		clDataBase = null ;
		bFound = false ;
		for (iIndex = 0 ; iIndex < m_clDataBaseList.size() && bFound == false ; iIndex ++)
		{
			if (m_clDataBaseList.get(iIndex).getReleaseName().equals(sRelease))
			{
				bFound = true ;
				clDataBase = m_clDataBaseList.get(iIndex) ;
			}
		}
		return clDataBase ;
	}

	/**
	 * Two passes: package.xml files directly in sDefaultPath set the default DataBase, and
	 * package.xml files two folder levels below the user's ".stm32cubemx/databases" folder fill
	 * the sorted list.
	 */
	public void checkDataBaseVersions(String sDefaultPath)
	{
		Package clPackage = new Package() ;
		m_clDataBaseList.clear() ;
		File clFolderRoot = new File(sDefaultPath) ;
		if (clFolderRoot.exists() && clFolderRoot.isDirectory())
		{
			for (File clFile : clFolderRoot.listFiles(packageFilter))
			{
				clPackage.readFile(clFile.getAbsolutePath()) ;
				if (clPackage.getPackageType().equals("DB"))
				{
					m_clDefaultDataBase = new DataBase(clPackage.getPackDescription()) ;
					// Keeps a name already set by the caller or by an earlier call.
					if (m_sCurrentDataBaseName.isEmpty())
					{
						m_sCurrentDataBaseName = m_clDefaultDataBase.getReleaseName() ;
					}
				}
			}
		}
		// Scans user.home/.stm32cubemx/databases/<version>/<sub>/package.xml; each "DB" package
		// found there is added.
		clFolderRoot = new File(System.getProperty("user.home") + "/.stm32cubemx/databases/") ;
		if (clFolderRoot.exists() && clFolderRoot.isDirectory())
		{
			for (File clVersionFolder : clFolderRoot.listFiles(directoryFilter))
			{
				for (File clSubFolder : clVersionFolder.listFiles(directoryFilter))
				{
					for (File clFile : clSubFolder.listFiles(packageFilter))
					{
						clPackage.readFile(clFile.getAbsolutePath()) ;
						if (clPackage.getPackageType().equals("DB"))
						{
							m_clDataBaseList.add(new DataBase(clPackage.getPackDescription())) ;
						}
					}
				}
			}
		}
		sortDataBaseList() ;
		return ;
	}

	public int checkUpdate(Packages clPackages)
	{
		int iReturn ;
		int iRetSoft = 0 ;
		int iRetFirmware = 0 ;

		if (m_clSoftware != null)
		{
			m_clSoftware.clearCheckUpdate();
			for (Software clSoftwareLoop : clPackages.getSoftwareList())
			{
				// Flags from every catalogue software are ORed, so a bit set by any one of them
				// survives.
				iRetSoft |= m_clSoftware.checkUpdate(clSoftwareLoop) ;
			}
		}

		for (Firmware clFirmware : m_clFirmwareList)
		{
			clFirmware.clearCheckUpdate();
			iReturn = 0 ;
			for (Firmware clFirmwareLoop : clPackages.getFirmwareList())
			{
				// Flags from every catalogue firmware are ORed into iReturn for this local
				// firmware.
				iReturn |= clFirmware.checkUpdate(clFirmwareLoop) ;

			}
			if (iReturn == 4)					//	Don't display release patch if patch exist localy
			{
				if (searchReleaseFirmware(clFirmware.getReleaseUpdate()) == false)
				{
					iRetFirmware |= iReturn ;
				}
			}
			else
			{
				iRetFirmware |= iReturn ;
			}
		}
		// Software and firmware flags are merged, so callers test bits rather than compare whole
		// values.
		return iRetSoft | iRetFirmware ;
	}

	/**
	 * Matches on release name only; patch names are not compared.
	 */
	private boolean searchReleaseFirmware(String sRelease)
	{
		boolean bFound = false ;
		int iIndex = 0 ;

		while (bFound == false && iIndex < m_clFirmwareList.size())
		{
			if (sRelease.equals(m_clFirmwareList.get(iIndex++).getReleaseName()))
			{
				bFound = true ;
			}
		}
		return bFound ;
	}

	private void addDatabaseNodes(XmlFileManage clXmlFileManage)
	{
		for (int iCount = 0 ; iCount < m_clDataBaseList.size() ; iCount ++)
		{
			DataBase clDataBase = m_clDataBaseList.get(iCount) ;
			Node clNode = clDataBase.addNode(clXmlFileManage.getDocument()) ;
			clXmlFileManage.getRoot().appendChild(clNode) ;
		}
	}

	private void addFirmwareNodes(XmlFileManage clXmlFileManage)
	{
		for (int iCount = 0 ; iCount < m_clFirmwareList.size() ; iCount ++)
		{
			Firmware clFirmware = m_clFirmwareList.get(iCount) ;
			Node clNode = clFirmware.addNode(clXmlFileManage.getDocument()) ;
			clXmlFileManage.getRoot().appendChild(clNode) ;
		}
	}

	private boolean readFileInformations(Document clDocument)
	{
		// Reads the children of every "Computer" element; entries that fail isCompliant are
		// dropped, and a later compliant Software replaces an earlier one. Always returns true.
		NodeList clRootNodeList = clDocument.getElementsByTagName("Computer");
		for (int iIndex = 0 ; iIndex < clRootNodeList.getLength() ; iIndex ++)
		{
			Node clNode = clRootNodeList.item(iIndex) ;
			NodeList clNodeList = clNode.getChildNodes() ;
			for (int iCount = 0 ; iCount < clNodeList.getLength() ; iCount ++)
			{
				Node clSubNode = clNodeList.item(iCount) ;
				String sNodeName = clSubNode.getNodeName() ;
				if (sNodeName.equals("Software"))
				{
					Software clSoftware = new Software(clSubNode) ;
					if (clSoftware.isCompliant())
					{
						m_clSoftware = clSoftware ;
					}
				}
				if (sNodeName.equals("DataBase"))
				{
					DataBase clDataBase = new DataBase(clSubNode) ;
					if (clDataBase.isCompliant())
					{
						m_clDataBaseList.add(clDataBase) ;
					}
				}
				if (sNodeName.equals("Firmware"))
				{
					Firmware clFirmware = new Firmware(clSubNode) ;
					if (clFirmware.isCompliant())
					{
						m_clFirmwareList.add(clFirmware) ;
					}
				}
			}
		}
		return true ;
	}

	/**
	 * Accepts only files named exactly "package.xml", compared case-sensitively.
	 */
	private FilenameFilter packageFilter = new FilenameFilter()
	{
		@Override
		public boolean accept(File dir, String name)
		{
			return name.equals("package.xml");
		}
	};

	/**
	 * Accepts sub-folders only, so loose files in scanned folders are not walked.
	 */
	private FileFilter directoryFilter = new FileFilter()
	{
		@Override
		public boolean accept(File clFile)
		{
			return clFile.isDirectory() ;
		}
	} ;

}
