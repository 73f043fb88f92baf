package com.st.microxplorer.plugins.projectmanager.gui;

import java.awt.event.MouseEvent;

/**
 * Fields of an interface are implicitly public static final, so every value here is a constant.
 * Classes that implement the interface use the names unqualified. The "nls" token silences the
 * Eclipse warning about non-externalized string literals.
 */
@SuppressWarnings("nls")
public interface GuiConstants {
	// GuiConstants
	// ...Public Field--------------------------------------------------------------------
	/** ** Dialog Width */
	public int ProjectSettings_Width = 600;
	/** ** Dialog Height */
	public int ProjectSettings_Height = 600;

	/** ** ScrollBar width */
	public int Border_WindowsWidthCte = 4;
	/** ** Window Top Height (to add after Window Height) */
	public int Border_WindowsTopCte = 30;
	/** ** Horizontal Dialog Border Margin */
	public int Border_HMarginCte = 10;
	/** ** Vertical Dialog Border MArgin */
	public int Border_VMarginCte = 10;

	/** ** Button Default Width */
	public int Button_WidthCte = 100;
	/** ** Button Default Height */
	public int Button_HeightCte = 25;
	/** ** Separation between two buttons */
	public int Button_SeparatorCte = 20;

	/** ** Radion Button Height */
	public int RadioButton_HeightCte = 25;
	
	/** ** Default very small Field Width */
	public int Field_VerySmallWidthCte = 30;
	/** ** Default small Field Width ("#####"") */
	public int Field_SmallWidthCte = 60;
	/** ** Default middle Field Width ("##########"") */
	public int Field_MiddleWidthCte = 90;
	/** ** Default large Field Width ("#######################"") */
	public int Field_LargeWidthCte = 150;
	/** ** Default Field Height */
	public int Field_HeightCte = 20;
	/** ** Separation between two fields */
	public int Field_SeparatorCte = 5;
	
	/** ** Combo Width\\. */
	public int Combo_WidthCte = 300;
	/** ** Combo Height\\. */
	public int Combo_HeightCte = 25;

	/** ** CheckBox Width\\. */
	public int CheckBox_WidthCte = 250;
	/** ** CheckBox Height\\. */
	public int CheckBox_HeightCte = 25;
	/** ** CheckBox Width add when Selected\\. */
	public int CheckBox_AddWidthCte = 30;
	
	/** ** Tab Name */
	public String TabName_ProjectCte = "Project";
	/** ** Tab Name */
	public String TabName_CodeGenCte = "Code Generator";
	/** ** Tab Name */
	public String TabName_ToolChainCte = "ToolChain";
	
	/** ** Label Project Settings Panel */
	public String Label_SettingProjectPanelCte = "Project Settings";
	/** ** Label Project Name */
	public String Label_SettingProjectNameCte = "Project Name";
	/** ** Label Project Location */
	public String Label_SettingProjectLocationCte = "Project Location";
	/** ** Label Project Folder */
	public String Label_SettingProjectFolderCte = "Project Folder";
	/** ** Label Toolchain / IDE */
	public String Label_SettingToolChainCte = "Toolchain / IDE";
	/** ** Label Use installed toolchain / IDE */
	public String Label_InstalledToolChainCte = "Use installed toolchain / IDE";
	
	/** ** Label Mcu Settings Panel */
	public String Label_SettingMcuPanelCte = "Mcu and Firmware Package";
	/** ** Label Mcu reference */
	public String Label_SettingMcuReferenceCte = "Mcu Reference";
	/** ** Label Use Latest Available version */
	public String Label_LatestAvailableFirmwareCte = "Use latest available version";
	/** ** Label Firmware Package Name*/
	public String Label_SettingMcuFirmwareCte = "Firmware Package Name and Version";

