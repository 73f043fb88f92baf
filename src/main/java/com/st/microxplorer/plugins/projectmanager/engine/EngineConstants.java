package com.st.microxplorer.plugins.projectmanager.engine;

import java.io.File;

/**
 * EngineConstants: Constants for the plug-in under all level
 * 
 */
public interface EngineConstants {
    /***
     * Code Generator parameters
     */
    String PropertyName_ProjectNameCte              = "ProjectManager.ProjectName";             // Software Project Name
    /**
     * These strings are the keys used to store and look up each setting. Changing one changes the
     * key, so values kept under the old key are no longer found.
     */
    String PropertyName_ProjectPathCte              = "ProjectManager.ProjectPath";             // Software Project Path used to generate the project
    String PropertyName_TargetToolchainCte          = "ProjectManager.TargetToolchain";         // toolchain used for target (IAR, TrueSTUDIO, MDK)
    String PropertyName_ComputerToolchainCte        = "ProjectManager.ComputerToolchain";       // toolchain used on computer
    String PropertyName_DeviceIdCte                 = "ProjectManager.DeviceId";                // Mcu Device Id
    String PropertyName_FirmwarePackageCte          = "ProjectManager.FirmwarePackage";         // Path for firmware package
    String PropertyName_LastFirmwareCte             = "ProjectManager.LastFirmware";            // Last Firmware Package version
    String PropertyName_ProjectBuildCte             = "ProjectManager.ProjectBuild";            // project builded or not after code generation
    String PropertyName_ProjectFileNameCte          = "ProjectManager.ProjectFileName";         // project name used in toolchain
    String PropertyName_LibraryCopyCte              = "ProjectManager.LibraryCopy";             // option for library copy
    String PropertyName_CoupleFileCte               = "ProjectManager.CoupleFile";              // add couple of files when generating code
    String PropertyName_BackupPreviousCte           = "ProjectManager.BackupPrevious";          // backup previous code generated when regenerate the code
    String PropertyName_KeepUserCodeCte             = "ProjectManager.KeepUserCode";            // keep user code when regenerate the code
    String PropertyName_DeletePreviousCte           = "ProjectManager.DeletePrevious";          // delete Previous code generated when regenerate the code
    String PropertyName_FreePinsCte                 = "ProjectManager.FreePins";                // free unused pins when code generation
    String PropertyName_CompilerOptimizeCte         = "ProjectManager.CompilerOptimize";        // compiler global optimize setting (Size, Speed, Balanced)
    /**
     * The matching default for each key is in the "Default values" group below.
     */
    String PropertyName_AskForMigrateCte            = "ProjectManager.AskForMigrate";           // check if migrate need to be asked for set
    
    /* Field for popup */
    Object ButtonOptionsCte[] = {"Open Folder", "Close"};

    /**
     * Toolchain parameters
     */
    String IDEName_IARCte                           = "EWARM";
    String IDEVersion_IARCte                        = "6.70";

    String IDEName_KeilCte                         = "MDK-ARM";
    String IDEVersion_KeilCte                      = "4.73";

    String IDEName_TrueStudioCte                    = "TrueSTUDIO";
    String IDEVersion_TrueStudioCte                 = "4.3.1";

    String IDEName_RideCte                          = "RIDE";
    String IDEVersion_RideCte                       = "";

    /** List of supported IDE */
    String Supported_IDEListCte[] = {IDEName_IARCte, IDEName_KeilCte, IDEName_TrueStudioCte};
    /**
     * This list is parallel to Supported_IDEListCte by index: 0 is EWARM 6.70, 1 is MDK-ARM 4.73
     * and 2 is TrueSTUDIO 4.3.1. Add or remove entries in both.
     */
    String Supported_VersionListCte[] = {IDEVersion_IARCte, IDEVersion_KeilCte, IDEVersion_TrueStudioCte};
    /**
     * Same three-entry length as the two lists above.
     */
    String CompilerFolderNames[] = {"IAR", "Keil", "GCC"};
    
    /** Default Firmware package if not available */
    String NoFirmwareAvailableCte = "No Firmware Available";
    
    /** Library Copy Options */
    int LibraryCopy_WholeUsedCte = 0;
    /**
     * Values run 0 to 2. The default below is 0.
     */
    int LibraryCopy_NeededCte = 1;
    int LibraryCopy_ReferenceCte = 2;
    
