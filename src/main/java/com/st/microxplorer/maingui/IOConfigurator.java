/*
 * Starts the standalone application and holds static state for the main frame and install paths.
 * main checks the Java runtime, forces the US locale and strips a leading -i, -c or -s option
 * (and, for -s, the script name) from the arguments. On the Swing event thread it then builds the
 * MainFrame, loads the configuration named by the first remaining argument and starts the
 * command-line manager in the chosen mode. The path getters look at environment variables first,
 * then system properties of the same name, then the location of the running code.
 * registerViewForDebug attaches plugin views to the frame once the frame exists.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.OutputInterceptor;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class IOConfigurator {
	
	/**
	 * Each name is read first as an environment variable and then as a system property.
	 */
	private static final String sApplicationDebugDirCte = "DEBUGDIR";
	private static final String sDataBaseDebugDirCte = "DEBUGDBDIR";
	private static final String sHelpDebugDirCte = "DEBUGHELPDIR";
	private static final String sPluginNoLoadCte = "PLUGIN_NOLOAD";

	private static boolean standalone = false;
	/**
	 * Assigned on the event thread inside main and read by the polling loop in
	 * registerViewForDebug(Object), which runs on another thread; volatile lets that loop see the
	 * assignment.
	 */
	private static volatile MainFrame IOConfig;
	private static Frame IOFrame;
	private static IMainframe IOIFrame;
	/**
	 * Holds what is left after the mode option is removed; arguments[0], if present, is the
	 * configuration file to load.
	 */
	private static String arguments[];
	private static String script = null;
	/**
	 * An empty value means the database path has not been resolved yet.
	 */
	private static String sDatabaseInstallationPath = "";
	private static ToolPreferences preferenceAccessor = null;

	public static void main(final String args[]) {
		
		OutputInterceptor.log();
		
		// On a runtime that is too old, an error dialog is shown in the system look and feel and
		// the program exits; a failure to set the look and feel is ignored.
		if (!checkJavaVersion()) {
			final String[] options = { "Ok" };
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {}
			
   		    GuiUtils.showOptionDialogWithCustomOptions(
   		    	null, "Please install Java JRE 1.7.0_45 or a more recent version", "Error wrong java version",
   		    	JOptionPane.YES_NO_OPTION,
   		    	JOptionPane.ERROR_MESSAGE,
   		    	GuiUtils.getMicroXplorerIcon(), // show MicroXplorer icon
   		    	options,
   		    	options[0]);
			System.exit(0);
		}
		
		Locale.setDefault(Locale.US);
		
		arguments = args;
		// Example: "-s run.txt board.ioc" leaves script "run.txt" and arguments ["board.ioc"]; "-c
		// board.ioc" leaves ["board.ioc"]; "-i" alone leaves an empty array. Any other first
		// argument is kept as the configuration file.
		if(arguments.length > 0) {
			if(arguments[0].equals("-i") || arguments[0].equals("-c") || arguments[0].equals("-s")) {
				if(arguments.length > 1) {
					if(arguments[0].equals("-s")){
						script = args[1];
						if(arguments.length > 2) {
							arguments = Arrays.copyOfRange(args, 2,args.length);
						} else {
							arguments = new String[0];
						}
					} else {
						arguments = Arrays.copyOfRange(args, 1,args.length);
					}
				} else {
					arguments = new String[0];
				}
			}
		}
		
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				standalone = true;
				IOConfig = new MainFrame("STM32CubeMX");
				IOFrame = IOConfig;
				IOIFrame = IOConfig;
				if(arguments.length > 0)
					IOConfig.LoadConfiguration(arguments[0]);
				// The mode is taken from the original args, because the option has already been
				// stripped from arguments.
				if(args.length > 0) {
					if(args[0].equals("-i")) {
						CommandLineManager.run(true);
					} else if(args[0].equals("-c")) {
						CommandLineManager.run(false);
					} else if(args[0].equals("-s")) {
						// Script mode starts the interactive manager and then hands it the script
						// command.
						CommandLineManager.run(true);
						CommandLineManager.runCommand("script " + script);
					}
				}
			}
		});
		
	
	}
	
	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static ToolPreferences getPreferencesAccessor() {
		if (preferenceAccessor == null) {
			preferenceAccessor = new ToolPreferences("stm_microxplorer");
		}
		
		return preferenceAccessor;
	}

	/**
	 * Creates the plugin through its no-arg constructor and registers it if it is a PluginView.
	 * Returns false only when no frame exists. It returns true otherwise, including when the
	 * object is not a view or when construction failed, which is logged.
	 */
	public static boolean registerViewForDebug(Class pluginClass) {
		// No view is made while the frame doesn't exist, so the callers' retries make none.
		if ( IOConfig == null ) {
			return false;
		}
		try {
			Object obj = pluginClass.newInstance();
			
			if ( !(obj instanceof PluginView) ) {
				return true;
			}
			
			PluginView plgview = (PluginView)obj;
			
			// In some cases, this method can be called before the point at which 'IoConfig' is created
			// This problem is solved with this code
			if ( IOConfig == null ) {
				return false;
			}
			
			IOConfig.getMainPanel().registerView(plgview);

		} catch (InstantiationException ex) {
			// In some cases, this method can be called before the point at which 'IoConfig' is created
			// This problem is solved with this code
			if ( IOConfig == null ) {
				return false;
			}
			Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			// In some cases, this method can be called before the point at which 'IoConfig' is created
			// This problem is solved with this code
			if ( IOConfig == null ) {
				return false;
			}
			Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return true;
	}
	
	/**
	 * Polls every 100 ms until the frame exists, then registers the view and refreshes the
	 * documentation tab on the event thread. Because invokeAndWait cannot be called from the event
	 * thread, this method must run on some other thread. A non-view object returns true at once.
	 */
	public static boolean registerViewForDebug(Object clObject) {
		
		boolean bFound = true;
		
		if ( clObject instanceof PluginView  ) {
			
			bFound = false;
		    
			while (!bFound) {
		    
				if (IOConfig != null) {
					System.out.println("registerViewForDebug OK");
					// On the event dispatch thread, as the frame registers the views it discovers
					// (a view builds its UI when registered).
					try {
						SwingUtilities.invokeAndWait(() -> {
							IOConfig.getMainPanel().registerView((PluginView)clObject);
		            
							//Force the redraw of the documentation tab with the newly opened view's documentation
							IOConfig.getMainPanel().setDefaultEnvironment();
						});
					} catch (Exception e) {
						Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, e);
					}
		    
					// Set even if registration threw, so once the frame exists the loop makes only
					// one attempt.
					bFound = true;
				}
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException clException) {
					clException.printStackTrace();
				}
			}
	    }
		
		return bFound;
	}
	
	/**
	 * Debug mode is on whenever DEBUGDIR is set as an environment variable or system property,
	 * whatever its value.
	 */
	public static boolean isDebugMode() {
		
		boolean bDebugOn = true;
		
		String sPath = System.getenv(sApplicationDebugDirCte);
		if (sPath == null) {
			sPath = System.getProperty(sApplicationDebugDirCte);
		}
		if (sPath == null) {
			bDebugOn = false;
		}
		
		return bDebugOn;
    }
	
	/**
	 * Returns an empty string when the setting is absent.
	 */
	public static String getPluginNoLoad() {
		
		String sPath = System.getenv(sPluginNoLoadCte);
		if (sPath == null) {
			sPath = System.getProperty(sPluginNoLoadCte);
		}
		if (sPath == null) {
			sPath = "";
		}
		
		return sPath;
    }
	
	public static String getApplicationInstallationPath() {
		
		String sPath = System.getenv(sApplicationDebugDirCte);
		if (sPath == null) {
			sPath = System.getProperty(sApplicationDebugDirCte);
		}
		if (sPath == null) {
			sPath = getApplicationPath();
		}
		
		return sPath;
    }
	
	/**
	 * Precedence example: with only DEBUGDIR=/work set, the result is
	 * "/work/src/main/resources//help/". With nothing set and an application path of "/opt/app/",
	 * it is "/opt/app//help/".
	 */
	public static String getHelpInstallationPath() {
		
		String sPath = System.getenv(sHelpDebugDirCte);
		if (sPath == null) {
			sPath = System.getProperty(sHelpDebugDirCte);
		}
		if (sPath == null) {
			sPath = System.getenv(sDataBaseDebugDirCte);
		}
		if (sPath == null) {
			sPath = System.getProperty(sDataBaseDebugDirCte);
		}
		if (sPath == null) {
			sPath = System.getenv(sApplicationDebugDirCte);
			if (sPath != null) {
				sPath += "/src/main/resources/";
			}
		}
		if (sPath == null) {
			sPath = System.getProperty(sApplicationDebugDirCte);
			if (sPath != null) {
				sPath += "/src/main/resources/";
			}
		}
		if (sPath == null) {
			sPath = getApplicationPath();
		}
		
		sPath += "/help/";
		
		return sPath;
    }
	
	/**
	 * Resolved once and cached. The order matches the help path, without the help override, and
	 * "/db/" is appended.
	 */
	public static String getDataBaseInstallationPath() {
		
		if (sDatabaseInstallationPath.isEmpty()) {
		
			String sPath = System.getenv(sDataBaseDebugDirCte);
			if (sPath == null) {
				sPath = System.getProperty(sDataBaseDebugDirCte);
			}
			if (sPath == null) {
				sPath = System.getenv(sApplicationDebugDirCte);
				if (sPath != null) {
					sPath += "/src/main/resources/";
				}
			}
			if (sPath == null) {
				sPath = System.getProperty(sApplicationDebugDirCte);
				if (sPath != null) {
					sPath += "/src/main/resources/";
				}
			}
			if (sPath == null) {
				sPath = getApplicationPath();
			}
			
			sPath += "/db/";
			
			sDatabaseInstallationPath = sPath;
		}
		
		return sDatabaseInstallationPath;
    }
	
	/**
	 * sPathName must not be null. A path that does not exist or is not a directory becomes empty,
	 * so the call below re-resolves the default; a valid directory is stored as given.
	 */
	public static void setDataBaseInstallationPath(String sPathName) {
		if (!sPathName.isEmpty()) {
			File clFile = new File(sPathName);
			if ( !clFile.exists() || !clFile.isDirectory() ) {
				sPathName = "";
			}
		} 
		
		sDatabaseInstallationPath = sPathName;
		
		getDataBaseInstallationPath();
	}
	
	/**
	 * For a classes directory the directory itself is used; for a jar, its parent directory is
	 * used. If URI conversion fails, the raw URL path is used. An IllegalArgumentException falls
	 * back to the working directory with forward slashes. "/" is always appended.
	 */
	private static String getApplicationPath() {
		
		String sPath = "";
		 
		URL url = IOConfigurator.class.getProtectionDomain().getCodeSource().getLocation();
		            
		URI uri = null;
		try {
		    File file = null;
		    try {
		        uri = url.toURI();
		        file =new File(uri);
		    }catch (Exception e) {
		        file = new File(url.getPath());
		    }
		    
		    if (file.isDirectory()) {
		    	sPath = file.getPath();
		    } else {
		    	sPath = file.getParentFile().getPath();
		    }
		 
		} catch (IllegalArgumentException  ex) {
			System.out.println(uri.getPath() + " URI could not be loaded (Network path,...) ?: " + ex.getMessage());
			sPath =  System.getProperty("user.dir").replace("\\", "/");
		} finally {
			System.out.println("Using Application install path:"+sPath);
		}
		
		return sPath + "/";
	}
    
	public static Frame getMainFrame(){
		return IOFrame;
	}
	
	public static void setMainFrame(Frame frame) {
		IOFrame = frame;
	}
	
	public static IMainframe getIMainFrame() {
		return IOIFrame;
	}
	public static void setIMainFrame(IMainframe frame) {
		IOIFrame = frame;
	}
	
	/**
	 * java.version is split on '.' and '_'. "11.0.2" returns true at once from the major number.
	 * "1.7.0_45" has minor 7 and update 45, so it passes, and "1.8.0_201" passes on its minor
	 * version. Only 1.x runtimes that pass reach the jfxrt.jar step, which adds that jar to the
	 * system class loader by reflection. Any exception is printed and counts as failure.
	 */
	public static boolean checkJavaVersion() {
		final String[] version = System.getProperty("java.version").split("[._]");
		try {
			int v = Integer.parseInt(version[0]);
			if(v < 1) {
				return false;
			} else if(v > 1){
				return true;
			}
			v = Integer.parseInt(version[1]);
			if(v < 7) {
				return false;
			} else if(v == 7 && version.length > 2){
				// The fourth component is the update number, for example 45 in "1.7.0_45".
				v = Integer.parseInt(version[3]);
				if(v < 45) {
					return false;
				}
			}
			final File javaJfxrt = new File(System.getProperty("java.home") + "/lib/jfxrt.jar");
				if(javaJfxrt.exists()) {
					final ClassLoader syst = URLClassLoader.getSystemClassLoader();
					final Method addURL = URLClassLoader.class.getDeclaredMethod("addURL",   
							new Class[]{URL.class});
					addURL.setAccessible(true);
					addURL.invoke(syst, new Object[] {javaJfxrt.toURI().toURL()});
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
