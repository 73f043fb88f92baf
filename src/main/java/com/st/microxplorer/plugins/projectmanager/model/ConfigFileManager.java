package com.st.microxplorer.plugins.projectmanager.model;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.projectmanager.engine.EngineConstants;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File actions used by ProjectManager
 *
 */
public class ConfigFileManager implements EngineConstants
{
	/**
	 * Computed once, when the class is loaded.
	 */
	public static String devWorkspaceDir = IOConfigurator.getDataBaseInstallationPath() + "plugins" + fileSeparator + "projectmanager";
	
	/**
	 * The STM32CubeHAL source files list
	 */
	List<String> halSourceFilesNameList;
	
	/**
	 * The target path where the generated sources will be placed
	 */
	List<String> sTargetForderNameList;
	
	/**
	 * The STM32CubeMX source files list
	 */
	List<String> mxSourceFilesNameList;
	
	/**
	 * The full project path and name
	 */
	String ProjectNameAndPath;
	

	/**
	 *  The full paths to STM32CubeHAL source files that need to be included in project compilation
	 */
	List<String> halIncludePathList;
	
	/**
	 * The list of defines that are used during the compilation
	 */
	List<String> CdefinesList;
	
	/**
	 * The full path to folder containing CMSIS files
	 */
	String CMSISPath;
	
	/**
	 * The type of IDE being selected to generate .settings for
	 * 
	 */
	String ide;
	
	/**
	 * The IDE version
	 * 
	 */
	String ideVersion="0";
	
	/**
	 * The template file used to generate the project files
	 */
	String templateFile = devWorkspaceDir + "fileConfig.ftl";
	
	/**
	 * The temporary file containing project fields that will be used to create the various 
	 * configuration files for the various toolchain
	 * Resides in : project_folder/Projects/mx.scratch
	 */
	String tmpFile;
	
	/**
	 * The boolean that is true if tmpFile has been already created
	 * and is false if we need to create it
	 */
	boolean tmpFileExist;

	ProjectSettings projectSettings;

	/**
	 * Constructor that takes ProjectSettings in argument
	 * @param projectSettings Settings of the project being opened
	 */
	public ConfigFileManager(ProjectSettings projectSettings)
	{
		this.projectSettings = projectSettings;
	}

