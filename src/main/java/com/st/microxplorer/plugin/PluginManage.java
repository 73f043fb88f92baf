package com.st.microxplorer.plugin;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

/**
 * class to manage the plugins
 *
 */
public class PluginManage 
{
    
    private static final String Property_Class_Cte = "class";
    private static final String Property_Category_Cte = "category";
    private static final String Property_TabIndex_Cte = "tabindex";
	
    
	/**
	 * Shared by every discovery call and cleared at the start of each one. The returned list is
	 * this same object, so a later discovery empties the caller's list.
	 */
	static List<PluginView> PluginsViewList = new ArrayList<>();

	
	/**
	 * Release mode loads every *.jar in <root>/plugins. Debug mode loads, for each entry in that
	 * folder, the first *executable.jar found in its target subfolder. Entries without a readable
	 * target folder list as null and are skipped.
	 */
	public static List<PluginView> PluginDiscovery(Object clParent
                                                      ,boolean bDebugOn
                                                      ,String sRootpath
                                                      ,String sPluginNoLoad)
	{
		int iPreviousTabIndex = 0;
		int iLoop = 0;
		
				
	    PluginsViewList.clear();
		
		File clPluginsDir = new File(sRootpath+"/plugins");		
			
		 if (bDebugOn==false)
		 {
			 
			 File[] clChildrenFiles = clPluginsDir.listFiles(new FilenameFilter() 
			 {
				    public boolean accept(File dir, String name) 
				    {
			       	    return name.endsWith(".jar");
				    }
				});		
					
			 
			 if (clChildrenFiles != null)
			 {              
				 for(int iCount = 0; iCount < clChildrenFiles.length; iCount++) 
				 {
                    loadPluginJar(clParent, bDebugOn, clChildrenFiles[iCount], sPluginNoLoad);
                 } //for(int iCount = 0; iCount < clChildrenFiles.length; iCount++) 		 
	          }
		   }
		   else
		   {
			    File[] clChildrenDirs = clPluginsDir.listFiles(new FilenameFilter() 
			    {
				    public boolean accept(File dir, String name) 
				    {
	                   return dir.isDirectory();
				    }
			    });
				
			    
			    if (clChildrenDirs != null)
				{				
				   for(int iCount = 0; iCount < clChildrenDirs.length; iCount++) 
				   {
					   // Get the target directory
					   File clTargetDir = new File(clChildrenDirs[iCount] + "/target");
					   				
					   // Get the *executable.jar 
					   File[] clTargetDirFiles = clTargetDir.listFiles(new FilenameFilter() 
					   {
                         public boolean accept(File clTargetDir
                        		              ,String sName) 
                         {		
                            return sName.endsWith("executable.jar");
                           }
					   });
					
                       if ((clTargetDirFiles != null) && (clTargetDirFiles.length != 0))
                       {
                           loadPluginJar(clParent, bDebugOn, clTargetDirFiles[0], sPluginNoLoad);
 					   } //if ((clTargetDirFiles != null) && (clTargetDirFiles.length != 0))
                    } //for(int iCount = 0; iCount < clChildrenDirs.length; iCount++)
				} //if (clChildrenDirs != null)
		   } //else    
		
		   
			// Move plugins to their requested tab index, restarting the scan after each move
			int iCount = 0;
			// A plugin moves to its requested tab index only when that index is lower than the
			// previous plugin's, or the previous plugin asked for none (-1). After each move the
			// scan restarts from the head. Example: [A(-1), B(0)] moves B to the front and gives
			// [B, A] after one retry. A plugin whose index is not below the list size stays where
			// it is.
			while (iCount<PluginsViewList.size()) 
			{
				PluginView clPluginView = PluginsViewList.get(iCount);
					 
				int iPluginTabIndex = clPluginView.getTabIndex();
					     						
				if (iPluginTabIndex>=0)
				{						
				   if ((iPluginTabIndex!=iCount) && (iPluginTabIndex<PluginsViewList.size()))
				   {                                                                 
					  if ((iPluginTabIndex<iPreviousTabIndex) || (iPreviousTabIndex<0))
					  {                                                  
						 PluginsViewList.remove(iCount);
						 PluginsViewList.add(iPluginTabIndex,clPluginView);                           
						 iCount = 0;
						 iPreviousTabIndex = 0;
					     iLoop++;
					     continue;
				      } //if ((iPluginTabIndex<iPreviousTabIndex) || (iPreviousTabIndex<0))
				   }   //if (iPluginTabIndex!=iCount)
				} //if (iPluginTabIndex>=0)
				iCount++;
				iPreviousTabIndex = iPluginTabIndex;
			} //while (iCount<PluginsViewList.size())					 
			System.out.println("PluginManage : ReOrganize retry [" + iLoop + "x]");
			
		     return PluginsViewList;
	 }

