package com.st.microxplorer.plugins.updater.xml;

import com.st.microxplorer.plugins.updater.util.XmlFileManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The list of packages the update server offers, read from updaters.xml:
 * <pre>
 * &lt;Packages Version="2.0"&gt;
 *   &lt;SiteAccess Url="http://host" SiteRoot="/root" Software="sub" DataBase="sub" Firmware="sub"/&gt;
 *   &lt;Softwares&gt;&lt;Software&gt;&lt;PackDescription Release="MX.x.y.z" .../&gt;&lt;/Software&gt;&lt;/Softwares&gt;
 *   &lt;DataBases&gt;&lt;DataBase&gt;&lt;PackDescription Release="DB.x.y.z"/&gt;&lt;FirmwareRelease Release="FW.F4.x.y.z"/&gt;...&lt;/DataBase&gt;&lt;/DataBases&gt;
 *   &lt;Firmwares&gt;&lt;Firmware&gt;&lt;PackDescription Release="FW.F4.x.y.z" Patch=... &gt;&lt;Note .../&gt;&lt;/PackDescription&gt;&lt;/Firmware&gt;&lt;/Firmwares&gt;
 * &lt;/Packages&gt;
 * </pre>
 * The download folder of each kind is Url + SiteRoot + its sub path. A firmware works with every
 * database that lists it; the oldest of them is the one it needs.
 */
public class Packages implements XmlConstants {

    private String          m_sSoftwarePath = "";
    private String          m_sDataBasePath = "";
    private String          m_sFirmwarePath = "";
    private List<Software>  m_clSoftwareList = new ArrayList<Software>();
    private List<DataBase>  m_clDataBaseList = new ArrayList<DataBase>();
    private List<Firmware>  m_clFirmwareList = new ArrayList<Firmware>();

    public Packages() {
    }

    /**
     * Reads the list; on failure the previous content is kept.
     * @param sFilePathName The updaters.xml path.
     * @return true if the file holds a Packages list.
     */
    public boolean readFile(String sFilePathName) {
        boolean bReturn = false;
        XmlFileManage clXmlFileManage = new XmlFileManage();
        if ((sFilePathName != null) && clXmlFileManage.openXml(sFilePathName)) {
            Document clDocument = clXmlFileManage.getDocument();
            Element clRoot = clDocument.getDocumentElement();
            if ((clRoot != null) && clRoot.getNodeName().equals(Element_AllPackagesRootCte)) {
                readPackages(clRoot);
                bReturn = true;
            }
            clXmlFileManage.closeXml();
        }
        return bReturn;
    }

    /**
     * Marks the server firmware and databases already on the computer.
     */
    public synchronized void checkPresence(Computer clComputer) {
        for (Firmware clFirmware : m_clFirmwareList) {
            for (Firmware clLocalFirmware : clComputer.getFirmwareList()) {
                clFirmware.checkPresence(clLocalFirmware);
            }
        }
        for (DataBase clDataBase : m_clDataBaseList) {
            for (int iIndex = 0; iIndex < clComputer.sizeOfDataBaseList(); iIndex++) {
                clDataBase.checkPresence(clComputer.getDataBase(iIndex));
            }
        }
    }

    public synchronized List<Software> getSoftwareList() {
        return m_clSoftwareList;
    }

    /**
     * Firmware grouped by family, newest release first within a family.
     */
    public synchronized List<Firmware> getFirmwareList() {
        return m_clFirmwareList;
    }

    /**
     * The newest software of that name ("MX" or "UP"), or null.
     */
    public synchronized Software getFirstSoftware(String sSoftwareName) {
        Software clFirst = null;
        for (Software clSoftware : m_clSoftwareList) {
            if (clSoftware.getSoftwareName().equals(sSoftwareName) &&
                ((clFirst == null) || (clSoftware.compareTo(clFirst) > 0))) {
                clFirst = clSoftware;
            }
        }
        return clFirst;
    }

    /**
     * The firmware whose release or patch has that name, e.g. "FW.F4.1.3.0", or null.
     */
    public synchronized Firmware getFirmware(String sRelease) {
        for (Firmware clFirmware : m_clFirmwareList) {
            if (clFirmware.getReleaseName().equals(sRelease) || clFirmware.getPatchName().equals(sRelease)) {
                return clFirmware;
            }
        }
        return null;
    }

    public synchronized DataBase getDataBase(String sRelease) {
        for (DataBase clDataBase : m_clDataBaseList) {
            if (clDataBase.getReleaseName().equals(sRelease)) {
                return clDataBase;
            }
        }
        return null;
    }

    /**
     * Firmware names of a family in display form ("... FW_F4 V1.3.0"), newest first.
     * @param sFamily The family, e.g. "F4".
     * @param clComputer The computer, whose current database filters the list.
     * @param bIsForMcu true for every release of the family, false for those that work with the
     *                  current database only.
     * @return A new list, which the caller may extend.
     */
    public synchronized List<String> getFirmwareNameList(String sFamily, Computer clComputer, boolean bIsForMcu) {
        List<String> sNameList = new ArrayList<String>();
        for (Firmware clFirmware : m_clFirmwareList) {
            if (clFirmware.getFamily().equals(sFamily)) {
                if (bIsForMcu || (clComputer == null) ||
                    clFirmware.isOnDataBaseList(clComputer.getCurrentDataBaseName())) {
                    String sName = clFirmware.getReleaseFwName();
                    if (!sNameList.contains(sName)) {
                        sNameList.add(sName);
                    }
                }
            }
        }
        return sNameList;
    }

