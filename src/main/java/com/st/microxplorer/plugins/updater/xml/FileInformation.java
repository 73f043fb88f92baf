package com.st.microxplorer.plugins.updater.xml;

/**
 * Metadata for one downloadable file. Text fields start as "", so getters return "" until set.
 */
public class FileInformation implements XmlConstants {

    //
    // File information attributes.
    //
    private String             m_sName = "";
    private String             m_sSize = "";
    private String             m_sMD5Value = "";

    //
    // File download information attributes.
    //
    private String             m_sFileName = "";
    private String             m_sComputerPath = "";
    private String             m_sServerUrl = "";

    //
    // File status.
    //
    private boolean            m_bSoftwareFile    = false;
    private int                m_iDownloadStatus  = 0;

    //
    // File dependency attribute.
    //
    private FileInformation    m_clDependencyFileInfo = null;

    /**
     * Constructor
     * @param sName The file name.
     */
    public FileInformation(String sName) {
        m_sName = sName;
    }

    /**
     * Constructor
     * @param sName The file name.
     * @param sSize The file size.
     * @param sMD5Value The MD5 value.
     */
    public FileInformation(String sName, String sSize, String sMD5Value) {
        m_sName = sName;
        m_sSize = sSize;
        m_sMD5Value = sMD5Value;
    }

    /**
     * File name access methods.
     */
    public void setName(String sName) {
        m_sName = sName;
    }

    public String getName() {
        return m_sName;
    }

    public String getVersion() {
        return extractVersion(m_sName);
    }

    public long getNumber() {
        return extractNumber(m_sName);
    }

    /**
     * File size access methods.
     */
    public void setSize(String sSize) {
        m_sSize = sSize;
    }

    public String getSize() {
        return m_sSize;
    }

    /**
     * Units are decimal: "12.5MB" gives 12500000 and "700KB" gives 700000.
     */
    public float getSizeBytes() {
        return extractFileSize(m_sSize);
    }

    /**
     * File MD5 access methods.
     */
    public void setMD5(String sMD5Value) {
        m_sMD5Value = sMD5Value;
    }

    public String getMD5() {
        return m_sMD5Value;
    }

    /**
     * Software file flag access methods.
     */
    public void setSoftwareFile(boolean bSoftFile) {
        m_bSoftwareFile = bSoftFile;
    }

    public boolean isSoftwareFile() {
        return m_bSoftwareFile;
    }

    /**
     * File name access methods.
     */
    public void setFileName(String sFileName) {
        m_sFileName = sFileName;
    }

    public String getFileName() {
        return m_sFileName;
    }

    /**
     * Computer path access methods.
     */
    public void setComputerPath(String sComputerPath) {
        m_sComputerPath = sComputerPath;
    }

    public String getComputerPath() {
        return m_sComputerPath;
    }

    /**
     * Get the computer path file name.
     * @return The computer path file name.
     */
    public String getComputerPathFileName() {
        // The separator is always added, so an empty path gives "/" followed by the file name.
        return (m_sComputerPath + "/" + m_sFileName);
    }

    /**
     * Server URL access methods.
     */
    public void setServerUrl(String sServerUrl) {
        m_sServerUrl = sServerUrl;
    }

    public String getServerUrl() {
        return m_sServerUrl;
    }

    /**
     * Get the server URL File name.
     * @return The server URL File name.
     */
    public String getServerUrlFileName() {
        return (m_sServerUrl + "/" + m_sFileName);
    }

    /**
     * Download status access methods.
     */
    public void setDownloadStatus(int iDownLoadStatus) {
        m_iDownloadStatus = iDownLoadStatus;
    }

    public int getDownloadStatus() {
        return m_iDownloadStatus;
    }

    /**
     * Dependency File Information access methods.
     */
    public void setDependencyFileInfo(FileInformation clDependencyFileInfo) {
        m_clDependencyFileInfo = clDependencyFileInfo;
    }

    public FileInformation getDependencyFileInfo() {
        return m_clDependencyFileInfo;
    }

