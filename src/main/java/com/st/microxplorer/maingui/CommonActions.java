package com.st.microxplorer.maingui;

import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.mcuselector.McuMultiScanDialog;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;

import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Handles the shared project menu actions (new, load, save, save as, close, about, help, exit) and
 * the "menu" and "open" console commands. It also keeps the current project file name and path.
 */
public class CommonActions implements DoAction, McuChangeEvents {

	/*
	 * Indexes of the actions in tabOfActions
	 */
	public final int SAVE_ACTION =0;//Index where the save action is put in tabOfActions
	public final int NEW_ACTION =1;//Index where the new action is put in tabOfActions
	public final int SAVE_AS_ACTION =2;//Index where the save as action is put in tabOfActions
	public final int LOAD_ACTION =3;//Index where the load action is put in tabOfActions
	public final int CLOSE_ACTION =4;//Index where the close action is put in tabOfActions
	public final int GENERATE_CODE_ACTION =5;//Index where the generate code  action is put in tabOfActions
	/**
	 * Index 6 is never filled, and neither are 11 to 14, so getAction returns null for those
	 * slots.
	 */
	public final int ABOUT_ACTION =7;//Index where the about  action is put in tabOfActions 
	public final int HELP_ACTION =8;//Index where the help action is put in tabOfActions
	public final int EXIT_APPLI =9;//Index where the exit application action is put in tabOfActions
	public final int GENERATE_REPORT =10;//Index where the report action is put in tabOfActions

	/*
	 * =============================================================
	 * Inner members
	 */
	
	//--------- actions for menu------------------
	private static final String PropertyName_FilePathNameCte = "FileManager.FilePathName";
	
	//Project Manager plugin name and task id used to delegate the save as action.
	private static final String ProjectManager_PluginNameCte = "Project Manager";
	private static final int ProjectManager_saveAsIocFileCte = 2;
	
	//Holder of the actions for Menu
	private ActionView saveConfigAction;
	private ActionView newConfigAction;
	private ActionView saveConfigActionAs;
	private ActionView loadConfigAction;
	private ActionView closeConfigAction;
	private ActionView generateCodeAction;
	private ActionView aboutAction;
	private ActionView helpAction;
	private ActionView generateReport;
	private ActionView exitApp;

	//Holder of (Most Recent Used) MRU List of file
	private MRUList mruList = null;

	/**
	 * Container of  actions
	 */
	AbstractAction[] tabOfActions;
	private final int MAX_ACTIONS = 15;

	/**
	 * Name of default file to save configuration(Untitled.ioc)
	 */
	private String strDefaultConfig = "Untitled";
	
	/**
	 * Specify if there is no save operation been done
	 */
	private boolean firstSave = false;

	/**
	 * Holder of the config file name
	 */
	private String strConfigFile = strDefaultConfig;
	
	/**
	 * Starts as the bare default name and is also the file preselected in the load and save
	 * choosers. The constructor replaces it with the last path stored in preferences, if there is
	 * one.
	 */
	private String strPathFile = strDefaultConfig;
	
	/**
	 * Reference on frame with full view capacities
	 */
	IMainframe mFrame;
	private Image dlgIcon;

	/**
	 * Constructor
	 * @param mainFrame full view capable object
	 */
	CommonActions(final IMainframe mainFrame) {
		initCommonActions(mainFrame);
	}

	
	public String getConfigPath() {
		return strPathFile;
	}
	
	public void setConfigPath(String strPathFile) {
		this.strPathFile = strPathFile;
	}

	
	public String getConfigFile() {
		return strConfigFile;
	}

	public void setConfigFile(final String strConfigFile) {
		this.strConfigFile = strConfigFile;
	}

	public boolean isFirstSave() {
		return firstSave;
	}

	/**
	 * A new project has no file yet: the path is left unchanged and firstSave is set, so its first
	 * Save goes through Save As with the previous path preselected.
	 */
	public void setFirstSave() {
		strConfigFile = strDefaultConfig;
		firstSave = true;
		mFrame.UpdateCaption();
	}
	
	/**
	 * Get one of the available actions 
	 * 
	 * @param action
	 *            valid index values are 0 to MAX_ACTIONS -1
	 * @return action or null if index exceed last value
	 */
	public AbstractAction getAction(final int action) {
		// Any index below MAX_ACTIONS reads the array directly, so an unfilled slot comes back as
		// null here as well.
		if (action < MAX_ACTIONS) {
			return tabOfActions[action];
		}
		return null;
	}

