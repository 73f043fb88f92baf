package com.st.microxplorer.plugins.projectmanager.engine;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.model.ConfigFileManager;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;
import com.st.microxplorer.plugins.projectmanager.model.ToolchainGenerator;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.Package;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Desktop;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Code and project generation of the Project Manager: runs the code generator into the project
 * folder with the settings' options, copies or references the firmware library files, keeps the
 * list of generated files in .mxproject and writes the toolchain project through the toolgen
 * library.
 */
public class ProjectBuilder implements EngineConstants
{
	private static final String DialogBoxTitleCte = "Generate Code";
	/** Firmware packages read when no Updater plug-in gives its repository */
	private static final String DefaultRepositoryCte = "plugins/projectmanager/repository/";

	private ProjectSettings m_clProjectSettings;

	public ProjectBuilder(ProjectSettings clProjectSettings)
	{
		m_clProjectSettings = clProjectSettings;
	}

	/**
	 * Generates the code into the project folder, then the library files and, when asked, the
	 * toolchain project; ends with an "Open Folder / Close" dialog.
	 * @param clUpdater            the Updater plug-in (repository folder), or null
	 * @param bWithToolchainProject false to generate the source code only
	 */
	public void createProject(PluginView clUpdater, boolean bWithToolchainProject)
	{
		String sProjectPath = m_clProjectSettings.getProjectPath();
		String sRepository = (clUpdater != null) ? (String) clUpdater.getSpecificTask(Updater_getRepositoryFolderCte, null) : getDefaultRepository();
		File clFirmware = findFirmwareFolder(sRepository, m_clProjectSettings.getFirmwarePackageSubPath());
		List<String> sWarnings = new ArrayList<String>();

		Properties clPrevious = readPreviousFiles(sProjectPath);
		List<String> sPreviousFiles = getFileList(sProjectPath, clPrevious);
		if (m_clProjectSettings.isBackupPreviousFiles())
		{
			backupFiles(sProjectPath, sPreviousFiles);
		}

		CodeGenerator.setKeepUserCode(m_clProjectSettings.isKeepUserCode());
		CodeGenerator.setFreePinsAsAnalog(m_clProjectSettings.isFreePinsAsAnalog());
		// without a .c/.h pair per IP, the peripherals are set up in main and the MSP file
		CodeGenerator.setHalCompliantMode(!m_clProjectSettings.isCoupleFilesByIp());
		if (!runCodeGenerator(sProjectPath))
		{
			return;
		}

		Map<String, List<String>> clGenerated = CodeGenerator.getListOfGeneratedFiles();
		writeGeneratedFiles(sProjectPath, clGenerated);
		if (m_clProjectSettings.isDeletePreviousFiles())
		{
			List<String> sNewFiles = getFileList(sProjectPath, readPreviousFiles(sProjectPath));
			for (String sFile : sPreviousFiles)
			{
				if (!sNewFiles.contains(sFile))
				{
					new File(sFile).delete();
				}
			}
		}

		if (clFirmware == null)
		{
			sWarnings.add("The Firmware Package (" + m_clProjectSettings.getFirmwarePackage() + ") is not in the repository " + sRepository
					+ ":\nonly the source code is generated.");
		}
		else
		{
			m_clProjectSettings.setRepositoryFolder(clFirmware.getPath());
			try
			{
				List<String> sHalSources = new ArrayList<String>();
				List<String> sIncludePaths = new ArrayList<String>();
				copyLibraries(clFirmware, sProjectPath, clGenerated, sHalSources, sIncludePaths);
				if (bWithToolchainProject && !createToolchainProject(sProjectPath, clGenerated.get(CodeGen_SourceFilesCte), sHalSources, sIncludePaths))
				{
					sWarnings.add("The " + m_clProjectSettings.getTargetToolchain() + " project could not be generated.");
				}
			}
			catch (IOException clException)
			{
				sWarnings.add("The library files could not be copied: " + clException.getMessage());
			}
		}
		if (CodeGenerator.getStatus().equals("WARNING"))
		{
			sWarnings.add(CodeGenerator.getResultMessage());
		}
		showResult(sProjectPath, sWarnings);
	}

	/**
	 * Code generation for an MCU without HAL support: the source code only, into a folder the
	 * user chooses.
	 */
	public void createOldProject()
	{
		Frame clFrame = IOConfigurator.getIMainFrame().getRootFrame();
		JFileChooser clFileChooser = new JFileChooser();
		clFileChooser.setDialogTitle("Choose the folder of the generated code");
		clFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (clFileChooser.showSaveDialog(clFrame) == JFileChooser.APPROVE_OPTION)
		{
			String sPath = clFileChooser.getSelectedFile().getPath();
			if (runCodeGenerator(sPath))
			{
				showResult(sPath, new ArrayList<String>());
			}
		}
	}

