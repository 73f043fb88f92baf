/*
 * Builds the application's central Swing panel and keeps the plugin views in step with the current
 * MCU configuration. The constructor discovers plugins and sorts them into tabbed views (those
 * with a UI) and menu-only contributors. It then wires a tab listener that hands the menu bar,
 * tool bars and output tabs to the selected view, and registers console commands. New, load, save
 * and close go through the shared Mcu object, which fires property change events back here:
 * "changeConfig" swaps the startup panel for the views tabs, "CloseConfig" swaps it back, and
 * several edit events set the modified flag. The center area is a vertical split with the outputs
 * pane below, and its divider is collapsed whenever outputs are hidden.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.codegenerator.CodeGenerator;
import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.plugin.IPluginMainPanel;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main panel: tool bars, the center panel (startup panel or plugin views)
 * and the output panel. Plugins are registered through registerView.
 */
public class MainPanel extends JPanel implements PropertyChangeListener, McuChangeEvents, IPluginMainPanel {
    /**
     * Looked up by exact name through getPlugin in LoadConfig, so it must equal the getName of the
     * plugin that checks project files.
     */
    private final static String ProjectManager_PluginNameCte = "Project Manager";
    /**
     * Task id passed to getSpecificTask in LoadConfig; the result is cast to Boolean, so the
     * plugin must answer this id with a Boolean.
     */
    private final static int ProjectManager_getLoadedFileDbVersionCte = 1;

    private OutputsTabPane outputsTabPane;   /*Needs to be known by the plugin */
    private JTabbedPane viewsTabPane;      //tabs holding the plugin views
    private JSplitPane centerPanel;
    /**
     * Filled by registerView with plugins whose getUI is not null; these get tabs and are told to
     * resize, load and save.
     */
    List<PluginView> listOfPluginView;/* contain a container, hence a panel/dialog/whatever that can be put in the main pane tab*/
    /**
     * Filled by registerView with plugins whose getUI is null; only their menus, tool bars and
     * output tabs are shown, through setDefaultEnvironment.
     */
    List<PluginView> listOfPluginMenu;/* Contains menu to register to the main menu) */
    private ToolBars toolBarsPanel;

    /**
     * The Mcu singleton; this panel listens to it, and its "changeConfig" and "CloseConfig" events
     * drive what the center panel shows.
     */
    private Mcu currentMCU;
    /**
     * Created lazily by getFamilyDBManager; setting it back to null makes the next call build and
     * load a new one.
     */
    private ApiDbFamilies apiFamilyDBMgr = null;

    /**
     * Stored by setWizzardMode and re-applied on each "changeConfig" event.
     */
    private boolean bWizzardMode;
    /**
     * True from a "changeConfig" event until a "CloseConfig" event; getCurrentMCU returns an empty
     * name while it is false.
     */
    private boolean bConfigLoaded = false;
    private McuSelectorResult mcuSelection;
    /**
     * The split pane's own divider width, saved before it is set to zero so setOutputTabVisible
     * can restore it.
     */
    private int dividerSize;
    private boolean modifiedFlag = false;
    private IMainframe pFrame;

    private ColorsManager colorsMgr;

    private StartupPanel bkgPanel;
    private ChangeListener viewTabPaneChangeListener;
    /**
     * Tab index of the plugin last activated; the tab listener deactivates this plugin before it
     * reads the new selection.
     */
    private int idxForActivePlugin = 0;

