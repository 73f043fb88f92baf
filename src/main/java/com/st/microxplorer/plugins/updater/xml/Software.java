package com.st.microxplorer.plugins.updater.xml;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A software release ("MX" for the program, "UP" for the stand-alone updater), with its pack
 * description and the updates found by checkUpdate. Built like Firmware, without a family.
 */
public class Software extends PackDescription implements Comparable, XmlConstants, EngineConstants {

    //
    // General data.
    //
    private boolean          m_bSelectedForUpdate = false;
    /**
     * Bit 0x01 marks a release update and bit 0x10 a patch update; both may be set.
     */
    private int              m_iCheckUpdate       = 0;
    private int              m_iDownloadType      = 0;
    private Software         m_clReleaseSoftware  = null;
    private Software         m_clPatchSoftware    = null;

    /**
     * Constructor
     * @param sRelease The software release name, e.g. "MX.4.2.0".
     * @param sPatch The software patch name, "" for none.
     */
    public Software(String sRelease, String sPatch) {
        super(sRelease, sPatch);
    }

    /**
     * Constructor with parameters
     * @param clNode The software node, holding a PackDescription element.
     */
    public Software(Node clNode) {
        super(clNode);

        NodeList clSubNodeList = clNode.getChildNodes();
        for (int iCount=0; iCount<clSubNodeList.getLength(); iCount++) {
            Node clSubNode = clSubNodeList.item(iCount);
            if (clSubNode.getNodeName().equals("PackDescription")) {
                super.readNode(clSubNode);
            }
        }
    }

    /**
     * Get the software name: "MX" or "UP".
     * @return The text before the first ".".
     */
    public String getSoftwareName() {
        return getPackageType();
    }

    /**
     * Orders by name, then release number, then patch number.
     */
    @Override
    public int compareTo(Object clObject) {
        int iResult = -1;
        if ((clObject != null) && (clObject instanceof Software)) {
            Software clSoftware = (Software)clObject;
            if (getSoftwareName().equals(clSoftware.getSoftwareName())) {
                iResult = Long.compare(getReleaseNumber(), clSoftware.getReleaseNumber());
                if (iResult == 0) {
                    iResult = Long.compare(getPatchNumber(), clSoftware.getPatchNumber());
                }
            } else {
                iResult = getSoftwareName().compareTo(clSoftware.getSoftwareName());
            }
        }
        return iResult;
    }

    /**
     * Check if the server software is an update of this one.
     * @param clSoftware A software of the server list.
     * @return The check update status (release 0x01 / patch 0x10 flags set if available).
     */
    public int checkUpdate(Software clSoftware) {
        if ((clSoftware != null) && (getSoftwareName().equals(clSoftware.getSoftwareName()))) {
            if (isSameRelease(clSoftware)) {
                if ((m_clPatchSoftware == null) &&
                    (clSoftware.getPatchNumber() > this.getPatchNumber())) {
                    m_iCheckUpdate |= CheckUpdate_MXPatch;
                    m_clPatchSoftware = clSoftware;
                }
            } else {
                if ((m_clReleaseSoftware == null) &&
                    (clSoftware.getReleaseNumber() > this.getReleaseNumber())) {
                    m_iCheckUpdate |= CheckUpdate_MXChange;
                    m_clReleaseSoftware = clSoftware;
                }
            }
        }
        return m_iCheckUpdate;
    }

    public int getCheckUpdate() {
        return m_iCheckUpdate;
    }

    public void clearCheckUpdate() {
        m_iCheckUpdate = 0;
        m_clReleaseSoftware = null;
        m_clPatchSoftware = null;
    }

    public void setDownloadType(int iDownloadType) {
        m_iDownloadType = iDownloadType;
    }

    public int getDownLoadType() {
        return m_iDownloadType;
    }

    public void setSelectedForUpdate(boolean bSelectedForUpdate) {
        m_bSelectedForUpdate = bSelectedForUpdate;
    }

    public boolean isSelectedForUpdate() {
        return m_bSelectedForUpdate;
    }

    /**
     * Generate the release file name, e.g. "MX.4.2.0" gives the software prefix + "mx_v420.zip".
     * @return The release file name, "" without release.
     */
    public String getReleaseFileName() {
        if (getReleaseName().isEmpty() == false) {
            return (PackFile_SoftwareCte + getSoftwareName().toLowerCase() + "_v" + getReleaseVersion().replace(".", "") + ".zip");
        }
        return ("");
    }

    /**
     * Generate the patch file name, from the patch version.
     * @return The patch file name, "" without patch.
     */
    public String getPatchFileName() {
        if (getPatchName().isEmpty() == false) {
            return (PackFile_SoftwareCte + getSoftwareName().toLowerCase() + "_v" + getPatchVersion().replace(".", "") + ".zip");
        }
        return ("");
    }

    /**
     * The release update found by checkUpdate (null if none); the getters below need one.
     */
    public Software getReleaseUpdateSoftware() {
        return m_clReleaseSoftware;
    }

    public String getReleaseUpdate() {
        return m_clReleaseSoftware.getReleaseName();
    }

    public String getReleaseUpdateSize() {
        return m_clReleaseSoftware.getReleaseSize();
    }

    public Note getReleaseUpdateNote() {
        return m_clReleaseSoftware.getNote();
    }

    /**
     * The patch update found by checkUpdate (null if none); the getters below give "" or null then.
     */
    public Software getPatchUpdateSoftware() {
        return m_clPatchSoftware;
    }

    public String getPatchUpdate() {
        return (m_clPatchSoftware != null) ? m_clPatchSoftware.getPatchName() : "";
    }

    public String getPatchUpdateSize() {
        return (m_clPatchSoftware != null) ? m_clPatchSoftware.getPatchSize() : "";
    }

    public Note getPatchUpdateNote() {
        return (m_clPatchSoftware != null) ? m_clPatchSoftware.getNote() : null;
    }

    /**
     * Add a node to the current document: Software holding the pack description.
     * @param clDocument The current document.
     * @return The created node.
     */
    @Override
    public Node addNode(Document clDocument) {
        Element clNodeElement = clDocument.createElement("Software");
        Node clSubNode = super.addNode(clDocument);
        clNodeElement.appendChild(clSubNode);
        return clDocument.appendChild(clNodeElement);
    }
}