    /**
     * Extract the version of the file.
     * @param sStringVersion The version as string.
     * @return The computed version.
     */
    private String extractVersion(String sStringVersion) {

        //
        // Init default value.
        //
        String sNumericVersion = "";

        //
        // Get the last ".".
        //
        int iIndex = sStringVersion.lastIndexOf(".");

        //
        // If found, jump the version name.
        //
        if (iIndex != -1) {
            iIndex = sStringVersion.lastIndexOf(".", iIndex-1);
        }

        //
        // If found, jump the version name.
        //
        if (iIndex != -1) {
            iIndex = sStringVersion.lastIndexOf(".", iIndex-1);
        }

        //
        // Extract the version.
        //
        if (iIndex != -1) {
            sNumericVersion = sStringVersion.substring(iIndex+1);
        }

        //
        // Return method result.
        //
        return sNumericVersion;
    }

    /**
     * Extract the number of the version.
     * @param sStringVersion The version as string.
     * @return The computed version number.
     */
    private long extractNumber(String sStringVersion) {

        //
        // Init default value.
        //
        long lVersion = 0;

        //
        // Get the last ".".
        //
        int  iStartIndex = sStringVersion.lastIndexOf(".");
        // A name without a dot yields 0. With only one or two dots, the missing higher fields
        // count as 0.
        if (iStartIndex != -1) {
            String sPatchName = sStringVersion.substring(iStartIndex+1);
            int iStopIndex = iStartIndex;

            //
            // Compute Patch update files (superieur to the others).
            //
            if (sPatchName.contains("A")) {
                // Text from the first "-" after the A is dropped, e.g. "0_A2-RC1" keeps "0_A2".
                iStartIndex = sPatchName.indexOf("A");

                //
                // Exclude RCX.
                //
                int iTempIndex = sPatchName.indexOf("-", iStartIndex);
                if (iTempIndex != -1) {
                    sPatchName = sPatchName.substring(0, iTempIndex);
                }

                //
                // Compute.
                //
                lVersion += (new Long(sPatchName.substring(iStartIndex+1)));
                // One separator character before the A is skipped. An A at the start of the field
                // throws StringIndexOutOfBoundsException, and a non-numeric field throws
                // NumberFormatException; neither is caught here.
                sPatchName = sPatchName.substring(0, iStartIndex-1);
            }

            //
            // Compute version number.
            //
            lVersion += (new Long(sPatchName))*100.0;

            //
            // Get the last ".".
            //
            iStartIndex = sStringVersion.lastIndexOf(".", iStopIndex-1);
            if (iStartIndex != -1) {
                String sName = sStringVersion.substring(iStartIndex+1, iStopIndex);
                lVersion += (new Long(sName))*10000.0;
                iStopIndex = iStartIndex;

                //
                // Get the last ".".
                //
                iStartIndex = sStringVersion.lastIndexOf(".", iStopIndex-1);
                if (iStartIndex != -1) {
                    sName = sStringVersion.substring(iStartIndex+1, iStopIndex);
                    lVersion += (new Long(sName))*1000000.0;
                }
            }
        }

        //
        // Return method result.
        //
        return lVersion;
    }

    /**
     * Extract the size of the file.
     * @param sStringSize The file size.
     * @return The computed file size.
     */
    private float extractFileSize(String sStringSize) {

        //
        // Check arguments.
        //
        int iUnit = 1;
        float fSize = 0;
        // An empty size yields 0.
        if (sStringSize.isEmpty() == false) {

            //
            // Get the index of Byte unit.
            //
            int iIndex = sStringSize.indexOf("B");
            // A "B" at index 0 or 1 takes the no-unit branch, so "5B" fails to parse and yields 0.
            if (iIndex > 1) {

                //
                // Compute the file unit.
                //
                String sUnit = sStringSize.substring(iIndex-1, iIndex);
                // Any other character before "B" keeps unit 1 and stays in the number, e.g. "123B"
                // gives 123.
                if (sUnit.equals("K")) {
                    iUnit = 1000;
                    iIndex--;
                } else if (sUnit.equals("M")) {
                    iUnit = 1000000;
                    iIndex--;
                }
            } else {
                // With no "B", the whole string is read as megabytes, e.g. "3" gives 3000000.
                iUnit = 1000000;
                iIndex = sStringSize.length();
            }

            //
            // Compute the file size.
            //
            try {
                // A parse failure is logged and the size stays 0.
                fSize = Float.valueOf(sStringSize.substring(0, iIndex)) * iUnit;
            } catch(NumberFormatException clException) {
                System.err.println("Bad File Size : " + sStringSize);
            }
        }

        //
        // Return method result.
        //
        return fSize;
    }
}
