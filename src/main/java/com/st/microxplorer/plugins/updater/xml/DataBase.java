package com.st.microxplorer.plugins.updater.xml;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A data base release: its pack description plus the firmware release names it is compliant with,
 * read from and written as a DataBaseRelease element.
 */
public class DataBase extends PackDescription implements Comparable, XmlConstants, EngineConstants  {

    //
    // General data.
    //
    private boolean                 m_bSelectedForUpdate = false;
    /**
     * This is 0 until checkPresence finds the same release, then 1. clearCheckUpdate does not
     * reset it.
     */
    private int                     m_iCheckPresence     = 0;
    /**
     * Bit 1 is the only flag set here, and only by checkUpdate.
     */
    private int                     m_iCheckUpdate       = 0;
    private int                     m_iDownloadType      = 0;

    //
    // Firmware release data.
    //
    private List<String>            m_sFirmwareReleaseList;
    /**
     * Holds the release recorded by the first successful checkUpdate. While it is non-null,
     * checkUpdate returns the status without changing it.
     */
    private DataBase                m_clReleaseDataBase = null;

    /**
     * Constructor
     */
    public DataBase(String sRelease, String sPatch) {
        super(sRelease, sPatch);
        m_sFirmwareReleaseList = new ArrayList<String>();

    }

    /**
     * Constructor with parameters
     * @param clPackDescription Pack description associated to the data base version
     */
    public DataBase(PackDescription clPackDescription) {
        super(clPackDescription);
        m_sFirmwareReleaseList = new ArrayList<String>();
    }

    /**
     * Constructor with parameters
     * @param clNode The data base node.
     */
    public DataBase(Node clNode) {
        super(clNode);
        m_sFirmwareReleaseList = new ArrayList<String>();

        //
        // Get Node list.
        //
        Node clSubNode;
        NamedNodeMap clSubNodeMap;
        // Child nodes include text and comment nodes. Their names match neither branch below, so
        // they are skipped.
        NodeList clSubNodeList = clNode.getChildNodes();

        //
        //  For all elements of the node.
        //
        for (int iCount=0; iCount<clSubNodeList.getLength(); iCount++) {

            //
            // Get the next node.
            //
            clSubNode = clSubNodeList.item(iCount);

            //
            // Get the node name
            //
            String sSubNodeName = clSubNode.getNodeName();

            //
            // Process the Pack Description level.
            //
            if (sSubNodeName.equals("PackDescription")) {

                //
                // Get and process Pack Description values.
                //
                super.readNode(clSubNode);
            }

            //
            // Process the Firmware Release level.
            //
            if (sSubNodeName.equals("FirmwareRelease")) {

                //
                // Get Firmware Release data.
                //
                clSubNodeMap = clSubNode.getAttributes();
                // A FirmwareRelease without a Release attribute, or with an empty one, is ignored.
                // Repeated values are all kept.
                if (clSubNodeMap.getNamedItem("Release") != null) {
                    String sRelease = clSubNodeMap.getNamedItem("Release").getNodeValue();

                    //
                    // Add the release in the Firmware Release list.
                    //
                    if (!sRelease.isEmpty()) {
                        m_sFirmwareReleaseList.add(sRelease);
                    }
                }
            }
        }
    }

    /**
     * Check if the Release associated to the data base version is present
     * in the user pack description.
     * @param clDatabase User data base.
     * @return TRUE if the Release is known, FALSE if not known.
     */
    public boolean checkPresence(DataBase clDatabase) {

        //
        // Check arguments.
        //
        boolean bRet = false;
        // Only the release is compared; the patch is ignored. A false result leaves an earlier
        // status of 1 unchanged.
        if ((clDatabase != null) && (isSameRelease(clDatabase))) {

            //
            // Set the presence status.
            //
            m_iCheckPresence = CheckPresence_Release;
            bRet = true;
        }

        //
        // Return method result.
        //
        return bRet;
    }

    /**
     * Get check presence status.
     * @return The check presence status.
     */
    public int getCheckPresence() {
        return m_iCheckPresence;
    }

    /**
     * Compare methods.
     */
    @Override
    public int compareTo(Object clObject) {

        //
        // Check arguments.
        //
        int iResult = -1;
        // A null or non-DataBase argument yields -1.
        if ((clObject != null) && (clObject instanceof DataBase)) {
            DataBase clDataBase = (DataBase)clObject;

            //
            // Compare the Pack Description release.
            //
            if (isSameRelease(clDataBase) == true) {
                // Names are compared as strings, not numbers, so "10" sorts before "9". Within the
                // same release the patch name decides.
                iResult = this.getPatchName().compareTo(clDataBase.getPatchName());
            } else {
                iResult = this.getReleaseName().compareTo(clDataBase.getReleaseName());
            }
        }

        //
        // Return method result.
        //
        return iResult;
    }

    /**
     * Check if the update is on the current data base.
     * @param clDataBase The current release database.
     * @return The check update status (release update flag set if available).
     */
    public int checkUpdate(DataBase clDataBase) {

        //
        // Check arguments.
        //
        if ((clDataBase != null) && (!isSameRelease(clDataBase)) && (m_clReleaseDataBase == null)) {

            //
            // Compare the release names.
            //
            if (this.getReleaseName().compareTo(clDataBase.getReleaseName()) > 0) {
                // This is set only when this entry's release name sorts after the argument's, i.e.
                // this is the newer release. The argument is kept, and the null check above stops
                // later calls from replacing it until clearCheckUpdate.
                m_iCheckUpdate |= 1;
                m_clReleaseDataBase = clDataBase;
            }
        }

        //
        // Return method result.
        //
        return m_iCheckUpdate;
    }