	/** ** Label FirmwareFiles Panel */
	public String Label_FirmwareFilesPanelCte = "STM32Cube Firmware Library Package";
	/** ** Label Copy all used libraries into the project folder */
	public String Label_LibraryAllCopyCte = "Copy all used libraries into the project folder";
	/** ** ToolTip Copy all used libraries into the project folder */
	public String Tooltip_LibraryAllCopyCte = "When a libray (HAL, FatFs, USB, etc...) is used, all files of this library is copied to the project folder";
	/** ** Label Copy only necessary libraries files into the project folder */
	public String Label_LibraryNeedCopyCte = "Copy only the necessary library files";
	/** ** Label Add necessary library files as reference in the toolchain project configuration file */
	public String Label_LibraryLinkFileCte = "Add necessary library files as reference in the toolchain project configuration file";
	/** ** ToolTip Add necessary library files as reference in the toolchain project configuration file */
	public String Tooltip_LibraryLinkFileCte = "Needed library files are not copied to the project folder but remain on Repository. Toolchain configuration lists these files";
	/** ** Label Generated Files Panel */
	public String Label_GeneratedFilesPanelCte = "Generated files";
	/** ** Label Generate peripheral initialization as a pair of '.c/.h' files per IP */
	public String Label_GenerateCoupleFilesCte = "Generate peripheral initialization as a pair of '.c/.h' files per IP";
	/** ** ToolTip Generate peripheral initialization as a pair of '.c/.h' files per IP */
	public String Tooltip_GenerateCoupleFilesCte = "If not checked, all peripheral initialization will be done in the main or in the middleware initialization for peripherals used by the Middleware";
	/** ** Label Backup previously generated files when re-generating */
	public String Label_BackupFilesCte = "Backup previously generated files when re-generating";
	/** ** ToolTip Backup previously generated files when re-generating */
	public String Tooltip_BackupFilesCte = "Before re-generating, all sources & header files are saved with '.bak' extension";
	/** ** Label Keep User Code when re-generating */
	public String Label_KeepUserCodeCte = "Keep User Code when re-generating";
	/** ** ToolTip Keep User Code when re-generating */
	public String Tooltip_KeepUserCodeCte = "During generation, tag-delimited User Code is kept";
	/** ** Label Delete previously generated files when not re-generated */
	public String Label_DeleteFilesCte = "Delete previously generated files when not re-generated";
	/** ** ToolTip Delete previously generated files when not re-generated */
	public String Tooltip_DeleteFilesCte = "After a configuration change, some previously generated files may not be needed anymore. Select the checkbox to force their deletion at next code generation";
	/** ** Label HAL Settings Panel */
	public String Label_HalSettingsPanelCte = "HAL Settings";
	/** ** Label HAL Free Pins */
	public String Label_HalFreePinsCte = "Set all free pins as analog (to optimize the power consumption)";
	/** ** Compiler Optimization Panel */
	public String Label_CompilerOptionsPanelCte = "Compiler Optimizations";
	/** ** Optimize Size */
	public String Label_OptimizeSizeCte = "Optimize Size";
	/** ** Optimize Speed */
	public String Label_OptimizeSpeedCte = "Optimize Speed";
	/** ** Balanced Size/Speed */
	public String Label_OptimizeBalancedCte = "Balanced Size/Speed";
	
	/** ** Button Browse */
	public String Button_BrowseCte = "Browse";
	/** ** Button Cancel */
	public String Button_CancelCte = "Cancel";
	/** ** Button Ok */
	public String Button_OkCte = "Ok";

	/** ** TextField Project Name automatically build with Project Settings Elements */
	public String TextField_ProjectName = "ProjectName";

	/** ** Warning message when Firmware is bad (Firmware Package name prefix) */
	public String Warning_SelectedFirmwareCte = "The Firmware Package (";
	/** ** Warning message when Firmware is bad (Not in Repository) */
	public String Warning_NotRepositoryCte = ") required by the Project is not available in your STM32CubeMX Repository.\n";
	/** ** Warning message when Firmware is bad (Not Last Up to date Version) */
	public String Warning_NotUpToDateCte = ") required by the Project is not the latest version available in your STM32CubeMX Repository.\n";
	/** ** Warning message when Firmware is bad (No used by father Software at All) */
	public String Warning_NotUsedbySoftwareCte = ") is not used in this Software version.\n";
	/** ** Warning message when Firmware is bad (Do you want to download this now ?) */
	public String Warning_DoYouDownloadNowCte = "Do you want to download this now ?\n\n";