	/**
	 * Creates the mx.scratch temporary file 
	 */
    public void createTmpFile()
	{
		//Create the tmpFile mx.scratch
		this.tmpFile = projectSettings.getProjectPath() + fileSeparator + "Projects" + fileSeparator + "mx.scratch";

		//Update all the variables present in the mx.scratch
		this.updateProjectNameAndPath();
		this.updateIDE();
		this.updateCMSIS();

		Configuration cfg = new Configuration();
    	try
		{
    		 // Set the directory template files are loaded from
            cfg.setDirectoryForTemplateLoading(new File(devWorkspaceDir));
            
            // Set the object wrapper to use
            cfg.setObjectWrapper(new DefaultObjectWrapper());
            
            // Set the template to use
            Template temp = cfg.getTemplate("fileConfig.ftl");
            
            // Create a Map of values to fill in the template
            Map<String, Object> root = new HashMap<String, Object>();
            
            // Put the objects string to fill
            root.put("project", this.projectSettings);
            // These lists hold what the last setHalSourceFilesNameList, setMxSourceFilesNameList
            // and setHalIncludePath calls produced, and are null if those setters were never
            // called.
            root.put("halSourceFilesNameList", halSourceFilesNameList);
            root.put("mxSourceFilesNameList", mxSourceFilesNameList);
            root.put("CMSISPath", CMSISPath);
            root.put("ide", ide);
            root.put("version", ideVersion);
            root.put("projectName", ProjectNameAndPath);
            root.put("halIncludePaths", halIncludePathList);            
            
            // Compiler defines depend on the selected IDE
            CdefinesList = new ArrayList<String>();
            if (ide.equalsIgnoreCase("TrueSTUDIO") || ide.equalsIgnoreCase("RIDE") ){
	        	CdefinesList.add("__weak=__attribute__((weak))");
	            CdefinesList.add("__packed=__attribute__((__packed__))");
            } else {
            	// For other IDEs the list still holds one empty string rather than being empty, so
            	// the template loop runs once.
            	CdefinesList.add("");
            }
            
            //To iterate easily the list in Freemarker
        	root.put("CdefinesList", CdefinesList);
			
			File outputFile = new File(tmpFile);
			FileWriter writer = new FileWriter(outputFile);
			try
			{
				temp.process(root, writer);
			}
			finally
			{
				writer.close();
			}
		}
		catch (IOException e)
		{
			// Errors are only printed; the caller gets no sign that mx.scratch was not written.
			e.printStackTrace();
		}
		catch (TemplateException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * NOT USED
	 * Update temporary file in one shot
	 */
	@Deprecated
	void updateTmpFile()
	{
		
	}
	
	/**
	 * Delete the temporary file
	 */
	public void removeTmpFile()
	{
		// If createTmpFile has not run, tmpFile is null, new File throws, and the catch block
		// prints the exception.
		try
		{
			File outputFile = new File(tmpFile);
			if (outputFile.delete())
			{
				System.out.println(outputFile.getName() + " is deleted!");
			}
			else
			{
				System.out.println("ToolchainGeneration: TmpFile deletion operation is failed.");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Gets the name and path list of needed files
	 * @return The name and path list of needed files
	 */
	public List<String> getNeededFileNameList()
	{
		// Returns the list already rewritten by updateHalSourceFilesNameList, not the list passed
		// to the setter.
		return halSourceFilesNameList;
	}

	/**
	 * Sets the path list of needed files : path (absolute or relative) in which
	 * files can be found and whose name starts with necessary root key
	 * @param neededFileNameList The path list of needed files
	 */
	public void setHalSourceFilesNameList(List<String> neededFileNameList)
	{
		// Null becomes an empty list. The caller's list is only read; the field is then replaced
		// by a new rewritten list.
		if (neededFileNameList != null)
			this.halSourceFilesNameList = neededFileNameList;
		else
			this.halSourceFilesNameList = new ArrayList<String>();
		
		this.updateHalSourceFilesNameList();
	}
	
	private void updateHalSourceFilesNameList()
	{
		List<String> neededFileNameListCopy = new ArrayList<String>();
		
		// Library copy type 2 gives absolute paths under the repository folder; any other value
		// gives ..\..\ relative paths.
		if (isRelativePathShouldBeUsed())
		{
			// If user wants to use relative path, paths are relative to the project folder
			for (String src : halSourceFilesNameList)
			{
				// Entries containing "system_" are dropped in both branches.
				if (!src.contains("system_"))
					neededFileNameListCopy.add("..\\..\\"+src);
			}
		}
		else
		{
			// If user doesn't want relative path, here absolutePath is used.
			for (String src : halSourceFilesNameList)
			{
				if (!src.contains("system_"))
					neededFileNameListCopy.add(projectSettings.getRepositoryFolder()+"\\"+src);
			}
		}
		
		this.halSourceFilesNameList = new ArrayList<String>(neededFileNameListCopy);
	}
	
	
	/**
	 * Sets the path list of generated files, provided by STM32CubeMX Codegen plugin
	 * @param neededFileNameList The path list of needed files
	 */
	public void setMxSourceFilesNameList(List<String> neededFileNameList)
	{
		if (neededFileNameList != null)
			this.mxSourceFilesNameList = neededFileNameList;
		else
			this.mxSourceFilesNameList = new ArrayList<String>();
		
		this.updateMxSourceFilesNameList();
	}
	
	private void updateMxSourceFilesNameList()
	{
		List<String> neededFileNameListCopy = new ArrayList<String>();

		String pathExtension = "";
		if (isRelativePathShouldBeUsed())
		{
			pathExtension = "..\\..\\Src\\";
		}
		else
		{
			pathExtension = projectSettings.getProjectPath()+ "\\" +"Src\\";
		}
		
		for (String src : mxSourceFilesNameList)
		{
			// Only the file name is kept, prefixed with the Src folder path
			String[] tab = src.split("/");
			
			// Only the text after the last '/' is kept. A name containing "main" is inserted at
			// index 0, so "Src/gpio.c", "Src/main.c" with relative paths gives "..\..\Src\main.c",
			// "..\..\Src\gpio.c".
			if(tab[tab.length-1].contains("main"))// main file is put first in the list
			{
				neededFileNameListCopy.add(0, pathExtension+tab[tab.length-1]);
			}
			else
			{
				neededFileNameListCopy.add(pathExtension+tab[tab.length-1]);
			}
		}
		
		this.mxSourceFilesNameList = new ArrayList<String>(neededFileNameListCopy);
	}
	
	private void updateCodegenOutputFileList()
	{
		List<String> codegenOutputFileListCopy = new ArrayList<String>();
		
		// Here generated files should be added
		this.mxSourceFilesNameList = new ArrayList<String>();
		this.mxSourceFilesNameList.add("main.c");
		
		
		// Add filenames only if a given peripheral is used
		// eg: producting *.c/*.h only for used ip
		if(projectSettings.isCoupleFilesByIp())
		{
			for(IP ip : Mcu.getMcu().getInUseIPs())
			{
				// Do not add RCC and NVIC
				if(!ip.getName().equalsIgnoreCase("RCC") &&
					!ip.getName().equalsIgnoreCase("NVIC") &&
					! mxSourceFilesNameList.contains(ip.getName().toLowerCase()+".c"))
				{
					this.mxSourceFilesNameList.add(ip.getName().toLowerCase()+".c");
				}
			}
		}
		else
		{
			this.mxSourceFilesNameList.add("stm32f4xx_hal_msp.c");
		}
		
		// Add filenames only if a given peripheral is used
		if(Mcu.getMcu().getGpioService().isUsed())
		{
			this.mxSourceFilesNameList.add("gpio.c");
		}
		
		// Add filenames only if a given peripheral is used
		if(Mcu.getMcu().getNVICService().isUsed())
		{
			this.mxSourceFilesNameList.add("stm32f4xx_it.c");
		}
		
		for (String src : mxSourceFilesNameList)
		{
			codegenOutputFileListCopy.add("..\\..\\src\\"+src);
			this.mxSourceFilesNameList = new ArrayList<String>(codegenOutputFileListCopy);
		}
	}
	
	
	/**
	 * Gets the value of the absolute CMSIS path
	 * @return The value of the absolute CMSIS path
	 */
	public String getCMSISPath()
	{
		return CMSISPath;
	}

	/**
	 * Sets the value of the absolute CMSIS path
	 * @param cMSISPath The absolute path to CMSIS
	 */
	public void setCMSISPath(String cMSISPath)
	{
		if (cMSISPath != null)
			this.CMSISPath = cMSISPath;
		else
			this.updateCMSIS();
	}

	
	
	private void updateCMSIS()
	{
		if (isRelativePathShouldBeUsed())
		{
			CMSISPath = "..\\..\\Drivers\\CMSIS";
		}
		else
		{
			CMSISPath = projectSettings.getRepositoryFolder() + "\\Drivers\\CMSIS";
		}
		
	}
	
	
	 private void updateIDE()
	 {
	 	// IDE name is the first word of the target toolchain
	 	ide = projectSettings.getTargetToolchain().split(" ")[0];
	 }
	
	
	/**
	 * Sets the path to STM32Cube HAL in STMCubeInstallationFolder
	 * Copying files, the include path is changed accordingly
	 * @param paths The file name and path list of needed files
	 */
	public void setHalIncludePath(List<String> paths)
	{
		// Null becomes an empty list, and the result is always a new list, so the caller's list is
		// not modified.
		this.halIncludePathList = new ArrayList<String>();
		List<String> halIncludePathListBis = new ArrayList<String>();
		
		if (paths != null)
			this.halIncludePathList = paths;
		
		// Updated name is stored in a new list as we need to iterate on
		// previous list and we don't want to change its size
		for (String headersPath : this.halIncludePathList)
		{
			// With relative paths "Drivers/CMSIS/Include" becomes "..\..\Drivers\CMSIS\Include".
			String path = headersPath.replace('/', '\\');//Paths are given with / and not \\ contrary to the rest
			if (isRelativePathShouldBeUsed())
			{
				path = "..\\..\\" + path;
			}
			else
			{
				path = projectSettings.getRepositoryFolder() + "\\" + path;
			}
			halIncludePathListBis.add(path);
		}
		this.halIncludePathList = new ArrayList<String>(halIncludePathListBis);
	}
	
	/**
	 * Method updating the path given a String containing the path
	 * @param path The path to check to add all necessary root directory
	 */
	private void updateHalIncludePath(String path)
	{
		
		String halIncludePath = path;
		if (isRelativePathShouldBeUsed())
		{
			halIncludePath = "..\\.." + halIncludePath;
		}
		else
		{
			path = projectSettings.getRepositoryFolder() + halIncludePath;
		}
	}
	
	private void updateProjectNameAndPath(){
		// Example: project path P and name N give "P\Projects\N".
		ProjectNameAndPath = projectSettings.getProjectPath() + "\\" + "Projects" + "\\" + projectSettings.getProjectName();
	}
	
	
	/**
	 * Check if the user selected the relative path for Files by checking the type of library copy
	 * @return false if the library copy type is 2, true otherwise
	 */
	private boolean isRelativePathShouldBeUsed()
	{
		// Copy type 2 is the only value that selects absolute paths.
		if (projectSettings.getLibraryCopyType() == 2 )
			return false;
		else
			return true;
	}

	/**
	 * Returns null for an unknown family or an STM32F401 whose eleventh character is not E or C.
	 */
	public ArrayList<String> getIcfFiles() {
		String deviceID = this.projectSettings.getDeviceId();
	    ArrayList<String> icfFiles = new ArrayList<String>();
	    // Built from CMSISPath, which is only set by updateCMSIS, createTmpFile or setCMSISPath.
	    String LinkerFilesPath =  CMSISPath + "\\Device\\ST\\STM32F4xx\\Source\\Templates\\iar\\linker\\";
  	    // The device ID must have at least 9 characters, and at least 11 for STM32F401, or
  	    // substring throws StringIndexOutOfBoundsException.
  	    String mcu = deviceID.substring(0, 9);
	    switch (mcu) {
	    	case "STM32F401" :			    
			    // The character at index 10: for "STM32F401RETx" this is 'E', selecting the xe
			    // linker files.
			    String stm32f401xX = deviceID.substring(10, 11);
			    switch (stm32f401xX) {
					case "E" :
						icfFiles.add(LinkerFilesPath + "stm32f401xe_flash.icf");
					    icfFiles.add(LinkerFilesPath + "stm32f401xe_sram.icf");
			    		break;
					case "C" :
						icfFiles.add(LinkerFilesPath + "stm32f401xc_flash.icf");
					    icfFiles.add(LinkerFilesPath + "stm32f401xc_sram.icf");
			    		break;
					default : 
						return null;		    		
			    }
			    break;
			    
		    case "STM32F405" :
	    		icfFiles.add(LinkerFilesPath + "stm32f405xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f405xx_sram.icf");
		    	break;
		    case "STM32F415" :
	    		icfFiles.add(LinkerFilesPath + "stm32f415xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f415xx_sram.icf");
		    	break;
		    case "STM32F407" :
	    		icfFiles.add(LinkerFilesPath + "stm32f407xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f407xx_sram.icf");
		    	break;
			case "STM32F417" :
	    		icfFiles.add(LinkerFilesPath + "stm32f417xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f417xx_sram.icf");
		    	break;
		    case "STM32F427" :
	    		icfFiles.add(LinkerFilesPath + "stm32f427xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f427xx_sram.icf");
		    	break;
		    case "STM32F437" :
	    		icfFiles.add(LinkerFilesPath + "stm32f437xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f437xx_sram.icf");
		    	break;
		    case "STM32F429" :
	    		icfFiles.add(LinkerFilesPath + "stm32f429xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f429xx_sram.icf");
		    	break;
		    case "STM32F439" :
	    		icfFiles.add(LinkerFilesPath + "stm32f439xx_flash.icf");
			    icfFiles.add(LinkerFilesPath + "stm32f439xx_sram.icf");
		    	break;
			default : 
				return null;
	}
	return icfFiles;
  }  

}