    /** Compiler optimize type (toolchain change) */
    int CompilerOptimize_SizeCte = 0;
    /**
     * Values run 0 to 2. The default below is 2, Balanced.
     */
    int CompilerOptimize_SpeedCte = 1;
    int CompilerOptimize_BalancedCte = 2;
    
    /** Default values */
    boolean ComputerToolchain_DefaultCte            = false;
    boolean LastFirmware_DefaultCte                 = true;         // true : newly released only
    boolean ProjectBuild_DefaultCte                 = false;        // false : do not build the project
    int     LibraryCopy_DefaultCte                  = LibraryCopy_WholeUsedCte;         // copy whole used libraries
    boolean CoupleFile_DefaultCte                   = false;        // do not create any couple of files
    boolean BackupPrevious_DefaultCte               = false;        // do not keep a copy of previous code generated
    boolean KeepUserCode_DefaultCte                 = true;         // try to keep user code
    boolean DeletePrevious_DefaultCte               = true;         // delete previous code version
    boolean FreePins_DefaultCte                     = true;         // free unused pins
    int CompilerOptimize_DefaultCte                 = CompilerOptimize_BalancedCte;         // set compilerOptimize to Balanced as default
    boolean AskForMigrate_DefaultCte                = true;        // ask user migrate is needed
    
    /** Extension parameters */
    String ProjectFile_ExtensionCte = ".ioc";

    /** Sub folder names */
    String SubFolder_DriverCte = "/Drivers";
    /**
     * Sub folders start with '/' so they can be appended to a base path. They use '/' on every
     * platform, not fileSeparator.
     */
    String SubFolder_BSPCte = "/Drivers/BSP";
    String SubFolder_CMSISCte = "/Drivers/CMSIS";
    String SubFolder_ToolChainCte = "/Projects";    // base SubFolder
    String SubFolder_SourceCte = "/Src";
    String SubFolder_HeaderCte = "/Inc";
    String SubFolder_BackupCte = "/Backup";
    
    /**
     * Unlike the other folders this one ends with '/', so a file name can be appended without
     * adding a separator.
     */
    String SubFolder_EWARMToolChainCte = "/Projects/EWARM/";

    String SubFolder_CMSISIncludeCte = "/Drivers/CMSIS/Include";
    
    /** Parameters for file and Folder names */
    String CodeGen_SourceFilesCte   = "sources";
    String CodeGen_HeaderFilesCte   = "headers";
    
    /** temporary File name */
    String tmpFileName = "mx.scratch";
    String templateName = "fileConfig.ftl";
    
    /** Global path separator */
    String fileSeparator = File.separator;

    /** Internal ini file */
    String ProjectBuilder_IniFileCte = ".mxproject";
    /**
     * These are the section and keys inside the ProjectBuilder_IniFileCte file that hold the
     * previously generated source and header paths and files.
     */
    String Section_PreviousFilesCte = "PreviousGenFiles";
    String Key_PreviousSourcePathCte = "SourcePath";
    String Key_PreviousSourceFilesCte = "SourceFiles";
    String Key_PreviousHeaderPathCte = "HeaderPath";
    String Key_PreviousHeaderFilesCte = "HeaderFiles";
    
    /**
     * Updater communication parameters
     */
    final String UpdaterPluginNameCte   = "Updater";

    /** Return codes for Firmware update plug-in */
    int Updater_ReturnNotFoundCte                =0;
    /**
     * These are the values the Updater plug-in returns, from 0 to 6. Compare results against these
     * constants rather than raw numbers.
     */
    int Updater_ReturnFoundCte                   =1;
    int Updater_ReturnBusyCte                    =2;
    int Updater_ReturnNotExistCte                =3;
    int Updater_ReturnFoundOldCte                =4;
    int Updater_ReturnStandAloneBusyCte          =5;
    int Updater_ReturnFoundSameReleaseCte        =6;
    
    // Services supported by the firmware update plugin !!!
    int Updater_getMcuFirmwareNameListCte        =1;
    /**
     * These are command ids for the Updater plug-in, from 1 to 8. They must match the ids it
     * handles, in the same way ProjectManagerView.getSpecificTask handles its own ids.
     */
    int Updater_getDbFirmwareNameListCte         =2;
    int Updater_getRepositoryFolderCte           =3;
    int Updater_checkFirmwareNameCte             =4;
    int Updater_loadFirmwarePackageCte           =5;
    int Updater_displaySetProxyCte               =6;
    int Updater_setSelectedDataBaseCte           =7;
    int Updater_checkProxyConnectionCte          =8;
}
