/*
 * Runs the updater as a standalone desktop process in one of two modes, chosen by the first
 * command-line argument. main takes a non-blocking file lock in a per-user folder so that only one
 * instance goes on to build the frame. In tray mode the constructor creates a MainUpdater and
 * installs a system-tray icon with a popup menu whose listeners all delegate to it. It then waits
 * until MainUpdater stops working and either shows settings or offers library installation. In
 * software-update mode a CopyFilesThread reports progress through a PropertyChangeSupport to a
 * modal ProgressBarDialog, and the process exits when the dialog returns.
 */
package com.st.microxplorer.plugins.updater;

import com.st.microxplorer.plugins.updater.engine.CopyFilesThread;
import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.engine.MainUpdater;
import com.st.microxplorer.plugins.updater.gui.AboutDialog;
import com.st.microxplorer.plugins.updater.gui.GuiConstants;
import com.st.microxplorer.plugins.updater.gui.ProgressBarDialog;
import com.st.microxplorer.plugins.updater.xml.XmlConstants;

import java.awt.AWTException;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The frame is never made visible; it is passed as owner to MainUpdater and ProgressBarDialog and
 * supplies the default font for the menu items, and the implemented interfaces let constants such
 * as Updater_StandAloneCte be used unqualified.
 */
public class StandAloneUpdater extends JFrame implements EngineConstants, GuiConstants, XmlConstants, PropertyChangeListener {

	private static final long serialVersionUID = 996283535826721346L;

	static final String SoftNameCte = "Updater for STM32Cube";

	static final String Menu_CheckUpdateCte = "Check for Updates";
	static final String Menu_NewInstallCte = "Install New Libraries...";
	static final String Menu_SettingCte = "Updater Settings";
	static final String Menu_AboutCte = "About";
	static final String Menu_Exit = "Exit";

	/**
	 * First-argument value that selects software-update mode instead of tray mode; an optional
	 * second argument picks the update type, which defaults to "MX".
	 */
	static final String Arg_SoftUpdateCte = "SoftUpdate";

	/**
	 * First-argument value for a start at operating-system login; it suppresses the connection
	 * prompt and library installation that a manual start offers when no ini file was created.
	 */
	static final String Arg_StartWindows = "StartWindows";

	/**
	 * Trayicon object
	 */
	private TrayIcon m_clTrayIcon;
	private SystemTray m_clSystemTray;

	/**
	 * Menu items
	 */
	private MenuItem m_clCheckUpdateMenu;
	private MenuItem m_clNewLibMenu;
	private MenuItem m_clSettingMenu;

	/**
	 * Normal and bold font
	 */
	private Font m_clNormalFont;
	/**
	 * Bold variant derived lazily in checkFont from the frame font, used to highlight the menu
	 * item the user should pick next.
	 */
	private Font m_clBoldFont;

	/**
	 * Image Icon
	 */
	private Image m_clIconImage;

	/**
	 * Object for all interface to database and download
	 */
	private MainUpdater m_clMainUpdater = null;
	/**
	 * Only set in software-update mode, while m_clMainUpdater is only set in tray mode, so the
	 * tray listeners depend on the tray path having run.
	 */
	private CopyFilesThread m_clMxCopyFiles = null;

	/**
	 * Object for progress bar dialog with abort possibility for long operation !
	 */
	private ProgressBarDialog m_clProgressBarDialog = null;
	/**
	 * Carries progress events from CopyFilesThread to the progress dialog, which is registered as
	 * its listener.
	 */
	private PropertyChangeSupport m_clProgressBarSignal;