	/**
	 * The firmware packages of a family ("F4") found in the default repository, named as the
	 * Updater names them (its firmware checks read the project's package name back), newest first.
	 */
	public static List<String> getRepositoryFirmwareList(String sFamily)
	{
		List<String> sList = new ArrayList<String>();
		File[] clFolders = new File(getDefaultRepository()).listFiles(File::isDirectory);
		if (clFolders != null)
		{
			for (File clFolder : clFolders)
			{
				String[] sRelease = readRelease(clFolder).split("\\.", 3);
				if (sRelease.length == 3 && sRelease[0].equals("FW") && sRelease[1].equals(sFamily))
				{
					sList.add(new Firmware(String.join(".", sRelease), "").getReleaseFwName());
				}
			}
		}
		sList.sort((sA, sB) -> Firmware.compareVersions(sB, sA));
		return sList;
	}

	private static String getDefaultRepository()
	{
		return IOConfigurator.getDataBaseInstallationPath() + DefaultRepositoryCte;
	}

	/**
	 * The folder of the firmware package: <repository>/<sub path>, else the repository folder
	 * whose package.xml has the same release ("X FW_F4 V1.2.0" and "FW.F4.1.2.0"), else null.
	 */
	private static File findFirmwareFolder(String sRepository, String sSubPath)
	{
		File clFolder = new File(sRepository, sSubPath);
		if (clFolder.isDirectory())
		{
			return clFolder;
		}
		Matcher clName = Pattern.compile("FW_([^_]+)_V(.+)$").matcher(sSubPath);
		File[] clFolders = new File(sRepository).listFiles(File::isDirectory);
		if (clName.find() && clFolders != null)
		{
			String sRelease = "FW." + clName.group(1) + "." + clName.group(2);
			for (File clCandidate : clFolders)
			{
				if (readRelease(clCandidate).equals(sRelease))
				{
					return clCandidate;
				}
			}
		}
		return null;
	}

	// Release of <folder>/package.xml ("FW.F4.1.2.0"), read as the Updater reads it, "" if none
	private static String readRelease(File clFolder)
	{
		Package clPackage = new Package(new File(clFolder, "package.xml").getPath());
		return (clPackage.getPackDescription() != null) ? clPackage.getPackDescription().getReleaseName() : "";
	}

	private boolean runCodeGenerator(String sPath)
	{
		String sMessage;
		try
		{
			if ((IOConfigurator.getIMainFrame() != null) && (IOConfigurator.getIMainFrame().getMainPanel() != null))
			{
				IOConfigurator.getIMainFrame().getMainPanel().setSpecificCodeInputs();
			}
			CodeGenerator.generateCode(sPath, IOConfigurator.getDataBaseInstallationPath());
			if (!CodeGenerator.getStatus().equals("ERROR"))
			{
				return true;
			}
			sMessage = CodeGenerator.getResultMessage();
		}
		catch (Exception clException)
		{
			clException.printStackTrace();
			sMessage = clException.toString();
		}
		JOptionPane.showMessageDialog(IOConfigurator.getMainFrame(), "Code generation failed:\n" + sMessage, DialogBoxTitleCte, JOptionPane.ERROR_MESSAGE);
		return false;
	}

	private static Properties readPreviousFiles(String sProjectPath)
	{
		Properties clProperties = new Properties();
		File clFile = new File(sProjectPath, ProjectBuilder_IniFileCte);
		if (clFile.isFile())
		{
			try (InputStream clIn = new FileInputStream(clFile))
			{
				clProperties.load(clIn);
			}
			catch (IOException clException)
			{
				System.err.println("Project Manager : " + clFile + " " + clException.getMessage());
			}
		}
		return clProperties;
	}

	// the files a .mxproject lists, as paths
	private static List<String> getFileList(String sProjectPath, Properties clPrevious)
	{
		List<String> sFiles = new ArrayList<String>();
		String[][] sKeys = {{Key_PreviousSourcePathCte, Key_PreviousSourceFilesCte}, {Key_PreviousHeaderPathCte, Key_PreviousHeaderFilesCte}};
		for (String[] sKey : sKeys)
		{
			File clFolder = new File(sProjectPath, clPrevious.getProperty(sKey[0], ""));
			for (String sName : clPrevious.getProperty(sKey[1], "").split(";"))
			{
				if (!sName.isEmpty())
				{
					sFiles.add(new File(clFolder, sName).getPath());
				}
			}
		}
		return sFiles;
	}

