package com.st.microxplorer.plugins.updater.xml;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A firmware release of one family, with its pack description and the updates found by
 * checkUpdate.
 */
public class Firmware extends PackDescription  implements Comparable, XmlConstants, EngineConstants {

    //
    // General data.
    //
    private boolean          m_bSelectedForUpdate = false;
    /**
     * 0 means not found, 1 means same release with another patch, and 2 means same release and
     * patch.
     */
    private int              m_iCheckPresence     = 0;
    /**
     * Bit 0x20 marks a patch update and bit 4 a release update; both may be set.
     */
    private int              m_iCheckUpdate       = 0;
    private int              m_iDownloadType      = 0;
    private String           m_sDataBaseRelease   = "";
    /**
     * Filled only by addToDataBaseList. Duplicates are kept.
     */
    private List<String>     m_clDataBaseList     = new ArrayList<String>();
    private Firmware         m_clReleaseFirmware  = null;
    private Firmware         m_clPatchFirmware    = null;

    /**
     * Constructor
     */
    public Firmware(String sRelease, String sPatch) {
        super(sRelease, sPatch);
    }

    /**
     * Constructor with parameters
     * @param sRelease The firmware release name.
     * @param sPatch The firmware patch name.
     * @param clNote The firmware note.
     */
    public Firmware(String sRelease, String sPatch, Note clNote) {
        super(sRelease, sPatch, clNote);
    }

    /**
     * Constructor with parameters
     * @param clPackDescription Pack description associated to the firmware version
     */
    public Firmware(PackDescription clPackDescription) {
        super(clPackDescription);
    }

    /**
     * Copy constructor
     * @param clFirmware The firmware to copy.
     */
    public Firmware(Firmware clFirmware) {
        super(clFirmware);
        m_bSelectedForUpdate = clFirmware.m_bSelectedForUpdate;
        m_iCheckPresence     = clFirmware.m_iCheckPresence;
        m_iCheckUpdate       = clFirmware.m_iCheckUpdate;
        m_iDownloadType      = clFirmware.m_iDownloadType;
        // The data base list is not copied, so the copy starts with it empty.
        m_sDataBaseRelease   = clFirmware.m_sDataBaseRelease;
        // Referenced updates are copied recursively, so the copy does not share them with the
        // original.
        if (clFirmware.m_clReleaseFirmware != null) {
            m_clReleaseFirmware = new Firmware(clFirmware.m_clReleaseFirmware);
        }
        if (clFirmware.m_clPatchFirmware != null) {
            m_clPatchFirmware = new Firmware(clFirmware.m_clPatchFirmware);
        }
    }