	/** ** Warning message when Firmware is bad (You can Continue with this Firmware  (no Update) */
	public String Warning_YouCanContinueCte = "You can continue with this Firmware Package,\n";
	/** ** Warning message when Firmware is bad (Continue now or Migrate Project ?) */
	public String Warning_ContinueOrMigrateCte = "Continue now or Migrate Project ?\n\n";
	/** ** Warning message when Firmware is bad (Firmware needed for Generate Code but connection not happen) */
	public String Warning_IsNeededtoGenCodeCte = "You can download the missing Firmware Package,\n";
	/** ** Warning message when Firmware is bad (Or you can continue ... without settings) */
	public String Warning_IsNeededtoGenCode2Cte = "or you can continue and generate only source code, without Project settings.\n";
	/** ** Warning message when Firmware is bad (Download now or Continue ?*/
	public String Warning_DownloadOrGenCodeCte = "Download now or Continue ?\n\n";
	/** ** Warning message when Firmware is bad (Firmware needed for Generate Code but no connection setted) */
	public String Warning_IsNeededSetAndGenCte = "You can download the missing Firmware Package, but connection to ST Server is not setted.\n";
	/** ** Warning message when Firmware is bad (Or you can continue ... without settings) */
	public String Warning_IsNeededSetAndGen2Cte = "Or you can continue and generate only source code, without Project settings.\n";
	/** ** Warning message when Firmware is bad (Set this connection (and download) now or Continue ?) */
	public String Warning_SetProxyOrGenCodeCte = "Set this connection (and download) now or Continue ?\n\n";
	/** ** Warning message when Firmware is bad (Firmware needed for Migrate but connection not happen) */
	public String Warning_IsNeededMigrateCte = "You can download the missing Firmware Package,\n";
	/** ** Warning message when Firmware is bad (Or you can Migrate Project ...) */
	public String Warning_IsNeededMigrate2Cte = "or you can migrate the project and work with the latest version of the Firmware Package.\n";
	/** ** Warning message when Firmware is bad (Some parameters may be modified during Migration ...) */
	public String Warning_IsNeededMigrate3Cte = "Warning: some parameters may be modified during migration to be compliant with latest Firmware version.\n";
	/** ** Warning message when Firmware is bad (Download now or Migrate Project ?*/
	public String Warning_DownloadOrMigrateCte = "Download now or Migrate Project ?\n\n";
	/** ** Warning message when Firmware is bad (Firmware needed for Migrate but no connection setted) */
	public String Warning_IsNeededSetAndMigrateCte = "You can download the missing Firmware Package, but connection to ST Server is not setted.\n";
	/** ** Warning message when Firmware is bad (Or you can migrate ... work with latest version) */
	public String Warning_IsNeededSetAndMigrate2Cte = "Or you can migrate the project and work with the latest version of the Firmware Package.\n";
	/** ** Warning message when Firmware is bad (Set connection (and download) now or Migrate Project ?) */
	public String Warning_SetProxyOrMigrateCte = "Set this connection (and download) now or Migrate Project ?\n\n";
	/** ** Warning message when Firmware Updater is allready open (and is downloading) */
	public String Warning_IsDowloadingCte = "\nThe 'Check for Update' or 'Install New Libraries' window is already open and prevents this Firmware Package download.";
	/** ** Warning message when Firmware Updater is allready open (and is downloading) - Please close */
	public String Warning_IsDowloading2Cte = "Please close it and reselect 'Generate Code'.\n\n";
	/** ** Warning message when Firmware Updater 'stand alone' is allready open (and is downloading) */
	public String Warning_IsStanAloneDowloadCte = "\nBut 'STM32Cube Updater' software is already downloading to Repository folder.\n";
	/** ** Warning message when Firmware Updater 'stand alone' is allready open (and is downloading) - Please wait */
	public String Warning_IsStanAloneDowload2Cte = "Please wait for the download to complete and reselect 'Generate Code'.\n\n";
	/** ** Warning message asking to verify that the software is the latest version */
	public String Warning_PleaseVerifySoftwareCte = "Please verify if your software is the latest version.";
	/** ** Warning message when No Firmware Selected */
	public String Warning_NoFirmwarePackageCte = "No Firmware Package is selected on Project Setting.\nPlease use 'Updater' Module to check connection on 'ST Server' and set proxy if necessary.";

	/** ** Error message when Project Name Empty */
	public String Error_ProjectNameEmptyCte = "The Project Name cannot be empty. Please indicate Project Name.";
	/** ** Error message when Project Name have bad caracteres */
	public String Error_ProjectNameBadCte = "The Project Name cannot be have theses characters (\\/:\"*?<>|). Please change Project Name.";
	/** ** Error message when Project Location is Empty */
	public String Error_ProjectLocationCte = "The Project Location cannot be empty. Please indicate Project Location Folder.";
	/** ** Error message when Project Folder is a File */
	public String Error_ProjectTypeCte = "The Project Folder is a File. It cannot be used as a Folder. Please change Project Folder.";
	/** ** Error message when Another file with same name in Project Folder (Same File Exist) */
	public String Warning_SameFileCte = "This Project File (";
	/** ** Error message when Another file with same name in Project Folder (Same File Exist) */
	public String Warning_OverwriteFileCte = "Overwrite this file by this new Project ?";
	/** ** Error message when Another file with same name in Project Folder (Another File Exist)*/
	public String Error_AnotherFileCte = "Anothers Project Files already exist in choosen folder.\n";
	/** ** Error message when Another file with same name in Project Folder (A project File ...) */
	public String Error_AnotherFile1Cte = "A Project File (";
	/** ** Error message when Another file with same name in Project Folder (... already exist) */
	public String Error_AnotherFile2Cte = ") already exist in choosen folder.\n";
	/** ** Error message when Another file with same name in Project Folder (The Project cannot be create) */
	public String Error_AnotherFileEndCte = "The Project cannot be created in this folder.";
	/** ** Error message Problem to Download Firmware Package */
	public String Error_ProblemDownloadCte = "Problem to Download Firmware Package. Please retry with the Updater module.";
	
	/** ** Left Button Mouse */
	public int Mouse_LeftButtonCte = MouseEvent.BUTTON1;
	/** ** Middle Button Mouse */
	public int Mouse_MiddleButtonCte = MouseEvent.BUTTON2;
	/** ** Right Button Mouse */
	public int Mouse_RightButtonCte = MouseEvent.BUTTON3;

	// GuiConstants
	// ...End-----------------------------------------------------------------------------
}