    /**
     * Get the check update status.
     * @return The check update status.
     */
    public int getCheckUpdate() {
        return m_iCheckUpdate;
    }

    /**
     * Clear the check update.
     */
    public void clearCheckUpdate() {
        // Clearing the reference lets the next checkUpdate record a release again. The presence
        // status is kept.
        m_iCheckUpdate = 0;
        m_clReleaseDataBase = null;
    }

    /**
     * Set/Get the selection for update flag
     * @param bSelectedForUpdate The selected for update flag.
     */
    public void setSelectedForUpdate(boolean bSelectedForUpdate) {
        m_bSelectedForUpdate = bSelectedForUpdate;
    }

    public boolean isSelectedForUpdate() {
        return m_bSelectedForUpdate;
    }

    /**
     * Check if the data base is compliant with the firmware.
     * @param clFirmware The firmware to compare.
     * @return TRUE if compliant, FALSE if not compliant.
     */
    public boolean checkFirmware(Firmware clFirmware) {
        // An exact string match of the firmware release name against the FirmwareRelease list.
        return (m_sFirmwareReleaseList.contains(clFirmware.getReleaseName()));
    }

    /**
     * Set the download type.
     * @param iDownloadType The download type.
     */
    public void setDownloadType(int iDownloadType) {
        m_iDownloadType = iDownloadType;
    }

    /**
     * Get the download type.
     * @return The download Type
     */
    public int getDownLoadType() {
        return m_iDownloadType;
    }

    /**
     * Generate the release file name.
     * @return The release file name (including extension).
     */
    public String getReleaseFileName() {

        //
        // Check the releaseName.
        //
        if (getReleaseName().isEmpty() == false) {
            // Dots are stripped from the version, so version "4.10.0" gives
            // "stm32cube_db_v4100.zip".
            return ("stm32cube_db_v" + getReleaseVersion().replace(".", "") + ".zip");
        } else {
            // An empty release name yields an empty file name rather than a bare prefix.
            return ("");
        }
    }

    /**
     * Get the number of firmware release.
     * @return The number of firmware release.
     */
    public int sizeOfFirmwareList() {
        return (m_sFirmwareReleaseList.size());
    }

    /**
     * Get a firmware release name of a firmware.
     * @param iIndex The firmware index
     * @return The firmware release name.
     */
    public String getFirmwareName(int iIndex) {

        //
        // Check arguments.
        //
        String sRelease = "";
        // An out-of-range index yields "" instead of throwing.
        if ((iIndex >= 0) && (iIndex < m_sFirmwareReleaseList.size())) {

            //
            // Get the release name.
            //
            sRelease = m_sFirmwareReleaseList.get(iIndex);
        }

        //
        // Return method result.
        //
        return sRelease;
    }

    /**
     * Get the firmware name list.
     * @return The firmware name list (cannot be null).
     */
    public List<String> getFirmwareNameList() {
        // The internal list itself is returned, so changes made through it show up in later
        // lookups and in addNode.
        return m_sFirmwareReleaseList;
    }

    /**
     * Add a firmware name to the list.
     * @param sFirmwareName The firmware name.
     */
    public boolean addFirmwareName(String sFirmwareName) {
        // Unlike the XML constructor, empty and repeated names are accepted here.
        return (m_sFirmwareReleaseList.add(sFirmwareName));
    }

    /**
     * Get the index of a firmware name in the list
     * @param sRelease The firmware name to get the index
     * @return The index of the firmware name in the list
     */
    public int indexOfFirmwareName(String sRelease) {
        return (m_sFirmwareReleaseList.indexOf(sRelease));
    }

    //
    // Overridden methods.
    //

    /**
     * Add a node to the current document.
     * @param clDocument The current document.
     * @return The created node.
     */
    @Override
    public Node addNode(Document clDocument) {

        //
        // Create the parent DataBase node.
        //
        Element clNodeElement = clDocument.createElement("DataBaseRelease");

        //
        // Create and Add Pack Description node.
        //
        Node clSubNode = super.addNode(clDocument);
        // appendChild detaches a node from any current parent, so the pack description ends up
        // under DataBaseRelease even if super.addNode already attached it to the document.
        // FirmwareRelease entries follow, as the Node constructor reads them.
        clNodeElement.appendChild(clSubNode);

        //
        // For all releases.
        //
        Element clSubNodeElement;
        for (String sName : m_sFirmwareReleaseList) {
            clSubNodeElement = clDocument.createElement("FirmwareRelease");

            //
            // Set Attributes.
            //
            clSubNodeElement.setAttribute("Release", sName);

            //
            // Add sub node to the node.
            //
            clNodeElement.appendChild(clSubNodeElement);
        }

        //
        // Add the node to the current document.
        //
        Node clNode = clDocument.appendChild(clNodeElement);

        //
        // Return code.
        //
        return clNode;
    }
}