	/**
	 * StandAloneUpdater Constructor
	 * 
	 */
	public StandAloneUpdater(String[] sArgumentsList) {
		super(SoftNameCte);
		String sArgumentName = "";

		// With no arguments the name stays empty, which selects tray mode.
		if (sArgumentsList.length != 0)
			sArgumentName = sArgumentsList[0];

		if (sArgumentName.equals(Arg_SoftUpdateCte) == false) {
			// If not software updater

			if (SystemTray.isSupported()) {

				// Create Tray bar Icon
				m_clIconImage = Toolkit.getDefaultToolkit().getImage(
						StandAloneUpdater.class.getResource("gui/update_manager.png"));
				// The version is prefixed with "UP.", the install path comes from
				// getApplicationPath with a trailing slash, and the database path is passed empty.
				if (m_clMainUpdater == null)
					m_clMainUpdater = new MainUpdater(this, Updater_StandAloneCte,
							"UP." + getVersion(), getApplicationPath(), "", m_clIconImage);

				m_clSystemTray = SystemTray.getSystemTray();

				// Create a popup menu components
				PopupMenu clPopupMenu = new PopupMenu();

				// Fill popup menu items
				updatePopupMenu(clPopupMenu);

				// Create tray icon
				m_clTrayIcon = new TrayIcon(m_clIconImage, SoftNameCte, clPopupMenu);

				// Let the system resize the image if needed
				m_clTrayIcon.setImageAutoSize(true);

				// Listen for mouse clicks on the tray icon
				m_clTrayIcon.addMouseListener(trayIconListener);

				// If the tray rejects the icon, the message is printed and startup continues
				// without the icon.
				try {
					m_clSystemTray.add(m_clTrayIcon);
					this.setVisible(false);
				} catch (AWTException clEvent) {
					System.out.println("unable to add to tray");
				}
				
				// Wait while the updater is working
				while (m_clMainUpdater.isWorking()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException clEvent) {
						clEvent.printStackTrace();
					}
				}
				
				// When MainUpdater reports the ini file was created, the settings dialog opens
				// with argument -1 and the menu fonts are refreshed.
				if (m_clMainUpdater.isIniFileCreated() == true) {
					m_clMainUpdater.settingDisplay(null, -1);
					checkFont();
				} else {
					if (sArgumentName.equals(Arg_StartWindows) == false) {
						// The connection is checked again after the settings dialog because the
						// user may have entered parameters there; installation is offered only if
						// the second check passes.
						if (m_clMainUpdater.checkProxyConnection() == false) {
							// Get connection parameters !
							m_clMainUpdater.settingDisplay(null, 1);
						}

						if (m_clMainUpdater.checkProxyConnection() == true) {
							// Only in case of manual start and not Windows re-start
							m_clMainUpdater.installNewLibraries(null);
							checkFont();
						}
					}
				}

			} else {
				System.out.println("system tray not supported");
			}
		} else {

			// Repeats the outer test; it always holds here because sArgumentName was taken from
			// index 0.
			if (sArgumentsList[0].equals(Arg_SoftUpdateCte)) {
				String sArgumentType = "MX";
				if (sArgumentsList.length > 1)
					sArgumentType = sArgumentsList[1];
				// If software updater
				System.out.println("Start Software Updater");
				// m_clIconImage is still null at this point, since the icon is only loaded in tray
				// mode.
				m_clProgressBarDialog = new ProgressBarDialog(this, this, m_clIconImage);
				m_clProgressBarSignal = new PropertyChangeSupport(this);
				m_clProgressBarSignal.addPropertyChangeListener(m_clProgressBarDialog);
				if (sArgumentType.equals("MX") == true)
					m_clProgressBarDialog.initProgressBar("STM32CubeMX Update", "Check Files ...");
				else
					m_clProgressBarDialog.initProgressBar("STM32CubeUpdater Update", "Check Files ...");
				// The thread starts before the modal dialog opens, so it can post progress while
				// startProgressBar blocks.
				m_clMxCopyFiles = new CopyFilesThread(m_clProgressBarSignal, sArgumentType);
				m_clMxCopyFiles.start();

				// this method will block until the progress window controller
				// indicates completion.
				m_clProgressBarDialog.startProgressBar(this, true);
				m_clProgressBarDialog.dispose();
				// The process exits here, so the close operation set after the branches only
				// matters in tray mode or when the tray is unsupported.
				System.exit(0);
			}

		}

		// Set call backs
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * property change event
	 */
	public void propertyChange(PropertyChangeEvent evt) {

	}

	/**
	 * Update Popup menu items
	 * 
	 * @param clPopupMenu
	 */
	private void updatePopupMenu(PopupMenu clPopupMenu) {

		/**
		 * Check Update menu item
		 */
		m_clCheckUpdateMenu = new MenuItem(Menu_CheckUpdateCte);
		// Items are added in this order: check, install, settings, separator, About, Exit; the
		// first three are kept in fields so checkFont can restyle them later.
		m_clCheckUpdateMenu.addActionListener(checkForUpdateListener);
		clPopupMenu.add(m_clCheckUpdateMenu);

		/**
		 * Install new libraries menu item
		 */
		m_clNewLibMenu = new MenuItem(Menu_NewInstallCte);
		m_clNewLibMenu.addActionListener(newLibrariesListener);
		clPopupMenu.add(m_clNewLibMenu);

		/**
		 * Updater setting menu item
		 */
		m_clSettingMenu = new MenuItem(Menu_SettingCte);
		m_clSettingMenu.addActionListener(updaterSettingListener);
		clPopupMenu.add(m_clSettingMenu);

		/**
		 * Separator
		 */
		clPopupMenu.addSeparator();

		/**
		 * About manu item
		 */
		MenuItem clMenuItem = new MenuItem(Menu_AboutCte);
		clMenuItem.addActionListener(aboutDialogListener);
		clPopupMenu.add(clMenuItem);

		/**
		 * Close menu item
		 */
		clMenuItem = new MenuItem(Menu_Exit);
		clMenuItem.addActionListener(exitListener);
		clPopupMenu.add(clMenuItem);
	}