    public synchronized String getSoftwarePath() {
        return m_sSoftwarePath;
    }

    public synchronized String getDataBasePath() {
        return m_sDataBasePath;
    }

    public synchronized String getFirmwarePath() {
        return m_sFirmwarePath;
    }

    private void readPackages(Element clRoot) {
        String sSoftwarePath = "";
        String sDataBasePath = "";
        String sFirmwarePath = "";
        List<Software> clSoftwareList = new ArrayList<Software>();
        List<DataBase> clDataBaseList = new ArrayList<DataBase>();
        List<Firmware> clFirmwareList = new ArrayList<Firmware>();

        NodeList clNodeList = clRoot.getChildNodes();
        for (int iIndex = 0; iIndex < clNodeList.getLength(); iIndex++) {
            Node clNode = clNodeList.item(iIndex);
            String sNodeName = clNode.getNodeName();
            if (sNodeName.equals(Element_SiteAccessCte)) {
                Element clSite = (Element) clNode;
                String sBase = joinPath(clSite.getAttribute(Attribute_UrlCte), clSite.getAttribute(Attribute_SiteRootCte));
                sSoftwarePath = joinPath(sBase, clSite.getAttribute(Attribute_SoftwareCte));
                sDataBasePath = joinPath(sBase, clSite.getAttribute(Attribute_DatabaseCte));
                sFirmwarePath = joinPath(sBase, clSite.getAttribute(Attribute_FirmwareCte));
            }
            NodeList clItemList = clNode.getChildNodes();
            for (int iItem = 0; iItem < clItemList.getLength(); iItem++) {
                Node clItem = clItemList.item(iItem);
                if (sNodeName.equals(Element_AllSoftwareCte) && clItem.getNodeName().equals(Element_SoftwareCte)) {
                    Software clSoftware = new Software(clItem);
                    if (clSoftware.isCompliant()) {
                        clSoftwareList.add(clSoftware);
                    }
                }
                if (sNodeName.equals(Element_AllDataBaseCte) && clItem.getNodeName().equals(Element_DataBaseCte)) {
                    DataBase clDataBase = new DataBase(clItem);
                    if (clDataBase.isCompliant()) {
                        clDataBaseList.add(clDataBase);
                    }
                }
                if (sNodeName.equals(Element_AllFirmwareCte) && clItem.getNodeName().equals(Element_FirmwareCte)) {
                    Firmware clFirmware = new Firmware(clItem);
                    if (clFirmware.isCompliant()) {
                        clFirmwareList.add(clFirmware);
                    }
                }
            }
        }

        // Oldest database first, so each firmware gets the oldest database that lists it.
        Collections.sort(clDataBaseList, new Comparator<DataBase>() {
            public int compare(DataBase clFirst, DataBase clSecond) {
                return Long.compare(clFirst.getReleaseNumber(), clSecond.getReleaseNumber());
            }
        });
        for (Firmware clFirmware : clFirmwareList) {
            for (DataBase clDataBase : clDataBaseList) {
                if (clDataBase.checkFirmware(clFirmware)) {
                    clFirmware.addToDataBaseList(clDataBase.getReleaseName());
                    if (clFirmware.getDataBaseRelease().isEmpty()) {
                        clFirmware.setDabaBaseRelease(clDataBase.getReleaseName());
                    }
                }
            }
        }
        Collections.sort(clFirmwareList, new Comparator<Firmware>() {
            public int compare(Firmware clFirst, Firmware clSecond) {
                int iResult = clFirst.getFamily().compareTo(clSecond.getFamily());
                if (iResult == 0) {
                    iResult = Long.compare(clSecond.getReleaseNumber(), clFirst.getReleaseNumber());
                }
                return iResult;
            }
        });

        synchronized (this) {
            m_sSoftwarePath = sSoftwarePath;
            m_sDataBasePath = sDataBasePath;
            m_sFirmwarePath = sFirmwarePath;
            m_clSoftwareList = clSoftwareList;
            m_clDataBaseList = clDataBaseList;
            m_clFirmwareList = clFirmwareList;
        }
    }

    /**
     * Joins URL parts with one "/" between them and none at the end.
     */
    private static String joinPath(String sBase, String sSubPath) {
        String sPath = sBase;
        if (!sSubPath.isEmpty()) {
            if (sPath.endsWith("/")) {
                sPath = sPath.substring(0, sPath.length() - 1);
            }
            sPath += (sSubPath.startsWith("/") ? "" : "/") + sSubPath;
        }
        while (sPath.endsWith("/")) {
            sPath = sPath.substring(0, sPath.length() - 1);
        }
        return sPath;
    }
}