    /**
     * Order matters here: the tool bars and outputs pane must exist before plugins register,
     * because registerView and setDefaultEnvironment reset and fill them.
     */
    public MainPanel(IMainframe parentFrame) {
        System.out.println("HeapMemory: " + UtilMem.getTotalHeapMemory());

        mcuSelection = new McuSelectorResult();
        this.setLayout(new java.awt.BorderLayout());
        pFrame = parentFrame;

        currentMCU = Mcu.getMcu();
        Mcu.setApplicationPath(IOConfigurator.getDataBaseInstallationPath(), true);

        colorsMgr = new ColorsManager();

        toolBarsPanel = new ToolBars(parentFrame);
        add(toolBarsPanel, BorderLayout.NORTH);

        outputsTabPane = new OutputsTabPane(this);
        outputsTabPane.displayHelpInModelessDialog(true);
        listOfPluginMenu = new ArrayList<PluginView>();
        listOfPluginView = new ArrayList<PluginView>();


        //plugin part
        List<PluginView> listOfPluginViewTemp = PluginManage.PluginDiscovery(this, IOConfigurator.isDebugMode(), IOConfigurator.getApplicationInstallationPath(), IOConfigurator.getPluginNoLoad());
        // setDefaultEnvironment runs once after all plugins are registered, and only when
        // discovery found at least one.
        if (!listOfPluginViewTemp.isEmpty()) {
            for (int iCount = 0; iCount < listOfPluginViewTemp.size(); iCount++) {
                registerView(listOfPluginViewTemp.get(iCount));
            }

            setDefaultEnvironment(); //every plugin has registered now, this change the pane and the panel that show menu/outputs
        }

        // Created after registration because updateViewsTabPane builds one tab per visible entry
        // of listOfPluginView.
        viewsTabPane = new JTabbedPane();
        viewsTabPane.setName("ViewsTabPane");
        viewsTabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        updateViewsTabPane();

        // Handles every selection change of the views tabs, including those caused by adding or
        // removing tabs.
        viewTabPaneChangeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {

                // Skipped when no tabs exist, since the lookups below read tab titles by index.
                if (viewsTabPane.getTabCount() > 0) {
                    // Resets menus, tool bars and outputs to the menu-only contributions, so the
                    // old view's items go before the new view adds its own.
                    setDefaultEnvironment();
                    // The previous plugin is fetched by the saved index, then the saved index
                    // moves to the new selection before the new plugin is fetched.
                    PluginView plugin = getSelectedPluginView(idxForActivePlugin);
                    plugin.deactivatePlugin();
                    idxForActivePlugin = viewsTabPane.getSelectedIndex();
                    // The lookup matches the tab title against plugin names, which works because
                    // updateViewsTabPane titles each tab with getName.
                    plugin = getSelectedPluginView();
                    plugin.updateMenuBar(pFrame.getMxpMenuBar());
                    plugin.updateToolBars(toolBarsPanel);
                    toolBarsPanel.repaint();
                    plugin.updateOutputTab(outputsTabPane);
                    plugin.activatePlugin();
                }
            }
        };
        viewsTabPane.addChangeListener(viewTabPaneChangeListener);

        bkgPanel = new StartupPanel(pFrame);

