/*
 * Plugs the updater into the host application as a view, adding Help-menu items and an optional
 * toolbar button that all forward to one MainUpdater created in the constructor. The constructor
 * picks between the standard and Eclipse-plugin updater types by looking for the application
 * executable in the install folder, unless debug mode is on. getUI hands the host's main frame to
 * MainUpdater, updateMenuBar and updateToolBars place the controls, and getSpecificTask serves
 * numbered requests. The report, code-generation and output-tab hooks do nothing or return neutral
 * values.
 */
package com.st.microxplorer.plugins.updater;

import com.lowagie.text.Document;
import com.st.microxplorer.maingui.About;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.engine.MainUpdater;
import com.st.microxplorer.plugins.updater.engine.UpdaterConstants;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class Updater extends PluginView implements UpdaterConstants, EngineConstants {

	/**
	 * general manu items
	 */
	private static final String PluginNameCte = "Updater";

	private static final String Menu_CheckUpdateCte = "Check for Updates";
	private static final String Menu_NewInstallCte = "Install New Libraries";
	private static final String Menu_SettingCte = "Updater Settings ...";

	/**
	 * Tool tip text for toolbar buttons
	 */
	private static final String Updater_ToolTipCte = "A New Version or Update is now available.";

	private static final String ToolTips_CheckUpdateCte = "Check if software and/or firmware packages are up-to-date";
	private static final String ToolTips_NewInstallCte = "Install new software and/or firmware packages";
	private static final String ToolTips_SettingsCte = "Settings for the Updater";
	private static final String ToolTips_UpdaterCte = "Software and/or firmware packages updates availables";

	/**
	 * Object for all interface to database and download
	 */
	private MainUpdater m_clMainUpdater = null;

	/**
	 * Toolbar and toolbar button for advice of updates
	 */
	private JToolBar m_clUpdaterToolBar;
	/**
	 * Added to the toolbar only when MainUpdater asks for the update icon; clicking it runs the
	 * same check as the menu item.
	 */
	private JButton m_clUpdaterButton;
	private ImageIcon m_clCheckLibIcon;
	private ImageIcon m_clNewLibIcon;
	private ImageIcon m_clNeedUpdateIcon;
	private ImageIcon m_clSettingsIcon;

	/**
	 * Menu items
	 */
	private JMenuItem m_clCheckUpdatesMenu;
	private JMenuItem m_clInstallNewLibMenu;
	private JMenuItem m_clSettingsMenu;

	/**
	 * Builds the menu items with icons and Alt+Shift accelerators, then the toolbar button, then
	 * detects the updater type and creates MainUpdater with the host frame, version and paths.
	 */
	public Updater() {
		String sSoftVersion = "";
		boolean bFound = false;
		int iIndex = 0;
		int iUpdaterType = Updater_StandardCte;

		/**
		 * Initialize Menu bar items
		 */
		m_clCheckUpdatesMenu = null;
		m_clInstallNewLibMenu = null;
		m_clSettingsMenu = null;

		/**
		 * Initialize toolbar icons
		 */

		m_clCheckLibIcon = new ImageIcon(Updater.class.getResource("gui/updater_check_16x16.png"));
		m_clNewLibIcon = new ImageIcon(Updater.class.getResource("gui/updater_newlib_16x16.png"));
		m_clNeedUpdateIcon = new ImageIcon(Updater.class.getResource("gui/updater_greenarrow_16x16.png"));
		m_clSettingsIcon = new ImageIcon(Updater.class.getResource("gui/updater_settings_16x16.png"));

		/**
		 * Standard menu items Check for update Menu
		 */
		m_clCheckUpdatesMenu = new JMenuItem(Menu_CheckUpdateCte, m_clCheckLibIcon);
		// The shortcuts are Alt+Shift+C, Alt+Shift+U and Alt+Shift+S.
		m_clCheckUpdatesMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
		m_clCheckUpdatesMenu.setToolTipText(ToolTips_CheckUpdateCte);
		m_clCheckUpdatesMenu.addActionListener(checkForUpdateListener);

		/**
		 * Standard menu items New library Menu
		 */
		m_clInstallNewLibMenu = new JMenuItem(Menu_NewInstallCte, m_clNewLibIcon);
		m_clInstallNewLibMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
		m_clInstallNewLibMenu.setToolTipText(ToolTips_NewInstallCte);
		m_clInstallNewLibMenu.addActionListener(newLibrariesListener);

		/**
		 * Standard menu items Settings Menu
		 */
		m_clSettingsMenu = new JMenuItem(Menu_SettingCte, m_clSettingsIcon);
		m_clSettingsMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
		m_clSettingsMenu.setToolTipText(ToolTips_SettingsCte);
		m_clSettingsMenu.addActionListener(updaterSettingListener);

		/**
		 * Toolbar items Updater button
		 */
		m_clUpdaterToolBar = new JToolBar(PluginNameCte);
		m_clUpdaterButton = new JButton(m_clNeedUpdateIcon);
		m_clUpdaterButton.setToolTipText(Updater_ToolTipCte);
		// This second call replaces the tooltip set just above, so ToolTips_UpdaterCte is the text
		// that appears.
		m_clUpdaterButton.setToolTipText(ToolTips_UpdaterCte);
		m_clUpdaterButton.addActionListener(checkForUpdateListener);

		// Get Updater Application path
		String sApplicationFolder = IOConfigurator.getApplicationInstallationPath();

		// In debug mode the type stays Updater_StandardCte and the folder is not inspected.
		if (IOConfigurator.isDebugMode() == false) {

			File clApplicationFolder = new File(sApplicationFolder);
			if (clApplicationFolder.exists() && clApplicationFolder.isDirectory()) {
				File[] clFileList = clApplicationFolder.listFiles();
				// Scans folder entries until the expected executable name is found; if an existing
				// install folder lacks it, the updater runs as the Eclipse-plugin type.
				while ((bFound == false) && (iIndex < clFileList.length)) {
					String sName = clFileList[iIndex++].getName();
					if (sName.equals("STM32CubeMX.exe"))
						bFound = true;
				}

				if (bFound == false)
					iUpdaterType = Updater_EclipsePluginCte;

			}
		}

		sSoftVersion = About.getVersion();
		// The version gets an "MX." prefix unless it already has one, so "5.0.1" becomes
		// "MX.5.0.1".
		if (sSoftVersion.startsWith("MX.") == false)
			sSoftVersion = "MX." + sSoftVersion;
		// Create main updater object: Updater normal or Standalone
		m_clMainUpdater = new MainUpdater(IOConfigurator.getMainFrame(),iUpdaterType, sSoftVersion,
				sApplicationFolder, IOConfigurator.getDataBaseInstallationPath(), GuiUtils
						.getMicroXplorerIcon());
	}

	/**
	 * Set the main window frame of the updater; this plugin has no UI panel
	 * 
	 * @return null
	 */
	public Component getUI() {
		// Refreshes the frame MainUpdater uses as dialog parent; returning null means the plugin
		// adds no panel of its own.
		m_clMainUpdater.setMainWindowFrame(IOConfigurator.getMainFrame());
		return null;
	}
	
	public boolean isVisible() {
		return true;
	}
	
	public void resize() {}
	
	public int generatePdfReport(Document document, int chapterNb) {
		return chapterNb;
	}
	public boolean generateTextReport(PrintWriter out) {
		return true;
	}
	public List<String> generateCode(String strPathFile) {
		return new ArrayList<String>();
	}
	public void skipToError(String error) {}
	
	public void updateToolBars(IPluginToolBar clToolbar){
		// The toolbar is contributed only when an update indication is required; otherwise it is
		// left out entirely.
		if (m_clMainUpdater.getUpdateIconRequired() == true) {
			m_clUpdaterToolBar.add(m_clUpdaterButton);
			clToolbar.addCustomToolBar(m_clUpdaterToolBar);
		}
	}
	
	public void updateMenuBar(IPluginMenuBar clMainMenu){
		// The items go at the end of the host's Help menu after a separator, in check, install,
		// settings order.
		JMenu clHelpMenu = clMainMenu.getStandardMenu(IPluginMenuBar.standardMenu.HELP_MENU);

		// Add separator
		clHelpMenu.add(new JSeparator());

		// Add Updater menu items
		clHelpMenu.add(m_clCheckUpdatesMenu);
		clHelpMenu.add(m_clInstallNewLibMenu);
		clHelpMenu.add(m_clSettingsMenu);
		
	}
	
	public void updateOutputTab(JTabbedPane outputTab){}
	

	public String getName() {
		return PluginNameCte;
	}

	public Object getSpecificTask(int iTypeTask, Object clParamTask) {

		// Dispatches numbered requests; requests 1, 2, 4, 5 and 7 cast the parameter to String,
		// and unknown numbers fall through to return null.
		switch (iTypeTask) {
			// Requests 1 and 2 differ only in the boolean flag passed to getFirmwareNameList.
			case 1: {
				// Get PackageName and associated version list
				return m_clMainUpdater.getFirmwareNameList((String) clParamTask, true);
			}
			case 2: {
				// Get PackageName and associated version list
				return m_clMainUpdater.getFirmwareNameList((String) clParamTask, false);
			}
			case 3: {
				// Get repository folder
				return m_clMainUpdater.getRepositoryFolder();
			}
			case 4: {
				// Get PackageName check result
				return m_clMainUpdater.checkFirmwareName((String) clParamTask);
			}
			case 5: {
				// Get Load PackageName result
				return m_clMainUpdater.loadFirmwareName((String) clParamTask);
			}
			case 6: {
				// Show the setting preference
				m_clMainUpdater.settingDisplay(null, 1);
				return true;
			}
			case 7: {
				// Set the selected data base, or the default one if none given
				String sString = (String) clParamTask;
				int iRet;
				
				// The parameter must be non-null. setSelectedDataBase returns a status code at
				// index 0 and, for codes 1 and 4, the new location at index 1, which is stored and
				// used to reload the MCU list; any other code leaves the configuration unchanged
				// and is returned as is.
				if (sString.isEmpty() == false) {
					List<String> sStringList = m_clMainUpdater.setSelectedDataBase(sString);
					iRet = new Integer(sStringList.get(0));
					if ((iRet == 1) || (iRet == 4)) {
						// Keep in mind in IOConfigurator new data base location
						sString = sStringList.get(1);
						IOConfigurator.setDataBaseInstallationPath(sString);
						// Get from STM32CubeMX model list
						Mcu.setApplicationPath(IOConfigurator.getDataBaseInstallationPath(), false);
					}
					
				}else {
					// Internal data base case
					m_clMainUpdater.setDefaultDataBase();
					IOConfigurator.setDataBaseInstallationPath("");
					// Get from STM32CubeMX model list
					Mcu.setApplicationPath(IOConfigurator.getDataBaseInstallationPath(), false);
					iRet = 1;
				}
				
				return iRet;
			}
			case 8: {
				// Check the proxy connection
				return m_clMainUpdater.checkProxyConnection();
			}
		}

		return null;
	}
	
	/**
	 * Listener for check new updates
	 */
	private ActionListener checkForUpdateListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			// Uses the host frame as dialog parent; unlike the standalone tray, no connection
			// check is made first.
			m_clMainUpdater.checkForUpdate(IOConfigurator.getMainFrame(), false);
		}
	};

	/**
	 * Listener for install new libraries
	 */
	private ActionListener newLibrariesListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			m_clMainUpdater.installNewLibraries(IOConfigurator.getMainFrame());
		}
	};

	/**
	 * Listener for display setting window
	 */
	private ActionListener updaterSettingListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			// Opens settings with -1, the same mode the standalone tray menu uses.
			m_clMainUpdater.settingDisplay(IOConfigurator.getMainFrame(), -1);
		}
	};
	
	/**
	 * Debug entry point that starts the host, creates the plugin reflectively and registers it as
	 * a view.
	 */
	public static void main(String[] args) {
		boolean bRegistered = false;
		Object clObject = null;
		IOConfigurator.main(args);
		final Class pluginClass = Updater.class;

		try {
			clObject = pluginClass.newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Retries registration without pause until it succeeds, and is skipped entirely when
		// instantiation failed.
		while ((clObject != null) && (bRegistered == false))
			bRegistered = IOConfigurator.registerViewForDebug(clObject);
	}
	
	
}
