/*
 * Loads a native toolgen library from the plug-in folder when the class is initialised and
 * forwards project generation and toolchain queries to its native methods. The static block builds
 * the OS- and JVM-specific library path, shows an error dialog when the file is absent, and
 * records in libIsLoaded whether System.load succeeded. Instances use a ProjectSettings to locate
 * the scratch file for generate(), and setDllDataPath hands the workspace folder to the library.
 * getIDEVersions falls back to the constant version list when the library is not loaded.
 */
package com.st.microxplorer.plugins.projectmanager.model;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.plugins.projectmanager.engine.EngineConstants;
import com.st.microxplorer.plugins.projectmanager.util.OSValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ToolchainGenerator implements EngineConstants
{
	private static boolean libIsLoaded = false;
	private ProjectSettings projectSettings;
	private String osName; 
	/**
	 * Shared by all instances; each constructor call rewrites it with '/' separators.
	 */
	private static String devWorkspaceDir = IOConfigurator.getDataBaseInstallationPath() + "plugins" + fileSeparator +"projectmanager";

	/**
	 * Runs after devWorkspaceDir is initialised because static initialisers execute in source
	 * order, so getDllFullFileName sees the folder.
	 */
	static
	{
	  boolean dllFound = true;
	  String dllFullFileName = getDllFullFileName();
	  
	  File myFile = new File(dllFullFileName);
	  if (!myFile.exists()) {
		dllFound = false;
		JOptionPane.showMessageDialog(null, dllFullFileName + " not found" + "." + "\nCheck the installation of the application.", "Internal error", JOptionPane.ERROR_MESSAGE);
	  }
	  if (dllFound) {
		try
		{
		  // UnsatisfiedLinkError is an Error rather than an Exception, hence its own catch; any
		  // failure leaves libIsLoaded false.
		  System.load(dllFullFileName);
		  libIsLoaded = true;
		}
		catch (Exception e)
		{
		  System.out.println("Exception caught = " + e.getMessage());
		}
		catch (UnsatisfiedLinkError e)
		{
		  System.out.println("Exception caught = " + e.getMessage());
		}
	  }
	}

	public ToolchainGenerator(ProjectSettings projectSettings) {
		this.projectSettings = projectSettings;	
		// Rewriting the static field affects later setDllDataPath calls of every instance, but not
		// the library path, which the static block computed earlier.
		devWorkspaceDir = devWorkspaceDir.replace("\\", "/");
	}


	/**
	 * Calling these without a loaded library throws UnsatisfiedLinkError; getIDEVersions checks
	 * isNativeLoaded first.
	 */
	public static native String  getVersion();
	public static native boolean generate(String projectFilePath);
	public static native String  getToolChainVersions(String ide);

	
	public boolean generate() {
		
		
		// The scratch path mixes fileSeparator with a literal '/' before "Projects".
		return this.generate(projectSettings.getProjectPath()+fileSeparator+"/Projects"+ fileSeparator+"mx.scratch");
	}
	
	public static native void   setDataPath(String dataPath);
	public static native String getDataPath();
	public static native String getStartUp();
	
	
	public void setDllDataPath()
	{
	  String sSpaceDir = devWorkspaceDir;
	  // In debug mode replace removes every "///" in the path, not only the leading one.
	  if (IOConfigurator.isDebugMode() && sSpaceDir.startsWith("///")) {
	    sSpaceDir = sSpaceDir.replace("///", "");
	  }
	  setDataPath(sSpaceDir);
	}
	
	public static boolean isNativeLoaded() {
		return libIsLoaded;
	}

	
	/**
	 * Builds base/windows|linux/32|64/toolgen.dll|so. Mac and Solaris add no OS folder. On Windows
	 * every '/' is finally turned into '\'.
	 */
	private static String getDllFullFileName()
	{
	  String dllFullFileName = devWorkspaceDir + fileSeparator;
	  String extension = "dll";
	  
	  // System info.
	  if (OSValidator.isWindows())
	  {
	    dllFullFileName += "windows"+ fileSeparator;
	    System.out.println("This is Windows");
	  }
	  else if (OSValidator.isMac())
	  {
	    System.out.println("This is Mac");
	  }
	  else if (OSValidator.isUnix())
	  {
	    dllFullFileName += "linux"+ fileSeparator;
	    extension = "so";
	    System.out.println("This is Unix or Linux");
	  }
	  else if (OSValidator.isSolaris())
	  {
	    System.out.println("This is Solaris");
	  }
	  else
	  {
	    System.out.println("Your OS is not supported!!");
	  }

	  // JVM info.
	  if (OSValidator.is32Bit()) {
	    dllFullFileName += "32"+ fileSeparator+"toolgen." + extension;
	    System.out.println("This is 32 Bit VM");
	  }
	  else if (OSValidator.is64Bit()) {
	    dllFullFileName += "64"+ fileSeparator+"toolgen." + extension;
	    System.out.println("This is 64 Bit VM");
	  }
	  else {
	    System.out.println("NOT 32 Bits nor 64");
	  }
	  // Update the filename to write it with fileSeparator = "\" 
	  if (OSValidator.isWindows())
	    dllFullFileName = dllFullFileName.replace("/", "\\");
	  System.out.println(dllFullFileName);
	  return dllFullFileName;
	}
	
	public static List<String> getIDEVersions() {
	  List<String> sIDEVerionsList = new ArrayList<String>();
	  
	  if (isNativeLoaded()) {
        	  // Each IDE's native version string is split on single spaces; empty tokens,
        	  // including the one from an empty result, are replaced by the constant version, so
        	  // every IDE yields at least one entry.
        	  for (int iIndex = 0; iIndex < Supported_IDEListCte.length; iIndex++) {
        		  String sIdeName = Supported_IDEListCte[iIndex];
        		  String[] sVersionsList = getToolChainVersions(sIdeName).split(" ");
        		  for (String sVersion : sVersionsList) {
        			  if (sVersion.isEmpty()) {
        				  sVersion = Supported_VersionListCte[iIndex];
        			  }
        			  sIDEVerionsList.add(sIdeName + " " + sVersion);
        		  }  
        	  }
	  }
	  else {
        	  for (int iIndex = 0; iIndex < Supported_IDEListCte.length; iIndex++) {
        		  sIDEVerionsList.add(Supported_IDEListCte[iIndex]+" "+Supported_VersionListCte[iIndex]);
        	  }
	  }
	  return sIDEVerionsList;
	}
}
