/*
 * Holds the updater engine's shared constants, and classes reach them by implementing the
 * interface, as both thread classes do. They cover user-folder and file names joined onto the home
 * directory, and server host and path parts. Numeric codes cover updater types, check results,
 * presence and download kinds and main status. Property names label change events, and ini section
 * and key names come with their allowed values and defaults. Millisecond spans are given for an
 * hour and a day.
 */
package com.st.microxplorer.plugins.updater.engine;

public interface EngineConstants {
	public static final String UpdaterZipFileNameCte = "updaters.zip";
	/**
	 * Folder constants start and end with a slash while file names carry none, so home +
	 * UpdaterUserDirCte + IniFileNameCte joins into one path with single separators.
	 */
	public static final String Stm32UserDirCte = "/.stm32cubemx/";
	public static final String StandAloneUserDirCte = "/.stm32cubeup/";
	public static final String IniFileNameCte = "updater.ini";
	public static final String UpdaterFileNameCte = "updaters.xml";
	public static final String CheckFileNameCte = "checkcomputer.xml";
	public static final String LockSoftFileNameCte = "lockupdater.txt";
	public static final String LockDownloadFileNameCte = "lockdownload.txt";
	public static final String PackageFileNameCte = "package.xml";
	/**
	 * Sits inside the folder named by Stm32UserDirCte; CopyFilesThread uses it as the default
	 * per-user folder holding the ini file and the download folder.
	 */
	public static final String UpdaterUserDirCte = "/.stm32cubemx/plugins/updater/";
	public static final String UpdaterUserDataBaseCte = "/.stm32cubemx/databases/";
	public static final String DefaultRepositoryDirCte = "/STM32Cube/Repository/";
	public static final String GenericDbDirCte = "/db/";
	public static final String UpdaterDbDirCte = "/plugins/updater/";
	/**
	 * Appended to a user folder to form the source folder that CopyFilesThread copies a downloaded
	 * program from.
	 */
	public static final String UpdaterLoadedSoftDirCte = "/loadedSoftware/";
	/**
	 * Name prefixes that the software filters in CopyFilesThread match when followed by a dot.
	 */
	public static final String UpdaterMxSoftNameCte = "STM32CubeMX";
	public static final String UpdaterUpSoftNameCte = "STM32CubeUpdater";
	public static final String UpdaterHtmlNoteDirCte = "/html/";
	/**
	 * The FTP constant is a bare host name while the HTTP ones carry their scheme; the
	 * FilesRootName paths are meant to follow them.
	 */
	public static final String Server_FtpServerName = "ftp.vendor.example";
	public static final String Server_HttpServerName = "http://www.vendor.example";
	public static final String Server_FilesRootName = "/st-web-ui/static/active/en/st_prod_software_internet/resource/technical/software/utility/";
	public static final String TestServer_HttpServerName = "http://www.testserver.example";
	public static final String TestServer_FilesRootName = "/s3/stm_test/software/utility/";
	// Updater Type
	public static final int 	Updater_StandardCte = 0;
	public static final int 	Updater_StandAloneCte = 1;
	public static final int 	Updater_EclipsePluginCte = 2;
	// Check update ReturnValue
	public static final int 	CheckUpdate_Error = -1;
	/**
	 * Error is -1, the value CheckServerUpdateThread sends when a file cannot be read. The change
	 * codes 1, 2, 4, 16 and 32 are distinct powers of two, so several fit in one int as bit flags,
	 * for example 1 | 4 = 5.
	 */
	public static final int 	CheckUpdate_NoChange = 0;
	public static final int 	CheckUpdate_MXChange = 1;
	public static final int 	CheckUpdate_DBChange = 2;
	public static final int 	CheckUpdate_FWChange = 4;
	public static final int 	CheckUpdate_MXPatch = 16;
	public static final int 	CheckUpdate_FWPatch = 32;
	// Signal String
	public static final String 	LoadUpdateResult_SetState = "LoadResutState";
	public static final String 	LoadFilesResult_SetState = "LoadFilesState";
	/**
	 * Property name of the single result event that CheckServerUpdateThread fires to its parent.
	 */
	public static final String 	CheckResult_SetState = "CheckResutState";
	// Check Presence Type
	public static final int	 	CheckPresence_None = 0;
	public static final int 	CheckPresence_Release = 1;
	public static final int 	CheckPresence_Patch = 2;
	// Download Type
	public static final int 	DownLoadType_None = 0;
	public static final int 	DownLoadType_Release = 1;
	public static final int 	DownLoadType_Patch = 2;
	// Updater Status
	public static final int	 	MainStatus_NoneCte = 0;
	public static final int	 	MainStatus_UpdateCte = 1;
	public static final int	 	MainStatus_NewLibraryCte = 2;
	public static final int	 	MainStatus_SettingCte = 3;
	public static final int	 	MainStatus_DirectLoadCte = 4;
	// File Section cte.
	public static final String 	Section_TimeDateCte = "TimeDate";
	public static final String 	Key_CheckTypeCte = "CheckType";
	public static final String 	Key_IntervalDayCheckCte = "IntervalDayCheck";
	public static final String 	Key_LastCheckCte = "LastCheck";
	public static final String 	Key_PatchUpdateCte = "PatchUpdate";
	public static final String 	Section_ProxyCte = "Proxy";
	public static final String 	Key_ProxyTypeCte = "Type";
	public static final String 	Key_HttpProxyNameCte = "HttpName";
	public static final String 	Key_HttpProxyPortCte = "HttpPort";
	public static final String 	Key_ProxyUseCte = "OneProxy";
	public static final String 	Key_FtpProxyNameCte = "FtpName";
	public static final String 	Key_FtpProxyPortCte = "FtpPort";
	public static final String 	Key_ProxyAuthCte = "Authentification";
	public static final String 	Key_UserLogginCte = "User";
	public static final String 	Key_UserPasswordCte = "Password";
	public static final String 	Key_ProxyTestCte = "Test";
	public static final String 	Section_VersionCte = "Version";
	public static final String 	Key_DataBaseVersionCte = "DbVersion";
	public static final String 	Key_SoftwareTypeCte = "SoftType";
	public static final String 	Key_SoftwareVersionCte = "SoftVersion";
	/**
	 * Section and key names in the ini file handled through ParameterSetting; CopyFilesThread
	 * reads the install folder from Path with SoftwarePath and writes ReStart with SoftCopy.
	 */
	public static final String 	Section_PathCte = "Path";
	public static final String 	Key_RepositoryPathCte = "RepositoryPath";
	public static final String 	Key_UpdaterPathCte = "UpdaterPath";
	public static final String 	Key_SoftwarePathCte = "SoftwarePath";
	public static final String 	Section_ReStartCte = "ReStart";
	public static final String 	Key_SoftCopyCte = "SoftCopy";
	public static final String 	Key_StartResultCte = "StartResult";
	// CheckTypeCte value
	public static final int	 	CheckType_ManualCte = 0;
	public static final int	 	CheckType_AutomaticCte = 1;
	// PatchUpdateCte value
	public static final int	 	PatchUpdate_ManualCte = 0;
	public static final int	 	PatchUpdate_AutomaticCte = 1;
	// ProxyTypeCte value
	public static final int	 	ProxyType_NoProxyCte = 0;
	public static final int	 	ProxyType_SystemProxyCte = 1;
	public static final int	 	ProxyType_ManualProxyCte = 2;
	// ProxyUseCte value
	public static final int	 	ProxyUse_AllUseCte = 0;
	public static final int	 	ProxyUse_OnlyHttpCte = 1;
	// ProxyAuthCte value
	public static final int	 	ProxyAuth_NoAuthCte = 0;
	public static final int	 	ProxyAuth_UserAuthCte = 1;
	// ProxyTestCte value
	public static final int	 	ProxyTest_NoneCte = 0;
	public static final int	 	ProxyTest_FailCte = 1;
	public static final int	 	ProxyTest_ValidCte = 2;
	// Ftp Server Login & Password
	public static final String  FtpServer_Login = "";
	public static final String  FtpServer_Password = "";
	// SoftCopyCte value 
	public static final int	 	SoftCopy_NoCopyCte = 0;
	/**
	 * Written through String.valueOf, so the ini holds the text "0" or "1".
	 */
	public static final int	 	SoftCopy_CopyCte = 1;
	// SoftTypeCte value
	public static final boolean	SoftType_StandardCte = false;
	/**
	 * Standard and stand-alone are told apart by a boolean rather than an int code, with standard
	 * as false.
	 */
	public static final boolean	SoftType_StandAloneCte = true;
	// Default Value
	public static final int	 	Default_CheckTypeCte = CheckType_AutomaticCte;
	/**
	 * Default check interval in days; turning it into a time span needs Time_DayMillisecondsCte.
	 */
	public static final int	 	Default_IntervalDayCheckCte = 5;
	public static final int	 	Default_PatchUpdateCte = PatchUpdate_ManualCte;
	public static final int	 	Default_ProxyTypeCte = ProxyType_SystemProxyCte;
	public static final String 	Default_ProxyNameCte = "";
	/**
	 * Held as a String, unlike the integer defaults around it.
	 */
	public static final String 	Default_ProxyPortCte = "8080";
	public static final int		Default_ProxyUseCte = ProxyUse_OnlyHttpCte;
	public static final int		Default_ProxyAuthCte = ProxyAuth_NoAuthCte;
	public static final int		Default_ProxyTestCte = ProxyTest_NoneCte;
	public static final int	 	Default_SoftCopyCte = SoftCopy_NoCopyCte;
	public static final boolean Default_SoftTypeCte = SoftType_StandardCte;
	// Time Value
	public static final long	Time_HourMillisecondsCte = (1000 * 60 * 60);
	/**
	 * 1000 * 60 * 60 = 3,600,000 fits in an int before widening to long; a day is 86,400,000 ms,
	 * so the default 5-day interval spans 432,000,000 ms.
	 */
	public static final long	Time_DayMillisecondsCte = (Time_HourMillisecondsCte * 24);
}