	public boolean loadConfigurationFile(final String file) {
		File testFile = new File(file);
		// A missing file only shows an error and returns false. The MRU listener uses that false
		// to drop the entry.
		if (!testFile.exists()) {
			GuiUtils.showOptionDialog(mFrame.getRootFrame(),file + " doesn't exist", "Error: Load Project", JOptionPane.CLOSED_OPTION, JOptionPane.OK_OPTION,dlgIcon);
			return false;

		}

		MainPanel mainPanel = mFrame.getMainPanel();
		boolean bLoaded = mainPanel.LoadConfig(file);
		if (bLoaded == true) {
			/*
			 * Save file Name Update title Enable all save action
			 */
			File filePath = new File(file);
			// Name and path are set before UpdateCaption so the title shows the loaded file.
			strConfigFile = filePath.getName();
			strPathFile = file;
			mFrame.UpdateCaption();
			enableConfigMenus(true);
			if (mruList != null) {
				mruList.addToMRUList(strPathFile);
			}
			Mcu curmcu = Mcu.getMcu();

			// The selection list is rebuilt with only the loaded MCU, no required peripherals and
			// no filter.
			McuInfo mcuinfo = new McuInfo(curmcu.getFamily(), curmcu.getMcuSubFamily(), curmcu.getName(), curmcu.getPackage());
			mcuinfo.setRefName(curmcu.getName());
			ArrayList<McuInfo> selection = new ArrayList<McuInfo>();
			selection.add(mcuinfo);

			mainPanel.updateMcuSelectionList(selection, new ArrayList<>(), false);

			// A loaded project already has a path, so Save writes there without asking.
			firstSave = false; // first save is useless

			// Configuration is done, all plugin must upgrade theirs data
			Mcu.getMcu().getExternalBoundSupport().firePropertyChange("endLoadConfig", "don't care", "never mind");
			// Remember the path in preferences
			IOConfigurator.getPreferencesAccessor().writeString(PropertyName_FilePathNameCte, strPathFile);
		}
		return bLoaded;
	}

	public void addMRUListMenu(final JMenu menuMRU) {
		ToolPreferences prefs = mFrame.getPreferencesAccessor();
		mruList = new MRUList(menuMRU, prefs);
		mruList.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				// Only "Load MRUFile" events coming from an MRUList are handled here.
				if (evt.getSource() instanceof MRUList && evt.getPropertyName().compareTo("Load MRUFile") == 0) {
					if (askToCancel("Load MRUFile")) {
						return;
					}
					String file = (String) evt.getNewValue();
					// An entry is removed only when the load fails. If the user cancels at the
					// save prompt, the entry stays.
					if (!loadConfigurationFile(file)) {
						if (mruList != null) {
							mruList.removeFromMruList(file);
						}
					}
				}
			}
		});

	}

	/**
	 * Enable or disable the Save, Save As and Close menus
	 * 
	 * @param state true to enable, false to disable
	 */
	public void enableConfigMenus(boolean state) {
		getAction(SAVE_ACTION).setEnabled(state);
		getAction(SAVE_AS_ACTION).setEnabled(state);
		getAction(CLOSE_ACTION).setEnabled(state);
	}