    /**
     * Constructor with parameters
     * @param clNode The firmware node.
     */
    public Firmware(Node clNode) {
        // Only the PackDescription child is read; other child elements are ignored.
        super(clNode);

        //
        // Get Sub node list.
        //
        Node clSubNode;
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
            // Process the Pack Description level.
            //
            if (clSubNode.getNodeName().equals("PackDescription")) {

                //
                // Get and process Pack Description values.
                //
                super.readNode(clSubNode);
            }
        }
    }

    /**
     * Check if the Release/Patch associated to the firmware version is present
     * in the user pack description.
     * @param clFirmware User firmware.
     * @return TRUE if the Release/Patch is known, FALSE if not known.
     */
    public boolean checkPresence(Firmware clFirmware) {

        //
        // Check arguments.
        //
        boolean bRet = false;
        // Presence needs the same release, and a matching patch raises the status to 2. A false
        // result keeps the earlier status.
        if ((clFirmware != null) && (isSameRelease(clFirmware))) {

            //
            // Compare the release/patch.
            //
            if (isSameReleasePatch(clFirmware)) {
                m_iCheckPresence = CheckPresence_Patch;
            } else {
                m_iCheckPresence = CheckPresence_Release;
            }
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
     * Compares two names by their numbers in turn ("V1.9.0" before "V1.10.0").
     */
    public static int compareVersions(String sA, String sB) {
        Matcher clA = Pattern.compile("\\d+").matcher(sA);
        Matcher clB = Pattern.compile("\\d+").matcher(sB);
        while (true) {
            boolean bA = clA.find();
            boolean bB = clB.find();
            if (!bA || !bB) {
                return (bA == bB) ? sA.compareTo(sB) : Boolean.compare(bA, bB);
            }
            int iCmp = Long.compare(Long.parseLong(clA.group()), Long.parseLong(clB.group()));
            if (iCmp != 0) {
                return iCmp;
            }
        }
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
        // Orders by family, then release name, then patch name, all as strings. A null or
        // non-Firmware argument yields -1.
        if ((clObject != null) && (clObject instanceof Firmware)) {
            Firmware clFirmware = (Firmware)clObject;

            //
            // Compare the Pack Description release.
            //
            if (this.getFamily().equals(clFirmware.getFamily())) {
                if (isSameRelease(clFirmware) == true) {
                    iResult = this.getPatchName().compareTo(clFirmware.getPatchName());
                } else {
                    iResult = this.getReleaseName().compareTo(clFirmware.getReleaseName());
                }
            } else {
                iResult = this.getFamily().compareTo(clFirmware.getFamily());
            }
        }

        //
        // Return method result.
        //
        return iResult;
    }

    /**
     * Check if the update is on the current firmware.
     * @param clFirmware The current firmware.
     * @return The check update status (patch/release update flags set if available).
     */
    public int checkUpdate(Firmware clFirmware) {

        //
        // Check arguments.
        //
        if ((clFirmware != null) && (getFamily().equals(clFirmware.getFamily()))) {

            //
            // If release update same patch.
            //
            if (isSameRelease(clFirmware)) {
                // Only candidates of the same family reach here. Only the first one with a higher
                // patch number is kept, and later calls cannot replace it until clearCheckUpdate.
                if ((m_clPatchFirmware == null) &&
                    (clFirmware.getPatchNumber() > this.getPatchNumber())) {
                    m_iCheckUpdate |= 0x20;
                    m_clPatchFirmware = clFirmware;
                }
            } else {
                // Release numbers are compared numerically here, unlike the string order of
                // compareTo. The argument is stored by reference.
                if ((m_clReleaseFirmware == null) &&
                    (clFirmware.getReleaseNumber() > this.getReleaseNumber())) {
                    m_iCheckUpdate |= 4;
                    m_clReleaseFirmware = clFirmware;
                }
            }
        }

        //
        // Return method result.
        //
        return m_iCheckUpdate;
    }

    /**
     * Get the check update status.
     * @return  The update status.
     */
    public int getCheckUpdate() {
        return m_iCheckUpdate;
    }

    /**
     * Clear the check update.
     */
    public void clearCheckUpdate() {
        // Clearing both references lets the next checkUpdate record updates again. The presence
        // status is kept.
        m_iCheckUpdate = 0;
        m_clReleaseFirmware = null;
        m_clPatchFirmware = null;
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
     * Get the firmware family.
     * @return The family name.
     */
    public String getFamily() {

        //
        // Get firmware infos.
        //
        String sFamily = "";
        String sRelease = getReleaseName();
        int iIndexStart = sRelease.indexOf(".");
        if (iIndexStart != -1) {
            int iIndexStop = sRelease.indexOf(".", iIndexStart+1);
            if (iIndexStop != -1) {
                sFamily = sRelease.substring(iIndexStart+1, iIndexStop);
            }
        }

        //
        // Return method result.
        //
        return sFamily;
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
            // Family "F4" and version "1.25.0" give "stm32cube_fw_f4_v1250.zip".
            return ("stm32cube_fw_" + getFamily().toLowerCase() + "_v" + getReleaseVersion().replace(".", "") + ".zip");
        } else {
            return ("");
        }
    }

    /**
     * Generate the release firmware name.
     * @return The release firmware name.
     */
    public String getReleaseFwName() {

        //
        // Check the releaseName.
        //
        if (getReleaseName().isEmpty() == false) {
            // Gives e.g. "STM32Cube FW_F4 V1.25.0", the form getFirmwareName parses back.
            return ("STM32Cube FW_" + getFamily() + " V" + getReleaseVersion());
        } else {
            return ("");
        }
    }

    /**
     * Generate the firmware name.
     * @return The firmware name.
     */
    public static String getFirmwareName(String sReleaseFwName) {

        //
        // Check the releaseName.
        //
        String sName = "";
        int iIndex = sReleaseFwName.indexOf("STM32Cube FW_");
        if (iIndex == 0) {
            iIndex = sReleaseFwName.indexOf("FW");
            if (iIndex != -1) {
                sReleaseFwName = sReleaseFwName.substring(iIndex);
                sReleaseFwName = sReleaseFwName.replace(" V", ".");
                // Replaces every "_", not only the one after "FW".
                sReleaseFwName = sReleaseFwName.replace("_", ".");
                sName = sReleaseFwName;
            }
        }

        //
        // Return result.
        //
        return (sName);
    }

    /**
     * Get the release update.
     * @return The release update name.
     */
    public String getReleaseUpdate() {
        // Requires a release update recorded by checkUpdate (flag 4). Otherwise the field is null
        // and this throws NullPointerException.
        return m_clReleaseFirmware.getReleaseName();
    }

    /**
     * Get the release update size.
     * @return The release update size.
     */
    public String getReleaseUpdateSize() {
        return m_clReleaseFirmware.getReleaseSize();
    }

    /**
     * Get the release update firmware.
     * @return The release update firware , (null if no update).
     */
    public Firmware getReleaseUpdateFirmware() {
        return m_clReleaseFirmware;
    }

    /**
     * Get the release update file information.
     * @return The release update file information.
     */
    public FileInformation getReleaseUpdateFileInformation() {
        // Same precondition as getReleaseUpdate; getReleaseUpdateSize and getReleaseUpdateNote
        // share it.
        return m_clReleaseFirmware.getReleaseFileInformation();
    }

    /**
     * Get the release update note.
     * @return The release update note.
     */
    public Note getReleaseUpdateNote() {
        return m_clReleaseFirmware.getNote();
    }

    /**
     * Generate the patch file name.
     * @return The patch file name (empty if no patch available).
     */
    public String getPatchFileName() {

        //
        // Check the patch name.
        //
        if (getPatchName().isEmpty() == false) {
            // Uses the same naming as the release file, but from the patch version. An empty patch
            // name gives "".
            return ("stm32cube_fw_" + getFamily().toLowerCase() + "_v" + getPatchVersion().replace(".", "") + ".zip");
        } else {
            return ("");
        }
    }

    /**
     * Generate the patch firmware name.
     * @return The patch firmware name.
     */
    public String getPatchFwName() {

        //
        // Check the patch name.
        //
        if (getPatchName().isEmpty() == false) {
            return ("STM32Cube FW_" + getFamily() + " V" + getPatchVersion());
        } else {
            return ("");
        }
    }

    /**
     * Get the patch update.
     * @return The patch update , (empty if no update).
     */
    public String getPatchUpdate() {
        String sValue = "";

        //
        // Get the patch update.
        //
        if (m_clPatchFirmware != null) {
            sValue = m_clPatchFirmware.getPatchName();
        }

        //
        // Return the result.
        //
        return sValue;
    }

    /**
     * Get the patch update size.
     * @return The patch update size , (empty if no update).
     */
    public String getPatchUpdateSize() {
        String sValue = "";

        //
        // Get the patch size.
        //
        if (m_clPatchFirmware != null) {
            sValue = m_clPatchFirmware.getPatchSize();
        }

        //
        // Return the result.
        //
        return sValue;
    }

    /**
     * Get the patch update firmware.
     * @return The patch update firmware , (null if no update).
     */
    public Firmware getPatchUpdateFirmware() {
        return m_clPatchFirmware;
    }

    /**
     * Get the patch update note.
     * @return The patch update note, (null if no update).
     */
    public Note getPatchUpdateNote() {
        Note sNote = null;

        //
        // Get the patch note.
        //
        if (m_clPatchFirmware != null) {
            sNote = m_clPatchFirmware.getNote();
        }

        //
        // Return the patch note.
        //
        return sNote;
    }

    /**
     * Get the patch update file information.
     * @return The patch update file information, (null if no update).
     */
    public FileInformation getPatchUpdateFileInformation() {

        //
        // Get the patch file.
        //
        if (m_clPatchFirmware != null) {
            return m_clPatchFirmware.getPatchFileInformation();
        }

        //
        // No patch update.
        //
        return null;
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
     * Set/Get the firmware data base release.
     * @param sDataBaseRelease The data base release.
     */
    public void setDabaBaseRelease(String sDataBaseRelease) {
        m_sDataBaseRelease = sDataBaseRelease;
    }

    public String getDataBaseRelease() {
        return m_sDataBaseRelease;
    }

    /**
     * Add the data  base release to the list.
     * @param sDataBaseRelease The data base release.
     */
    public void addToDataBaseList(String sDataBaseRelease) {
        // Duplicates are kept, and isOnDataBaseList matches exact strings.
        m_clDataBaseList.add(sDataBaseRelease);
    }

    /**
     * Check if the data base release is on the data base release list.
     * @param sDataBaseRelease The data base release.
     * @return TRUE if on the list, FALSE otherwise.
     */
    public boolean isOnDataBaseList(String sDataBaseRelease) {
        return m_clDataBaseList.contains(sDataBaseRelease);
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
        // Create the Firmware node.
        //
        Element clNodeElement = clDocument.createElement("Firmware");

        //
        // Create and Add Pack Description node.
        //
        Node clSubNode = super.addNode(clDocument);
        // appendChild detaches the pack description from any current parent. Only the pack
        // description is written; update state, selection and the data base list are not saved.
        clNodeElement.appendChild(clSubNode);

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