	// copies each file into <project>/Backup as <name>.bak
	private static void backupFiles(String sProjectPath, List<String> sFiles)
	{
		File clBackup = new File(sProjectPath + SubFolder_BackupCte);
		for (String sFile : sFiles)
		{
			File clFile = new File(sFile);
			if (clFile.isFile())
			{
				try
				{
					clBackup.mkdirs();
					Files.copy(clFile.toPath(), new File(clBackup, clFile.getName() + ".bak").toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				catch (IOException clException)
				{
					System.err.println("Project Manager : backup of " + sFile + " " + clException.getMessage());
				}
			}
		}
	}

	// .mxproject: [PreviousGenFiles] folders (relative to the project) and files (relative to them)
	private static void writeGeneratedFiles(String sProjectPath, Map<String, List<String>> clGenerated)
	{
		Path clProject = new File(sProjectPath).getAbsoluteFile().toPath();
		String[][] sKeys = {{CodeGen_SourceFilesCte, Key_PreviousSourcePathCte, Key_PreviousSourceFilesCte, CodeGenerator.getProjectSettings().getSourceCodeDir()},
				{CodeGen_HeaderFilesCte, Key_PreviousHeaderPathCte, Key_PreviousHeaderFilesCte, CodeGenerator.getProjectSettings().getHeaderCodeDir()}};
		try (PrintWriter clOut = new PrintWriter(new File(sProjectPath, ProjectBuilder_IniFileCte), "UTF-8"))
		{
			clOut.println("[" + Section_PreviousFilesCte + "]");
			for (String[] sKey : sKeys)
			{
				Path clFolder = clProject.resolve(sKey[3]);
				List<String> sNames = new ArrayList<String>();
				for (String sFile : clGenerated.getOrDefault(sKey[0], new ArrayList<String>()))
				{
					sNames.add(clFolder.relativize(new File(sFile).getAbsoluteFile().toPath().normalize()).toString().replace('\\', '/'));
				}
				clOut.println(sKey[1] + "=" + sKey[3]);
				clOut.println(sKey[2] + "=" + String.join(";", sNames));
			}
		}
		catch (IOException clException)
		{
			System.err.println("Project Manager : " + ProjectBuilder_IniFileCte + " " + clException.getMessage());
		}
	}

	/**
	 * Copies the library files as the library option says (all of each used library, the needed
	 * ones, or none when they are referenced in the repository) and lists the library sources
	 * and include folders of the toolchain project, relative to the firmware folder.
	 */
	private void copyLibraries(File clFirmware, String sProjectPath, Map<String, List<String>> clGenerated,
			List<String> sHalSources, List<String> sIncludePaths) throws IOException
	{
		String sFamily = Mcu.getMcu().getFamily();
		String sHalFolder = SubFolder_DriverCte.substring(1) + "/" + sFamily + "xx_HAL_Driver";
		String sPrefix = sFamily.toLowerCase() + "xx_hal";
		Path clFrom = clFirmware.toPath();

		// the needed HAL files: the modules the generated HAL configuration enables
		Set<String> sNeeded = new LinkedHashSet<String>(Arrays.asList(sPrefix, sPrefix + "_def"));
		for (String sHeader : clGenerated.getOrDefault(CodeGen_HeaderFilesCte, new ArrayList<String>()))
		{
			if (sHeader.endsWith("_hal_conf.h"))
			{
				Matcher clModule = Pattern.compile("(?m)^[ \\t]*#define\\s+HAL_(\\w+)_MODULE_ENABLED").matcher(new String(Files.readAllBytes(new File(sHeader).toPath()), "UTF-8"));
				while (clModule.find())
				{
					sNeeded.add(sPrefix + "_" + clModule.group(1).toLowerCase());
					sNeeded.add(sPrefix + "_" + clModule.group(1).toLowerCase() + "_ex");
				}
			}
		}
		List<String> sNeededFiles = new ArrayList<String>();
		for (String sSub : new String[] {"/Src", "/Inc"})
		{
			File[] clFiles = new File(clFirmware, sHalFolder + sSub).listFiles(File::isFile);
			clFiles = (clFiles == null) ? new File[0] : clFiles;
			Arrays.sort(clFiles);
			for (File clFile : clFiles)
			{
				String sName = clFile.getName();
				if (sNeeded.contains(sName.substring(0, Math.max(0, sName.lastIndexOf('.')))))
				{
					sNeededFiles.add(sHalFolder + sSub + "/" + sName);
					if (sName.endsWith(".c"))
					{
						sHalSources.add(sHalFolder + sSub + "/" + sName);
					}
				}
			}
		}
		sIncludePaths.add(sHalFolder + "/Inc");

		// files of the used middlewares, as the code generator lists them
		List<String> sMiddleware = new ArrayList<String>();
		Map<String, List<String>> clRefComponents = CodeGenerator.getListOfRefComponent();
		for (String sKey : new String[] {CodeGen_SourceFilesCte, CodeGen_HeaderFilesCte})
		{
			for (String sFile : clRefComponents.getOrDefault(sKey, new ArrayList<String>()))
			{
				sFile = sFile.replace('\\', '/');
				sMiddleware.add(sFile);
				if (sKey.equals(CodeGen_SourceFilesCte))
				{
					sHalSources.add(sFile);
				}
				else if (sFile.contains("/") && !sIncludePaths.contains(sFile.substring(0, sFile.lastIndexOf('/'))))
				{
					sIncludePaths.add(sFile.substring(0, sFile.lastIndexOf('/')));
				}
			}
		}

		String sCMSIS = SubFolder_CMSISCte.substring(1);
		switch (m_clProjectSettings.getLibraryCopyType())
		{
			case LibraryCopy_WholeUsedCte:
				copyTree(clFrom.resolve(sHalFolder), sProjectPath, clFrom);
				copyTree(clFrom.resolve(sCMSIS), sProjectPath, clFrom);
				for (String sFile : sMiddleware)
				{
					// the whole folder of each middleware file
					copyTree(clFrom.resolve(sFile).getParent(), sProjectPath, clFrom);
				}
				break;
			case LibraryCopy_NeededCte:
				sNeededFiles.addAll(sMiddleware);
				for (String sFile : sNeededFiles)
				{
					copyFile(clFrom.resolve(sFile), sProjectPath, clFrom);
				}
				copyTree(clFrom.resolve(sCMSIS + "/Include"), sProjectPath, clFrom);
				copyTree(clFrom.resolve(sCMSIS + "/Device/ST/" + sFamily + "xx/Include"), sProjectPath, clFrom);
				break;
			default:
				// referenced where they are in the repository
				break;
		}
	}

	private static void copyTree(Path clFolder, String sProjectPath, Path clFirmware) throws IOException
	{
		if (Files.isDirectory(clFolder))
		{
			try (Stream<Path> clFiles = Files.walk(clFolder))
			{
				for (Path clFile : (Iterable<Path>) clFiles.filter(Files::isRegularFile)::iterator)
				{
					copyFile(clFile, sProjectPath, clFirmware);
				}
			}
		}
	}

	// copies a firmware file to the same place under the project folder
	private static void copyFile(Path clFile, String sProjectPath, Path clFirmware) throws IOException
	{
		if (Files.isRegularFile(clFile))
		{
			Path clTarget = new File(sProjectPath).toPath().resolve(clFirmware.relativize(clFile));
			Files.createDirectories(clTarget.getParent());
			Files.copy(clFile, clTarget, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Writes Projects/mx.scratch from the settings and the file lists, and has the toolgen
	 * library turn it into the toolchain's project file.
	 */
	private boolean createToolchainProject(String sProjectPath, List<String> sMxSources, List<String> sHalSources, List<String> sIncludePaths)
	{
		if (!ToolchainGenerator.isNativeLoaded())
		{
			return false;
		}
		ConfigFileManager clConfigFile = new ConfigFileManager(m_clProjectSettings);
		clConfigFile.setHalSourceFilesNameList(sHalSources);
		clConfigFile.setMxSourceFilesNameList(sMxSources);
		clConfigFile.setHalIncludePath(sIncludePaths);
		new File(sProjectPath + SubFolder_ToolChainCte).mkdirs();
		clConfigFile.createTmpFile();
		ToolchainGenerator clGenerator = new ToolchainGenerator(m_clProjectSettings);
		clGenerator.setDllDataPath();
		boolean bRet = clGenerator.generate();
		clConfigFile.removeTmpFile();
		return bRet;
	}

	private static void showResult(String sPath, List<String> sWarnings)
	{
		Frame clFrame = IOConfigurator.getIMainFrame().getRootFrame();
		String sMessage = "The code is successfully generated under " + sPath;
		for (String sWarning : sWarnings)
		{
			sMessage += "\n\n" + sWarning;
		}
		int iRet = GuiUtils.showOptionDialogWithCustomOptions(clFrame, sMessage, DialogBoxTitleCte, JOptionPane.YES_NO_OPTION,
				sWarnings.isEmpty() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE, clFrame.getIconImage(),
				ButtonOptionsCte, ButtonOptionsCte[0]);
		if (iRet == JOptionPane.YES_OPTION && Desktop.isDesktopSupported())
		{
			try
			{
				Desktop.getDesktop().browse(new File(sPath).toURI());
			}
			catch (Exception clException)
			{
				System.err.println(clException.getMessage());
			}
		}
	}
}
