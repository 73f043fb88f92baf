/*
 * Gathers the shared names and codes for the updater's XML data: document format versions,
 * two-letter pack type codes, pack file name prefixes, element and attribute names, status strings
 * and integer download results. The interface holds only constants, so a class can implement it to
 * use these names unqualified, or refer to them through the interface name.
 */
package com.st.microxplorer.plugins.updater.xml;

public interface XmlConstants
{

  /**
   * Both format versions are held as strings, so comparing them directly compares text rather than
   * numbers.
   */
  public  static final String PackageDbVersion_Cte = "2.0";
  public  static final String ComputerDbVersion_Cte = "2.0";
  
  /**
   * Pack types are two-letter codes. Only Software, DataBase and Firmware also have a file name
   * prefix.
   */
  public  static final String PackType_MicroXplorerCte = "MX";		// Pack Type = MicroXplorer
  public  static final String PackType_UpdaterCte = "UP";		// Pack Type = Updater
  /**
   * This prefix also begins the DataBase and Firmware prefixes. A file named "stm32cube_fw_x"
   * therefore starts with both this prefix and the Firmware one, so prefix checks must try the
   * longer prefixes first to tell them apart.
   */
  public  static final String PackFile_SoftwareCte = "stm32cube_";		// File Pack starting for Software
  public  static final String PackType_DataBaseCte = "DB";		// Pack Type = DataBase
  public  static final String PackFile_DataBaseCte = "stm32cube_db_v";		// File Pack starting for Database
  public  static final String PackType_FirmwareCte = "FW";		// Pack Type = Firmware
  public  static final String PackFile_FirmwareCte = "stm32cube_fw_";		// File Pack starting for Firmware
  public  static final String PackType_SnippetCte = "SP";		// Pack Type = Snippet
 
  /**
   * Element names come in plural container and singular item pairs, such as Softwares and
   * Software.
   */
  public static final String Element_ComputerRootCte = "Computer";
  public static final String Element_AllPackagesRootCte = "Packages";
  public static final String Element_PackageRootCte = "Package";
  public static final String Element_SiteAccessCte = "SiteAccess";
  public static final String Element_AllSoftwareCte = "Softwares";
  public static final String Element_AllDataBaseCte = "DataBases";
  public static final String Element_AllFirmwareCte = "Firmwares";
  public static final String Element_AllSnippetCte = "Snippets";
  public static final String Element_SoftwareCte = "Software";
  public static final String Element_DataBaseCte = "DataBase";
  public static final String Element_FirmwareCte = "Firmware";
  public static final String Element_SnippetCte = "Snippet";
  public static final String Element_DataBaseReleaseCte = "DataBaseRelease";
  public static final String Element_FirmwareReleaseCte = "FirmwareRelease";
  public static final String Element_PackDescriptionCte = "PackDescription";
  public static final String Element_NoteCte = "Note";
 
  public static final String Attribute_UrlCte = "Url";

  
  
  public static final String Attribute_SiteRootCte = "SiteRoot";
  public static final String Attribute_SiteSubPathCte = "SiteSubPath";
  
  public static final String Attribute_NameCte = "Name";
  
  /**
   * Each release is described by a name, a size and an MD5 checksum.
   */
  public static final String Attribute_ReleaseCte = "Release";
  public static final String Attribute_ReleaseSizeCte = "ReleaseSize";
  public static final String Attribute_ReleaseMD5Cte = "ReleaseMD5";
  
  /**
   * Patch attributes mirror the Release trio above.
   */
  public static final String Attribute_PatchCte = "Patch";  
  public static final String Attribute_PatchSizeCte = "PatchSize";
  public static final String Attribute_PatchMD5Cte = "PatchMD5";
 
  public static final String Attribute_StatusCte = "Status";

  public static final String Attribute_RootCte = "Root";
  public static final String Attribute_SoftwareCte = "Software";
  public static final String Attribute_DatabaseCte = "DataBase";
  public static final String Attribute_FirmwareCte = "Firmware";

  public static final String Attribute_ReleaseMaxCte = "ReleaseMax";
  public static final String Attribute_ReleaseMinCte = "ReleaseMin";

  /**
   * Status values are plain strings, so matching them is exact and case-sensitive.
   */
  public static final String Status_NewCte = "New";
  public static final String Status_ActiveCte = "Active";
  public static final String Status_DeprecatedCte = "Deprecated";
  public static final String  Status_ObsoleteCte = "Obsolote";

	/**
	 * Download results are distinct ints from 0 to 5, with 0 meaning no result. They can be stored
	 * and compared as numbers.
	 */
	public static final int DownloadStatus_NoneCte = 0;
	public static final int DownloadStatus_FinishCte = 1;
	public static final int DownloadStatus_BadUnZipCte = 2;
	public static final int DownloadStatus_BadMD5Cte = 3;
	public static final int DownloadStatus_BadLoadCte = 4;
	public static final int DownloadStatus_NoDependancyCte = 5;
}