	/**
	 * Function to extract the plugin from the jar archive
	 * 
	 * @param clParent	Access to the instance of the software
	 * @param bDebugOn  Flag to know if debug mode is activated or not
	 * @param clPluginFile	Information to get access to the plugin
	 * @param sPluginNoLoad	Name(s) of plugin(s) that does not have to be load
	 */
	private static void loadPluginJar(Object clParent
			                         ,boolean bDebugOn
			                         ,File clPluginFile
			                         ,String sPluginNoLoad)
	{
						
	    PluginView clPluginView = null;
		ZipEntry clPropertieFile = null;
		JarFile jarfile = null;
		
		try
		{		
			String sPluginName = clPluginFile.getName();
			
			// Debug keeps the text before the first '-': "adc-1.0-executable.jar" gives "adc".
			// Release drops the last extension: "adc.jar" gives "adc". The result must match the
			// package folder of Plugin.properties.
			if (bDebugOn==true) 
			   sPluginName = sPluginName.substring(0,sPluginName.indexOf("-"));
			else
			   sPluginName = sPluginName.substring(0,sPluginName.lastIndexOf("."));
			
			System.out.println("loadPluginJar : " + sPluginName);
			
		    jarfile = new JarFile(clPluginFile);
		    String sSearchName = "com/st/microxplorer/plugins/" + sPluginName +"/Plugin.properties";
		    clPropertieFile = jarfile.getEntry(sSearchName);		    
		    
		    if (clPropertieFile != null)
		    {
               Properties clProperties = new Properties();
               clProperties.load(jarfile.getInputStream(clPropertieFile));
			
               // Retreive the information from the properties	
               String sPluginClass = clProperties.getProperty(Property_Class_Cte);			
			
               if ((sPluginClass == null) || (sPluginClass.isEmpty()==true))
               {
                  return;
               } //if (sPluginClass == null)
			
               String sPluginCategory = clProperties.getProperty(Property_Category_Cte);
               if (sPluginCategory == null) 
					 sPluginCategory = "base"; // If no category is present we consider it as software base plugin (CTU, NVM ...)
               
               // Check if the plugin must be loaded
               if (sPluginNoLoad.contains(sPluginCategory)==true)
               {
                  return;
               } //if (sPluginNoLoad.contains(sPluginCategory)==true)
			
               // Check if the plugin must be loaded
               if (sPluginNoLoad.contains(sPluginName)==true)
               {
                   return;
               } //if (sPluginNoLoad.contains(sPluginName)==true)
			
               String sPluginTabIndex = clProperties.getProperty(Property_TabIndex_Cte);			
               int iPluginTabIndex ;		
               // -1 means no requested position, and the reordering loop leaves such plugins where
               // they are.
               if (sPluginTabIndex != null)
                  iPluginTabIndex = (new Integer(sPluginTabIndex)).intValue(); 
               else
                  iPluginTabIndex = -1;			
			
               // Load the plugin class from the jar
               URL[] urls = new URL[]{new URL("file:" + clPluginFile.getAbsolutePath())};
               // The parent is the host's loader, so PluginView resolves to the same class on both
               // sides and the instanceof test below can succeed. The plugin class needs a public
               // no-argument constructor for newInstance.
               URLClassLoader child = new URLClassLoader(urls, clParent.getClass().getClassLoader() );
               Class classToLoad = Class.forName(sPluginClass, true, child);			
               Object clObject = classToLoad.newInstance();
			
               if ((clObject != null) && (clObject instanceof PluginView) )
		       {
			       clPluginView = (PluginView)clObject;
                   clPluginView.setTabIndex(iPluginTabIndex);
                   PluginsViewList.add(clPluginView);
					
                   System.out.println("loadPluginJar : add " + sPluginName);
			   } // if ((clObject != null) && (clObject instanceof PluginView) )
			}//if (clPropertieFile != null)
		}
		catch (InstantiationException ex) 
		{
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (IllegalAccessException ex) 
		{
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (MalformedURLException ex) 
		{
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (ClassNotFoundException ex) 
		{
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} 
         catch (Exception ex) 
		{
			Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
		} 
		finally
		{
			if (jarfile != null)
			{
				try
				{
					jarfile.close();
				}
				catch (IOException ex)
				{
					Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}
}