        // Shows the startup panel on top until a configuration is loaded, with the outputs pane
        // below.
        centerPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, bkgPanel, outputsTabPane);
        dividerSize = centerPanel.getDividerSize();
        centerPanel.setContinuousLayout(false);
        // A weight of 1.0 gives all extra height to the top component when the window grows.
        centerPanel.setResizeWeight(1.0D);
        setOutputTabVisible(false);

        add(centerPanel, BorderLayout.CENTER);

        setWizzardMode(true);

        // Registered before closeConfig so any event fired while closing reaches this panel.
        currentMCU.addPropertyChangeListener(this);

        closeConfig();

        // Each command takes one argument, args[0]; "load" creates a configuration from an MCU
        // name with empty family, package and reference.
        CommandLineManager.addCommand("load", "load <mcu>: open mcu xml file", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return newConfig("", args[0], "", "");
            }
        });

        CommandLineManager.addCommand("config load", "load < file>: open saved config", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return LoadConfig(args[0]);
            }
        });

        CommandLineManager.addCommand("config save", "save < file>: save config", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return saveConfig(args[0]);
            }
        });

        CommandLineManager.addCommand("load", "load <mcu>: open mcu xml file", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                return newConfig("", args[0], "", "");
            }
        });

        CommandLineManager.addCommand("generate code", "generate code <path>", 1, new CommandLineListener() {
            @Override
            public boolean onCommandEntered(String[] args) {
                try {
                    // The status is preset to "DONE", so a run that never changes it reports
                    // success; "WARNING" also returns true and any other status returns false.
                    CodeGenerator.setStatus("DONE","");
                    // Views hand their templates to the generator before it runs.
                    setSpecificCodeInputs();

                    CodeGenerator.generateCode(args[0], IOConfigurator.getDataBaseInstallationPath());

                    String status = CodeGenerator.getStatus();
                    switch (status) {
                        case "DONE":
                            System.out.println("Code succesfully generated under " + args[0]);
                            return true;
                        case "WARNING":
                            System.out.println("Code generated with a warning under " + args[0]);
                            return true;
                        default:
                            System.out.println("Error " + status + " generating code under " + args[0]);
                            break;
                    }
                    return false;
                } catch (Exception e) {
                    System.out.println("Exception in code generation " + e);
                    return false;
                }
            }
        });

    }

    // Opens the user manual PDF; if that fails, shows the help tag in the output panel
    @Override
    public void callHelp(String string) {
        // When Desktop is not supported nothing is shown; the help tag appears only when opening
        // the PDF throws.
        if (Desktop.isDesktopSupported()) {
            try {
                File myFile = new File(IOConfigurator.getHelpInstallationPath() + "UM1718.pdf");
                Desktop.getDesktop().open(myFile);
            } catch (Exception ex) {
                if (!outputsTabPane.isVisible()) {
                    setOutputTabVisible(true);
                }
                outputsTabPane.showHelpTag(string);
            }
        }
    }

    /**
     * The views hand their specific templates (the IP plug-ins' ones) to the code generator.
     */
    public void setSpecificCodeInputs() {
        // Only plugins with a UI are asked; menu-only plugins give no code inputs.
        for (PluginView plugin : listOfPluginView) {
            plugin.setSpecificCodeInputs();
        }
    }

    public List<PluginView> getPlugins() {
        return listOfPluginView;
    }

    public List<PluginView> getPluginsMenu() {
        return listOfPluginMenu;
    }

    /**
     * Searches the menu-only list first, then the views; bFound stops both loops at the first
     * exact name match, and null is returned when none matches.
     */
    public PluginView getPlugin(String sPluginName) {
        boolean bFound = false;
        PluginView clPlugin = null;
        int iIndex;
        for (iIndex = 0; (iIndex < listOfPluginMenu.size()) && (!bFound); iIndex++) {
            bFound = listOfPluginMenu.get(iIndex).getName().equals(sPluginName);
            if (bFound)
            {
                clPlugin = listOfPluginMenu.get (iIndex);
            }

        }

        for (iIndex = 0; (iIndex < listOfPluginView.size()) && (!bFound); iIndex++) {
            bFound = listOfPluginView.get(iIndex).getName().equals(sPluginName);
            if (bFound)
            {
                clPlugin = listOfPluginView.get (iIndex);
            }

        }

        return clPlugin;
    }

    public CommonActions getCommonActions() {
        return pFrame.getActionList();
    }


    /**
     * Passes the lists to the selector; a filtered result opens the outputs pane on the MCU
     * selection, otherwise the whole outputs pane is hidden.
     */
    public void updateMcuSelectionList(List<McuInfo> mcuList,
            List<PeriphInfo> periphList, boolean isFiltered) {

        mcuSelection.updateMcuSelectorConfig(mcuList, periphList);

        if (isFiltered) {
            if (!outputsTabPane.isVisible())
                setOutputTabVisible(true);
            outputsTabPane.showMcuSelection();
        }
        else setOutputTabVisible(false);
    }

    public String getCurrentMCU() {
        String strMcu;
        if (!bConfigLoaded) {
            strMcu = "";
        } else {
            strMcu = currentMCU.getName();
        }
        return strMcu;
    }

    @Override
    public boolean isModified() {
        return (modifiedFlag);
    }

    /**
     * Both setModified and resetModified refresh the frame caption, which shows the modified
     * state.
     */
    @Override
    public void setModified() {
        modifiedFlag = true;
        pFrame.UpdateCaption();
    }

    @Override
    public void resetModified() {
        modifiedFlag = false;
        pFrame.UpdateCaption();
    }

    @Override
    public void setOutputTabVisible(boolean bShow) {
        // The divider is restored and placed at 85% only when the pane was hidden, so a position
        // the user set on a visible pane is kept.
        if (bShow) {
            if (!outputsTabPane.isVisible()) {
                centerPanel.setDividerSize(dividerSize);
                centerPanel.setDividerLocation(0.85D);
            }
        } else {
            // Hiding collapses the divider to zero width so no empty bar remains.
            centerPanel.setDividerSize(0);
        }

        outputsTabPane.setVisible(bShow);
        centerPanel.validate();
        // Revalidates the panel and lets each view resize to the new split.
        adjustPlacement();
    }
    
    @Override
    public boolean isOutputTabVisible() {
        return outputsTabPane.isVisible();
    }

    //this is used to return a path to pass to call help
    //note a local path must start with \ (even on windows)
    public static URI getFileURI(String filePath) {
        URI uri = null;
        filePath = filePath.trim();
        // A path is sent to File.toURI unless it starts with "http" or a backslash; those two
        // forms are built as URLs instead.
        if ((filePath.indexOf("http") != 0 && (filePath.indexOf("\\") != 0))) {
            File file = new File(filePath);
            uri = file.toURI();
        } else {
            // For example "\help\my doc#2.pdf" becomes "file:\help\my%20doc%232.pdf" after this
            // branch and the space encoding below; "#" is escaped only for local paths.
            if (filePath.indexOf("\\") == 0) {
                //turn a local path into a file: URL
                filePath = "file:" + filePath;
                //escape '#' so it is not read as a fragment delimiter
                filePath = filePath.replaceAll("#", "%23");
            }
            try {
                //encode spaces as %20
                filePath = filePath.replaceAll(" ", "%20");
                URL url = new URL(filePath);
                uri = url.toURI();
            } catch (MalformedURLException ex) {
                // On either exception the stack trace is printed and null is returned.
                ex.printStackTrace();
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            }
        }
        return uri;
    }

    @Override
    public ColorsManager getColorsManager() {
        return colorsMgr;
    }

    public ApiDbFamilies getFamilyDBManager() {
        // Built on first call; if loadFamilies throws, the error dialog is shown but the instance
        // is kept, so later calls return it without loading again.
        if (apiFamilyDBMgr == null) {
            try{
                apiFamilyDBMgr = new ApiDbFamilies();
                apiFamilyDBMgr.loadFamilies();
            }
            catch (DbException ex) {
                GuiUtils.showOptionDialog(getFrame(), "Cannot load family Data Base: "+ex.getErrorMessage(),"Load Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getFrame().getIconImage());
            }
        }
 	return apiFamilyDBMgr;
    }

	@Override
	public void resetFamilyDbManager () {
		// Forces the next getFamilyDBManager call to build and load a new instance.
		apiFamilyDBMgr = null;
	}
    public McuSelectorResult getMcuSelectorResult() {
        return mcuSelection;
    }

    public boolean LoadConfig(String path) {
		boolean bRet = false;
        Component root;
        UtilMem.printUsedHeapMemory("Begin LoadConfig()");
        root = SwingUtilities.getRootPane(this);
 

        // Without the Project Manager plugin no load is tried and the incompatible database dialog
        // is shown.
        PluginView clProjectManager = getPlugin(ProjectManager_PluginNameCte);

        if (clProjectManager != null)
        {
            // The plugin decides from the file whether loading may go on; when it answers false,
            // the method returns false with no dialog.
            boolean bUserRet  = ((Boolean) clProjectManager.getSpecificTask (ProjectManager_getLoadedFileDbVersionCte, path)).booleanValue();

            if (bUserRet)
            {
                root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                System.out.println("Change cursor");

                // Load order: Mcu starts the load, each view and then each menu-only plugin reads
                // the file, and Mcu completes the load last.
                if (currentMCU.startLoadConfig(path)) {
                    UtilMem.printUsedHeapMemory("End LoadConfig()");

                    for (PluginView plugin : listOfPluginView) {
                        plugin.loadConfig(path);
                    }

                    for (PluginView plugin : listOfPluginMenu) {
                        plugin.loadConfig(path);
                    }
                    currentMCU.completeLoadConfig();
                    bRet = true;
                }
                else
                {
                    // On a failed start, Mcu's error text is shown and plugins are not asked to
                    // load.
                    GuiUtils.showOptionDialog(getFrame(), currentMCU.getError(),"Load Project",
				                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getFrame().getIconImage());
                }
                System.out.println("Restore cursor");
                // The wait cursor is restored whether or not startLoadConfig succeeded.
                root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
        else
        {
            GuiUtils.showOptionDialog(getFrame(), "DataBase not compatible with this version of Software","Load Project",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getFrame().getIconImage());
        }

 
        return (bRet);
	}
    
    public void closeConfig () {
        // Closing goes through the Mcu singleton; the "CloseConfig" event it can raise is handled
        // in propertyChange.
        Mcu.getMcu().closeConfig();
    }
	
    public boolean saveConfig(String path) {
        // Same order as loading: Mcu starts, views then menu-only plugins write, the modified flag
        // is cleared, and Mcu completes; a failed start returns false with no dialog.
        if (currentMCU.startSaveConfig(path)) {
            UtilMem.printUsedHeapMemory("End LoadConfig()");

            for (PluginView plugin : listOfPluginView) {
                plugin.saveConfig(path);
            }

            for (PluginView plugin : listOfPluginMenu) {
                plugin.saveConfig(path);
            }
            resetModified();
            currentMCU.completeSaveConfig();
            return true;
        }
        return false;
    }

    public boolean newConfig(String strFamily, String strMcu, String strPackage, String refName) {
        boolean loadSucceed = true;

        Component root = SwingUtilities.getRootPane(this);
        // The wait cursor covers the whole root pane while the configuration is built.
        root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // On failure a dialog names the MCU and package; on success the actions are told the
        // project has not been saved to a file yet.
        if (!currentMCU.createV3NewConfig(strFamily, strMcu, strPackage, refName)) {
            GuiUtils.showOptionDialog(getFrame(), "Can't create " + strMcu + " " + strPackage + " Configuration","New Project",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getFrame().getIconImage());
            loadSucceed = false;
        } else
            pFrame.getActionList().setFirstSave(); // a new project has no file yet (also for a console "load")

        root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return loadSucceed;
    }

    public boolean newMcuScanConfig(int iIndex) {
        // Returns false when the selector gives no MCU for this index.
        McuInfo mcu = mcuSelection.getInfoForMcuAtIndex(iIndex);

        if (mcu != null) {

            // The database path is reset through IOConfigurator and read back for Mcu before the
            // configuration is created.
            IOConfigurator.setDataBaseInstallationPath("");
            Mcu.setApplicationPath(IOConfigurator.getDataBaseInstallationPath(), false);

            if (newConfig(mcu.getFamilyName(), mcu.getMcuName(),
                    mcu.getPackName(),
                    mcu.getRefName())) {
                // The selector index and config menus are updated only after newConfig succeeds.
                mcuSelection.setSelection(iIndex);
                pFrame.updateConfigMenus();
                return true;
            }
            else
                return false;
        }

        return false;
    }

    @Override
    public boolean isConfigLoaded() {
        return bConfigLoaded;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only events from an Mcu are handled; the property name picks the reaction.
        if (evt.getSource() instanceof Mcu) {
            if (evt.getPropertyName().equals("changeConfig")) {
                // Tabs are rebuilt for the new configuration; selecting index 0 throws on a pane
                // with no tabs, and that exception is ignored.
                updateViewsTabPane();
                try {
                    viewsTabPane.setSelectedIndex(0);
                } catch (Exception e) {
                }
                setWizzardMode(bWizzardMode);
                // A freshly loaded config counts as loaded and unmodified. The menus are enabled
                // here too, since a console "load" goes through no menu action.
                bConfigLoaded = true;
                pFrame.updateConfigMenus();
                resetModified();
                adjustPlacement();
                setTopComponent(viewsTabPane);
            }

            // Any of these edit events marks the configuration modified and refreshes the caption.
            if (evt.getPropertyName().equals("disableAllPeripherals") ||
                    evt.getPropertyName().equals("changeMode") ||
                    evt.getPropertyName().equals("changePin") ||
                    evt.getPropertyName().equals("ChangeKeepUser") ||
                    evt.getPropertyName().equals("configuredPin") ||
                    evt.getPropertyName().equals("setIPParameter")) {
                setModified();
            }

            if (evt.getPropertyName().equals("CloseConfig")) {
                resetModified();
                mcuSelection.resetSelection();
                // With no tabs this index is -1, which clears the selection.
                viewsTabPane.setSelectedIndex((viewsTabPane.getTabCount() -1));

                // Leaves only the menu-only contributions in the menus, tool bars and output tabs.
                setDefaultEnvironment();
                bConfigLoaded = false;
                adjustPlacement();
                setTopComponent(bkgPanel);
            }
        }
    }

    public void adjustPlacement() {
        // Layout is validated first so each view resizes against the new sizes.
        validate();
        for (PluginView plugin : listOfPluginView) {
            plugin.resize();
        }
    }

    @Override
    public Frame getFrame() {
        return (pFrame.getRootFrame());
    }

    /**
     * Plugin can call this to add views and/or menus and register
     * @param pv the created class implementing PluginView, then construct from MainPanel
     *
     */
    public void registerView(PluginView pv) {
        // A null plugin is ignored; each other plugin gets this panel as parent before it is
        // listed.
        if (pv != null) {
            pv.setParent(this);
            // Each menu-only plugin triggers setDefaultEnvironment, so its menus show even when it
            // registers after startup.
            if (pv.getUI() != null) //plugins without UI only contribute menus
            {
                listOfPluginView.add(pv);
            } else {
                listOfPluginMenu.add(pv);
                setDefaultEnvironment();
            }
        }
    }

    private void removePluginTabs() {
        // The listener is detached while tabs are removed so each removal does not deactivate and
        // activate plugins; it is attached again afterwards.
        viewsTabPane.removeChangeListener(viewTabPaneChangeListener); 
             
        // Keeps only the tab at index 0.
        while (viewsTabPane.getTabCount() > 1)
            viewsTabPane.removeTabAt(1);
        
        viewsTabPane.addChangeListener(viewTabPaneChangeListener); 
           
    }

    private void updateViewsTabPane() {
        int pluginidx;
        //skip first tab

        removePluginTabs();
        // Reset because the tab indexes are rebuilt below.
        idxForActivePlugin = 0;  //index of tab with plugin view

        for (PluginView plugin : listOfPluginView) {
            if (plugin.isVisible()) {
                // Plugins that are not visible get no tab; unavailable ones get a disabled tab.
                viewsTabPane.add(plugin.getName(), plugin.getUI());
                pluginidx = viewsTabPane.getTabCount() - 1;
                viewsTabPane.setToolTipTextAt(pluginidx, plugin.getTooltipText());

                if (!plugin.isAvailable())
                    viewsTabPane.setEnabledAt(pluginidx, false);
            }
        }
        // Selects the last tab; when the listener is attached and the selection changes, this
        // activates that plugin.
        viewsTabPane.setSelectedIndex(viewsTabPane.getTabCount() -1);  //to be displayed by default
    }

    private void setTopComponent(Component comp) {
        // The divider position is saved and put back so swapping the top component does not move
        // it.
        int lastLocation = centerPanel.getDividerLocation();

        centerPanel.setLeftComponent(comp);
        centerPanel.setDividerLocation(lastLocation);
    }

    public void setDefaultEnvironment() {
        // Menu bar, tool bars and output tabs are cleared, then refilled only by visible menu-only
        // plugins; views add theirs in the tab listener.
        pFrame.getMxpMenuBar().reset();
        toolBarsPanel.reset();
        outputsTabPane.reset();

        for (PluginView plugin : listOfPluginMenu) {
            if (plugin.isVisible()) {
                plugin.updateMenuBar(pFrame.getMxpMenuBar());
                plugin.updateToolBars(toolBarsPanel);
                plugin.updateOutputTab(outputsTabPane);
            }
        }
    }

    private void setWizzardMode(boolean bSet) {
        bWizzardMode = bSet;
    }

    private PluginView getSelectedPluginView(int idx) {
        // Finds the view whose name exactly equals the title of the tab at idx, or null when none
        // matches.
        String tabName = viewsTabPane.getTitleAt(idx);
        Iterator<PluginView> iterPlugin = listOfPluginView.iterator();
        while (iterPlugin.hasNext()) {
            PluginView plugin = iterPlugin.next();
            if (plugin.getName().compareTo(tabName) == 0) {
                return plugin;
            }
        }
        return null;
    }
    private PluginView getSelectedPluginView() {
        // Same name match as above, for the tab currently selected.
        String tabName = viewsTabPane.getTitleAt(viewsTabPane.getSelectedIndex());
        Iterator<PluginView> iterPlugin = listOfPluginView.iterator();
        while (iterPlugin.hasNext()) {
            PluginView plugin = iterPlugin.next();
            if (plugin.getName().compareTo(tabName) == 0) {
                return plugin;
            }
        }
        return null;
    }

}