	/**
	 * Update font for menu items
	 */
	private void checkFont() {
		// Fonts are resolved on first use because the frame font may still be null; while it is
		// null no styling is applied, and a later call tries again.
		if (m_clNormalFont == null) {
			m_clNormalFont = this.getFont();
			if (m_clNormalFont != null) {
				m_clBoldFont = m_clNormalFont.deriveFont(Font.BOLD);
			}
		}

		if (m_clNormalFont != null) {
			// Without a working connection the settings item is bolded to point the user there;
			// otherwise the install item is bolded.
			if (m_clMainUpdater.checkProxyConnection() == false) {
				m_clNewLibMenu.setFont(m_clNormalFont);
				m_clSettingMenu.setFont(m_clBoldFont);
			} else {
				m_clNewLibMenu.setFont(m_clBoldFont);
				m_clSettingMenu.setFont(m_clNormalFont);
			}

		}
	}

	/**
	 * Show an always-on-top message dialog of the specified type
	 * 
	 * @param sMessage
	 * @param sTitle
	 * @param iOption
	 *                message type, e.g. JOptionPane.PLAIN_MESSAGE,
	 *                JOptionPane.ERROR_MESSAGE, JOptionPane.INFORMATION_MESSAGE,
	 *                JOptionPane.WARNING_MESSAGE and JOptionPane.QUESTION_MESSAGE
	 */
	private static void showMessageDialog(String sMessage, String sTitle, int iOption) {
		// With a null parent the dialog is not tied to the hidden frame, and setting it
		// always-on-top keeps it in front of other windows.
		JOptionPane clOptionpane = new JOptionPane(sMessage, iOption);
		JDialog clDialog = clOptionpane.createDialog(null, sTitle);
		clDialog.setAlwaysOnTop(true);
		clDialog.setVisible(true);
	}

	/**
	 * Reads the version from the Maven pom.properties inside the jar, falls back to the build
	 * output folder and then to the fixed "4.0.0", and strips any "-RC" suffix.
	 */
	private String getVersion() {
		String version = null;

		InputStream clInputStream;
		Properties clProperties;
		try {
			// JAR file Update Source
			clInputStream = StandAloneUpdater.class.getClassLoader()
				.getResourceAsStream("META-INF/maven/com.st.microxplorer/updater/pom.properties");
			clProperties = new Properties();
			// When the resource is missing the stream is null, load throws, and control moves to
			// the file fallback.
			clProperties.load(clInputStream);
			version = clProperties.getProperty("version");
		} catch (Exception clException) {
			// File Update Source
			try {
				clInputStream = new FileInputStream("target/maven-archiver/pom.properties");
				clProperties = new Properties();
				clProperties.load(clInputStream);
				version = clProperties.getProperty("version");
			} catch (Exception clException1) {
				// Default version
				version = "4.0.0";
			}

		}

		// Cuts at the last "-RC", so for example "4.1.0-RC2" becomes "4.1.0".
		int i = version.lastIndexOf("-RC");
		if (i != -1)
			version = version.substring(0,i);
		
		return version;
	}
	
	/**
	 * Returns the folder that holds the running classes or jar, always ending in a slash; for
	 * example, a jar at /opt/up/updater.jar gives "/opt/up/".
	 */
	private static String getApplicationPath() {
		// Get Updater Application path
		String sPath = "";
		URL url = StandAloneUpdater.class.getProtectionDomain().getCodeSource().getLocation();

		URI uri = null;
		try {
			File file = null;
			try {
				// toURI decodes escapes such as %20 in the path; if the conversion or File
				// creation fails, the raw URL path is used instead.
				uri = url.toURI();
				file = new File(uri);

			} catch (Exception e) {
				// Fallback to the URL path
				file = new File(url.getPath());
			}

			// A class-folder run yields the folder itself, while a jar run yields the jar's parent
			// folder.
			if (file.isDirectory()) {
				sPath = file.getPath();
			} else {
				// Jar file: use its parent folder
				sPath = file.getParentFile().getPath();
			}

		} catch (IllegalArgumentException ex) {
			System.out.println(
				uri.getPath() + " URI could not be loaded (Network path,...) ?: " + ex.getMessage());

			// Fallback to current execution dir
			sPath = System.getProperty("user.dir").replace("\\", "/");
		} finally {
			// Printed in finally, so the chosen path is logged on both the normal and the fallback
			// route.
			System.out.println("Using Application install path:" + sPath);
		}

		return sPath + "/";
	}

