/*
 * Scans a plugins folder under a root path for plugin jars, reads a properties entry from each
 * jar, and creates the class it names through a class loader made for that jar. discoverPlugins
 * chooses the jars and hands each to loadPluginJar. loadPluginJar adds accepted plugins to the
 * shared list, which discoverPlugins clears first and then returns. A plugin whose match pattern
 * is ".*" goes to the end of the list, and any other goes to the front. An error in one jar is
 * logged and that jar is skipped.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.plugin.PluginManage;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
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

public class PluginManager {

  private static final String NAME = "name";
  private static final String CLASS = "class";
  private static final String DESCRIPTION = "description";
  private static final String LICENSE = "license";
  private static final String PROVIDER = "provider";
  private static final String IP_MATCH = "ipMatch";
  private static final String CATEGORY = "category";
  
  
  private static final String PROPERTIES_FILE_NAME = "Plugin";
  private static final String DEFAULT_PACKAGE_NAME = "com/st/microxplorer/plugins/ip/";
  private static final String APPLICATION_PLUGINS_SUB_FOLDER = "/plugins/ip";
  
  /**
   * Shared result list. The same instance is returned each time, so a later discovery clears and
   * refills what earlier callers hold.
   */
  private List<IPUIPlugin> plugins = new ArrayList<>();
  
  
  /**
   * sPluginNoLoad is checked by substring: a plugin is skipped when that string contains its
   * category or its name, so it must not be null. The class loader of clParent becomes the parent
   * of each plugin's loader.
   */
  public List<IPUIPlugin> discoverPlugins(final Object clParent,final boolean bDebugOn,final String sRootpath,final String sPluginNoLoad) {
    plugins.clear();
    final File clPluginsDir = new File(sRootpath + APPLICATION_PLUGINS_SUB_FOLDER);
    File[] clChildrenFiles;
    if (!bDebugOn) { // On charge directement les jar dans /plugins/ip
      clChildrenFiles = clPluginsDir.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(final File dir, final String name) {
          return name.endsWith(".jar");
        }
      });
      // listFiles returns null when the folder is missing or unreadable, and then nothing is
      // loaded.
      if (clChildrenFiles != null) {
        for (int iCount = 0; iCount < clChildrenFiles.length; iCount++) {
          loadPluginJar(clParent,bDebugOn,clChildrenFiles[iCount],sPluginNoLoad);
        }
      }
    } else {  // On charge les jar dans les plugins ip en environnement de developpement
      // in dev mode, plugins are taken from the target folder of each sub directory
      File[] clChildrenDirs = clPluginsDir.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(final File dir, final String name) {
          return (dir.isDirectory());
        }
      });
      if (clChildrenDirs != null) {
        for (int iCount = 0; iCount < clChildrenDirs.length; iCount++) {
          final File clTargetDir = new File(clChildrenDirs[iCount] + "/target");
          final File[] clTargetDirFiles = clTargetDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(final File clTargetDir, final String sName) {
              return sName.endsWith("executable.jar");
            }
          });
          // Only the first matching jar of each target folder is loaded, and listFiles gives no
          // guaranteed order.
          if (clTargetDirFiles != null && clTargetDirFiles.length != 0) {
            loadPluginJar(clParent,bDebugOn,clTargetDirFiles[0],sPluginNoLoad);
          }
        }
      }
    }
    return plugins;
  }
  
  private void loadPluginJar(final Object clParent,final boolean bDebugOn,final File clPluginFile, final String sIpPluginNoLoad) {
    IPUIPlugin clIpPlugin = null;
    ZipEntry  clPropertieFile = null;
    try {
      // 1 - lecture du nom du jar plugin
      String sPluginName = clPluginFile.getName();
      // Plugin name from the file name: in debug mode "uart-1.0-executable.jar" gives "uart", and
      // otherwise "uart.jar" gives "uart". A debug name with no dash makes substring throw, and
      // the generic catch logs it.
      if (bDebugOn)
        sPluginName = sPluginName.substring(0, sPluginName.indexOf("-"));
      else
        sPluginName = sPluginName.substring(0, sPluginName.lastIndexOf("."));
      System.out.println("loadIPPluginJar : " + sPluginName);
      // 2 - recherche de du fichier propertie dans le plugin
      try (final JarFile jarfile = new JarFile(clPluginFile)) {
      // For the plugin "uart" this is "com/st/microxplorer/plugins/ip/uart/Plugin.properties". A
      // jar without this entry is ignored without any log.
      final String sSearchName = DEFAULT_PACKAGE_NAME + sPluginName + "/" + PROPERTIES_FILE_NAME + ".properties";
      clPropertieFile = jarfile.getEntry(sSearchName);
      if (clPropertieFile != null) {
        // 3 - chargement des propriete du plugin 
        final Properties clProperties = new Properties();
        try (final InputStream clPropertiesStream = jarfile.getInputStream(clPropertieFile)) {
          clProperties.load(clPropertiesStream);
        }
        final String sPluginClass = clProperties.getProperty(CLASS);
        // 3.1 on verifie que la classe principale est bien renseigne
        if (sPluginClass != null && !sPluginClass.isEmpty()) {
          String sPluginCategory = clProperties.getProperty(CATEGORY);
          // An uncategorized plugin counts as "base", so a no-load string containing "base"
          // excludes all of them.
          if (sPluginCategory==null)
            sPluginCategory = "base";
          // 3.2 on regarde si le plugin n'est pas en black liste
          if (!sIpPluginNoLoad.contains(sPluginCategory) && !sIpPluginNoLoad.contains(sPluginName)) {
        	// 4 on ajoute le plugin dans la liste
            String sPluginMatch = clProperties.getProperty(IP_MATCH);
            if (sPluginMatch==null)
              sPluginMatch="";
            final URL[] urls = { new URL("file:" + clPluginFile.getAbsolutePath()) };
            // Each plugin gets its own loader over its jar, so plugin classes can resolve the host
            // classes visible to clParent's loader.
            final URLClassLoader child = new URLClassLoader(urls, clParent.getClass().getClassLoader());
            // Initialization is requested, so static initializers run here. newInstance needs an
            // accessible no-argument constructor.
            final Class classToLoad = Class.forName(sPluginClass, true, child);
            final Object clObject = classToLoad.newInstance();

            if (clObject != null) {
              // An object that does not implement IPUIPlugin is dropped silently.
              if (clObject instanceof IPUIPlugin) {
                clIpPlugin = ((IPUIPlugin) clObject);
                clIpPlugin.setIpMatch(sPluginMatch);
                // Order example: loading A with ".*", then B with "uart.*", then C with "spi.*"
                // gives [C, B, A]. Later specific plugins come before earlier ones, and generic
                // ones stay last.
                clIpPlugin.setName(sPluginName);
                // Si on a un chip generique le plugin est place a la fin sinon en debut de liste
                if (sPluginMatch.equals(".*"))
                  plugins.add(clIpPlugin);
                else
                  plugins.add(0, clIpPlugin);
                System.out.println("loadIPPluginJar : add " + sPluginName);
              }
            }
          }
        }
      }
      }
    } catch (final InstantiationException ex) {
      // Each failure is logged at SEVERE under PluginManage's logger. Only this jar is skipped,
      // and discovery goes on with the rest.
      Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
    } catch (final IllegalAccessException ex) {
        Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
    } catch (final MalformedURLException ex) {
      Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
    } catch (final ClassNotFoundException ex) {
      Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
    } catch (final Exception ex) {
      Logger.getLogger(PluginManage.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