/**
 * Offer to save a modified project, then leave the application unless the user cancels
 */
	public void doExit() {
		if (askToCancel("Exit")) {
			return;
		}
		// The process ends right after the prompt, with status 0.
		System.exit(0);
	}

	/**
	 * Open an entry from Mcu Projects List
	 * @param idx Index of the project in list (>=0)
	 * @param ask true, ask to user in case of modification on current config
	 */
	public boolean openAnMcuScanItem(int idx, boolean ask) {
		// The New action's name is used as the caller, so the save prompt is titled after it.
		String caller = (String) newConfigAction.getValue(Action.NAME);
		if (ask && askToCancel(caller)) {
			return false;
		}
		boolean bOk = mFrame.getMainPanel().newMcuScanConfig(idx);
		if (bOk) {
			// MainPanel.newConfig has made it a new project (setFirstSave)
			enableConfigMenus(true);
		}

		return bOk;
	}

	/*
	 * =========================================================================
	 * Overwrite implementation of what to do for common action : Save, New, load
	 * and exit
	 */
	@Override
	public void doAction(final String action, final ActionEvent e) {
		// Matching uses reference equality, so nameID must be the same String object stored as the
		// action's NAME; an equal copy matches nothing.
		if (action == saveConfigAction.getValue(Action.NAME)) {
			SaveConfig();
		}
		else
			if (action == newConfigAction.getValue(Action.NAME)) {

				if (askToCancel(action)) {
					return; // action is cancelled
				}
				// show Mcu selector
				McuMultiScanDialog dlg = new McuMultiScanDialog(mFrame, "New Project");
				// On ne fait rien si on annule la selection des MCUs
				if (!dlg.cancelled()) {
					MainPanel mainPanel = mFrame.getMainPanel();
					mainPanel.updateMcuSelectionList(dlg.getListofMcuScan(), dlg.getListofRequiredPeripheral(),dlg.isFiltered());

					// selection should be in [ 0 -> size[
					if (dlg.getSelectedItem() != -1) {
						openAnMcuScanItem(dlg.getSelectedItem(), false);
					}
				}
			}
			else
				if (action == saveConfigActionAs.getValue(Action.NAME)) {
					saveConfigAs();
				}
				else
					if (action == loadConfigAction.getValue(Action.NAME)) {
						if (askToCancel(action)) {
							return; // action is cancelled
						}
						JFileChooser fileChooser = new JFileChooser();
						fileChooser.setDialogTitle("Load Project ...");

						fileChooser.setFileFilter(new IoConfigExtension());
						fileChooser.setSelectedFile(new File(strPathFile));

						int test = 0;

						test = fileChooser.showOpenDialog(mFrame.getRootFrame());
						// Load the selected file if the user approved
						if (test == JFileChooser.APPROVE_OPTION) {
							File file = fileChooser.getSelectedFile();
							loadConfigurationFile(file.getPath());
						}
					}
					else if (action == closeConfigAction.getValue(Action.NAME)) {
						if (askToCancel(action)) {
							return; // action is cancelled
						}
						MainPanel mainPanel = mFrame.getMainPanel();
						// Both name and path go back to the default, so later choosers preselect
						// "Untitled".
						strConfigFile = strDefaultConfig;
						strPathFile = strDefaultConfig;
						mainPanel.closeConfig();

						mFrame.UpdateCaption();

						enableConfigMenus(false);

						// After closing there is nothing to save, and Save is disabled anyway.
						firstSave = false; // first save is useless
					}
						else
							if (action == generateCodeAction.getValue(Action.NAME))
							{
								// nothing to do here
							}
							else
								if (action == generateReport.getValue(Action.NAME))
								{
									// nothing to do here
								}
									else
										if (action == aboutAction.getValue(Action.NAME)) {
											System.out.println("Db Path : " + IOConfigurator.getDataBaseInstallationPath());
											new About(mFrame);
										}
											else
												if (action == helpAction.getValue(Action.NAME)) {
													MainPanel mainPanel = mFrame.getMainPanel();
													mainPanel.callHelp("");
												}
													else if (action == exitApp.getValue(Action.NAME)) {
														doExit();
													}

	}

	/*
	 * =========================================================================
	 * Private services
	 */

	/**
	 * Initialize the common actions
	 */
	private void initCommonActions(IMainframe mainFrame) {

		mFrame = mainFrame;

		// The frame icon is reused for every dialog. When the frame has none, the default icon is
		// given to the frame too.
		dlgIcon = mFrame.getRootFrame().getIconImage();

		if (dlgIcon == null) {
			dlgIcon = GuiUtils.getMicroXplorerIcon();
			mFrame.getRootFrame().setIconImage(dlgIcon);
		}

		//Retrieve the last used project path from preferences (if not, keep the default configuration file name)
		String sPath = IOConfigurator.getPreferencesAccessor().readString(PropertyName_FilePathNameCte, "");
		// An empty stored value keeps the default name as the path.
		if (sPath.isEmpty() == false) {
			strPathFile = sPath;
		}
		// The "menu" command takes one argument and stops at the first action that accepts it as
		// its name. Unfilled slots are skipped.
		CommandLineManager.addCommand("menu", "menu <menu string item>", 1, new CommandLineListener() {
			public boolean onCommandEntered(String[] args) {
				for (int i = 0; i < tabOfActions.length; i++) {
					ActionView cur = (ActionView) tabOfActions[i];
					if (cur != null && cur.performAction(args[0])) {
						return true;
					}
				}
				return false;
			}
		});

		CommandLineManager.addCommand("open", "open <iocfile>: open a ioc config file", 1, new CommandLineListener() {
			public boolean onCommandEntered(String[] args) {
				return loadConfigurationFile(args[0]);
			}
		});
		
		/* Build the actions of the common bar */
		tabOfActions = new AbstractAction[MAX_ACTIONS];
		saveConfigAction = new ActionView(this, "Save Project", IconsList.Save.getIcon(15, 15), "Save the current project", 'S', KeyEvent.CTRL_DOWN_MASK);
		tabOfActions[SAVE_ACTION] = saveConfigAction;
		newConfigAction = new ActionView(this, "New Project ...", IconsList.New.getIcon(15, 15), "Create a new project", 'N', KeyEvent.SHIFT_DOWN_MASK);
		tabOfActions[NEW_ACTION] = newConfigAction;
		saveConfigActionAs = new ActionView(this, "Save Project As ...", IconsList.SaveAs.getIcon(15, 15), "Save the project in a new file", 'A', KeyEvent.CTRL_DOWN_MASK);
		tabOfActions[SAVE_AS_ACTION] = saveConfigActionAs;
		loadConfigAction = new ActionView(this, "Load Project ...", IconsList.Open.getIcon(15, 15), "Load a project", 'L', KeyEvent.SHIFT_DOWN_MASK);
		tabOfActions[LOAD_ACTION] = loadConfigAction;
		closeConfigAction = new ActionView(this, "Close Project", "Close current project", 'C', KeyEvent.CTRL_DOWN_MASK);
		tabOfActions[CLOSE_ACTION] = closeConfigAction;
		generateCodeAction = new ActionView(this, "Generate Code...", IconsList.CodeGeneration.getIcon(15, 15), "Generate source code files", 'G', KeyEvent.SHIFT_DOWN_MASK);
		tabOfActions[GENERATE_CODE_ACTION] = generateCodeAction;
		aboutAction = new ActionView(this, "About ...", IconsList.About.getIcon(15, 15), "About STM32CubeMX", 'A', KeyEvent.SHIFT_DOWN_MASK);
		tabOfActions[ABOUT_ACTION] = aboutAction;
		helpAction = new ActionView(this, "Help Content", "Display the Help", IconsList.Help.getIcon(15, 15), KeyStroke.getKeyStroke("F1"));
		tabOfActions[HELP_ACTION] = helpAction;
		exitApp = new ActionView(this, "Exit", "Exit STM32CubeMX", 'X', KeyEvent.CTRL_DOWN_MASK);
		tabOfActions[EXIT_APPLI] = exitApp;
		generateReport = new ActionView(this, "Generate Report", IconsList.ReportGeneration.getIcon(15, 15), "Generate the project report", 'R', KeyEvent.CTRL_DOWN_MASK);
		tabOfActions[GENERATE_REPORT] = generateReport;
	}

	/**
	 * Before any save or load, Save behaves as Save As. After that it overwrites strPathFile
	 * without asking.
	 */
	public boolean SaveConfig() throws HeadlessException {
		boolean result;
		if (firstSave) {
			//Ask user what is the name 
			result = saveConfigAs(); // first save
		} else {
			MainPanel mainPanel = mFrame.getMainPanel();
			result = mainPanel.saveConfig(strPathFile);
		}
		return result;
	}

	/*
	 * =========================================================== Private
	 * Services
	 */

	/**
	 * Ask user if current config file should be saved before processing
	 * 
	 * @return true if caller must be cancelled
	 */
	private boolean askToCancel(String caller) {
		MainPanel mainPanel = mFrame.getMainPanel();
		int answer;
		if (mainPanel.isModified()) {

			// YES saves first and cancels the caller if the save fails. NO goes on without saving.
			// Cancel or closing the dialog cancels the caller.
			answer = GuiUtils.showOptionDialog(mFrame.getRootFrame(),"Project " + getConfigFile() + " has been modified would you like to save the project ?", "Warning: " + caller, JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.CANCEL_OPTION, dlgIcon);
			if (answer == JOptionPane.YES_OPTION) {
				if (SaveConfig() == false) {
					return true; // in case of failure during save
				}
			}
			else if (answer != JOptionPane.NO_OPTION) {
				return true; // cancel
			}
		}
		return false;
	}

	/**
	 * Save config under another file
	 */
	public boolean saveConfigAs() throws HeadlessException {
		//Ask user what is the name 
		boolean bSaveAsDone = false;

		//Find Project Manager Plugin and do Save As with it's file chooser if available...
		PluginView clProjectManager = IOConfigurator.getIMainFrame().getMainPanel().getPlugin(ProjectManager_PluginNameCte);
		if (clProjectManager != null) {
			// Task id 2 asks the Project Manager plugin to run its own Save As. When it returns
			// true, this method neither updates strPathFile nor writes the preference.
			bSaveAsDone = (Boolean) clProjectManager.getSpecificTask(ProjectManager_saveAsIocFileCte, null);
		}
		//If the Project Manager plugin is missing or did not save, do it with mainframe file chooser
		if (bSaveAsDone == false) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setDialogTitle("Save Project As...");
			IoConfigExtension ioconfExt = new IoConfigExtension();
			fileChooser.setFileFilter(ioconfExt);
			fileChooser.setSelectedFile(new File(strPathFile));
			int test = 0;

			test = fileChooser.showSaveDialog(mFrame.getRootFrame());
			if (test == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				String strFileName = file.getName();

				// The extension is checked on the file name only, so dots in folder names are
				// ignored.
				int i = strFileName.lastIndexOf('.');

				FileFilter ff = fileChooser.getFileFilter();

				String strExt = "";
				// ".ioc" is appended only when the name has no dot and the ioc filter is still
				// selected. "board" becomes "board.ioc", while "board.v2" is kept as is.
				if (i == -1) // No extension found
				{
					if (ff instanceof IoConfigExtension) {
						strExt = "." + ioconfExt.getExtension();
					}

				}
				file = new File(file.getPath() + strExt);

				// The overwrite check runs after the extension is added, so it tests the file that
				// will actually be written. Declining returns false and saves nothing.
				if (file.exists()) {
					int answer = GuiUtils.showOptionDialog(mFrame.getRootFrame(),file.getPath() + " project already exists would you like to overwrite it ?", "Warning: Save Project As", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE, mFrame.getRootFrame()
							.getIconImage());

					if (answer != JOptionPane.YES_OPTION) {
						return false;
					}
				}

				bSaveAsDone = saveConfigAs(file.getName(), file.getPath()); // config saved!

				if (bSaveAsDone == true) {
					// Remember the path in preferences
					IOConfigurator.getPreferencesAccessor().writeString(PropertyName_FilePathNameCte, strPathFile);
				}
			}
		}
		return bSaveAsDone;
	}

	/**
	 * Save config under another file
	 */
	public boolean saveConfigAs(String sFileName, String sFullPathName) throws HeadlessException {
		MainPanel mainPanel = mFrame.getMainPanel();
		boolean bSaved = mainPanel.saveConfig(sFullPathName);
		if (bSaved) {
			strConfigFile = sFileName;
			strPathFile = sFullPathName;
			firstSave = false;
			mFrame.UpdateCaption();
			if (mruList != null) {
				mruList.addToMRUList(strPathFile);
			}
		}
		return bSaved;
	}

	/*
	 * Inner class to define .ioc file extension (IO Config)
	 */
	class IoConfigExtension extends FileFilter {
		private String strIoConfExt = "ioc";
		private String strIoConfdescr = "STM32CubeMX project Files (." + strIoConfExt + ")";

		public String getExtension() {
			return strIoConfExt;
		}

		@Override
		public boolean accept(final File f) {
			if (f.isDirectory()) {
				return true;
			}

			String extensions = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			// The dot must be neither first nor last: ".ioc" and "a." are rejected. The comparison
			// ignores case, so "A.IOC" is accepted.
			if (i > 0 && i < s.length() - 1) {
				extensions = s.substring(i + 1).toLowerCase();
			}

			return extensions != null && extensions.compareToIgnoreCase(strIoConfExt) == 0;
		}

		@Override
		public String getDescription() {
			return strIoConfdescr;
		}
	}

	/*
	 * Inner class to define .c file extension (Source Files)
	 */
	class SourceExtension extends FileFilter {
		private String strSrcExt = "c";
		private String strSrcdescr = "Sources Files (." + strSrcExt + ")";

		@Override
		public boolean accept(final File f) {
			if (f.isDirectory()) {
				return true;
			}

			String extensions = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			if (i > 0 && i < s.length() - 1) {
				extensions = s.substring(i + 1).toLowerCase();
			}

			return extensions != null && extensions.compareToIgnoreCase(strSrcExt) == 0;
		}

		@Override
		public String getDescription() {
			return strSrcdescr;
		}
	}

}