	/**
	 * Listener for check new updates
	 */
	private ActionListener checkForUpdateListener = new ActionListener() {
		// Without a configured connection the user is warned and sent to settings in mode 1; the
		// check is then repeated, so the update runs only if the dialog supplied working
		// parameters.
		public void actionPerformed(ActionEvent clActionEvent) {
			if (m_clMainUpdater.checkProxyConnection() == false) {
				showMessageDialog(
					"You need to set 'Connection Parameters' before using Check for Updates", "STM32Cube Updater",
					JOptionPane.WARNING_MESSAGE);
				m_clMainUpdater.settingDisplay(null, 1);
				checkFont();
			}

			if (m_clMainUpdater.checkProxyConnection() == true) {
				m_clMainUpdater.checkForUpdate(null, false);
			}
		}
	};

	/**
	 * Listener for install new libraries
	 */
	private ActionListener newLibrariesListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			// Same guard as the check listener, ending in library installation instead.
			if (m_clMainUpdater.checkProxyConnection() == false) {
				showMessageDialog(
					"You need to set 'Connection Parameters' before Install New Libraries", "STM32Cube Updater",
					JOptionPane.WARNING_MESSAGE);
				m_clMainUpdater.settingDisplay(null, 1);
				checkFont();
			}

			if (m_clMainUpdater.checkProxyConnection() == true) {
				m_clMainUpdater.installNewLibraries(null);
			}
		}
	};

	/**
	 * Listener for display setting window
	 */
	private ActionListener updaterSettingListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			// Opens settings with -1 rather than the 1 used when the connection is missing, then
			// refreshes the fonts because the connection state may have changed.
			m_clMainUpdater.settingDisplay(null, -1);
			checkFont();
		}
	};

	/**
	 * Listener for about window
	 */
	private ActionListener aboutDialogListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			new AboutDialog(this, null, getVersion());
		}
	};

	/**
	 * Listener for exit
	 */
	private ActionListener exitListener = new ActionListener() {
		public void actionPerformed(ActionEvent clActionEvent) {
			// Exit is refused while MainUpdater is busy, so a running operation is not cut off.
			if (m_clMainUpdater.isWorking() == false)
				System.exit(0);
			else
				showMessageDialog(
					"Updater is already in use.\n"
							+ "Check if an Updater windows is already open and close it.\n",
					"STM32Cube Updater", JOptionPane.WARNING_MESSAGE);

		}
	};

	/**
	 * Listener for mouse button action on tray icon
	 */
	private MouseListener trayIconListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent clMouseEvent) {
			// A left click installs libraries when a connection exists and otherwise opens
			// settings; any other button only refreshes the fonts, so the popup shows the current
			// highlight.
			if (clMouseEvent.getButton() == MouseEvent.BUTTON1) {
				// Left button
				if (m_clMainUpdater.checkProxyConnection() == false) {
					// Get connection parameters !
					m_clMainUpdater.settingDisplay(null, 1);
					checkFont();
				} else {
					m_clMainUpdater.installNewLibraries(null);
				}

			} else {
				// Other buttons
				checkFont();
			}

		}
	};

	/**
	 * Main method for create an instance of Stand Alone Updater
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		boolean bRet = false;
		RandomAccessFile clRandomFile = null;
		FileLock clFileLock = null;
		try {
			// set the look and feel of the software

			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception clEvent) {
			System.out.println("Unable to set LookAndFeel");
		}

		// The lock file lives in a hidden folder under the user's home, which is created if
		// absent.
		String sUpdaterUserDir = System.getProperty("user.home") + "/.stm32cubeup/";
		File clFileDir = new File(sUpdaterUserDir);
		if (clFileDir.exists() == false)
			clFileDir.mkdirs();
		try {
			// tryLock returns null instead of blocking when another process holds the lock;
			// neither the file nor the lock is closed here, so the lock stays held for the life of
			// the process.
			clRandomFile = new RandomAccessFile(sUpdaterUserDir + "lockupdater.txt", "rw");
			FileChannel clFileChannel = clRandomFile.getChannel();
			// get exclusive lock!
			clFileLock = clFileChannel.tryLock();

			if (clFileLock == null) {
				showMessageDialog(
					"STM32Cube Updater is already using and is on Tray.", "STM32Cube Updater",
					JOptionPane.ERROR_MESSAGE);
			} else
				bRet = true;

		} catch (IOException clException) {
			System.err.println(clException.getMessage());
		}
		// After an I/O error bRet stays false and no frame is created.
		if (bRet == true) {
			// Create StandAloneUpdater object
			new StandAloneUpdater(args);
		}
	}
}
