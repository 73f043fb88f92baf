package com.st.microxplorer.plugins.projectmanager;

import com.lowagie.text.Document;
import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.plugin.IPluginMenuBar;
import com.st.microxplorer.plugin.IPluginToolBar;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.engine.MainProjectManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/***
 * ProjectManagerView : Manage opened file.
 * Contains too the user's interface logic.
 */
public class ProjectManagerView extends PluginView implements PropertyChangeListener, McuChangeEvents {
    /** Plug-in name to display */
    private static final String PluginNameCte                   = "Project Manager";

    /** Menu related items*/
    private static final String Menu_ProjectCte                 = "Project";
    private static final String Menu_GenCodeCte                 = "Generate Code";
    private static final String Menu_GenReportCte               = "Generate Report";
    private static final String Menu_SettingsCte                = "Settings ...";
    private static final int    ProjectMenuPositionCte          = 1;
    private static final String ToolTips_GenCodeCte             = "Generate source code based on user settings";
    private static final String ToolTips_GenReportCte           = "Generate Project report files (pdf and txt)";
    private static final String ToolTips_SettingsCte            = "Settings for software Project";

    /** Command Id for communication with others plug-ins */
    private static final int ProjectManager_getLoadedFileDbVersionCte    = 1;
    private static final int ProjectManager_saveAsIocFileCte    = 2;

    /** Menu related items */
    private JMenu       m_clProjectMenu;
    private JToolBar    m_clProjectToolBar;
    private JMenuItem   m_clGenCodeMenu;
    private JMenuItem   m_clGenReportMenu;
    private JMenuItem   m_clSettingsMenu;
    private JButton     m_clGenCodeButton;
    private JButton     m_clGenReportButton;
    private ImageIcon   m_clGenCodeIcon;
    private ImageIcon   m_clGenReportIcon;
    private ImageIcon   m_clSettingsIcon;

    /** data members */
    private MainProjectManager m_clMainProjectManager;
    private boolean m_bCurrentState;
    private boolean m_bFamilyState = false;

    /**
     * Default constructor to initialize graphical representation
     * and integration in IOC framework
     */
    public ProjectManagerView( ){
        super();
        
         // Resource paths are relative to this class's package, so the gui folder must sit beside
         // the class on the classpath.
         m_clGenCodeIcon    = new ImageIcon(ProjectManagerView.class.getResource("gui/generatecode.gif"));
         m_clGenReportIcon  = new ImageIcon(ProjectManagerView.class.getResource("gui/report.png"));
         m_clSettingsIcon   = new ImageIcon(ProjectManagerView.class.getResource("gui/settings_16x16.png"));

        // The engine is created before any listener can fire, and the anonymous listeners reach it
        // through this field.
        m_clMainProjectManager = new MainProjectManager();

        // create menu Group
        m_clProjectMenu = new JMenu(Menu_ProjectCte);

        // create Menu for Code Generation
        m_clGenCodeMenu =  new JMenuItem(Menu_GenCodeCte, m_clGenCodeIcon);
        // Shortcuts are Ctrl+Shift+G for code, Ctrl+R for the report and Ctrl+Shift+P for settings. Keep
        // them distinct from the other plug-ins' shortcuts.
        m_clGenCodeMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
        m_clGenCodeMenu.setToolTipText(ToolTips_GenCodeCte);
        // The listener fields are initialised after super() returns and before this body runs, so
        // they are already non-null here.
        m_clGenCodeMenu.addActionListener(clCodeGenListener);
        m_clProjectMenu.add(m_clGenCodeMenu);
        // Create menu for generating Report
        m_clGenReportMenu  = new JMenuItem(Menu_GenReportCte, m_clGenReportIcon);
        m_clGenReportMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
        m_clGenReportMenu.setToolTipText(ToolTips_GenReportCte);
        m_clGenReportMenu.addActionListener(clReportListener);
        m_clProjectMenu.add(m_clGenReportMenu);
        m_clProjectMenu.addSeparator();
        // Create menu for Software Project Settings
        m_clSettingsMenu = new JMenuItem(Menu_SettingsCte, m_clSettingsIcon);
        m_clSettingsMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
        m_clSettingsMenu.setToolTipText(ToolTips_SettingsCte);
        m_clSettingsMenu.addActionListener(clSettingListener);
        m_clProjectMenu.add(m_clSettingsMenu);
        // Create toolbar button
        m_clProjectToolBar = new JToolBar(Menu_ProjectCte);
        m_clGenCodeButton = new JButton(m_clGenCodeIcon);
        m_clGenCodeButton.setToolTipText(ToolTips_GenCodeCte);
        // The button shares its listener with the menu item, so both run the same engine action.
        m_clGenCodeButton.addActionListener(clCodeGenListener);
        m_clProjectToolBar.add(m_clGenCodeButton);
        m_clGenReportButton = new JButton(m_clGenReportIcon);
        m_clGenReportButton.setToolTipText(ToolTips_GenReportCte);
        m_clGenReportButton.addActionListener(clReportListener);
        m_clProjectToolBar.add(m_clGenReportButton);
        // add Project manager as McuChangeEvent listener
        Mcu.getMcu().addPropertyChangeListener(this);
    }

    /**
     * Add Menu (or folder menu) or button within IOC main menu bar
     * @param clMainMenu - IOC main menu bar (add here the Menu Bar)
     */
    @Override
    public void updateMenuBar(IPluginMenuBar clMainMenu) {
        // The stored state is applied again before the menu is inserted. Until the first
        // changeConfig it is false, so every item starts disabled.
        updateMenuSettings(m_bCurrentState);
        // The menu and the toolbar both use position 1 in their bars.
        clMainMenu.addCustomMenu(m_clProjectMenu, ProjectMenuPositionCte);
    }


    /**
     * Add any tool bar required by the plug-in
     * @param clToolBar
     */
    @Override
    public void updateToolBars(IPluginToolBar clToolBar) {
        updateToolbarSettings(m_bCurrentState);
        clToolBar.addCustomToolBar(m_clProjectToolBar, ProjectMenuPositionCte);
    }

    /**
     * Get user interface created by the plug in if any
     * @return
     */
    @Override
    public Component getUI() {
        // This plug-in has no panel of its own; the host gets null.
        return null;
    }
    
    /**
     * Load Config
     * @param path
     */
    @Override
    public void loadConfig(String path) {
        // The path argument is not passed on; the engine loads its own config.
        m_clMainProjectManager.loadConfig();
    }

    /**
     * Save Config
     * @param path
     */
    @Override
    public void saveConfig(String path) {
        // The path argument is not passed on here either.
        m_clMainProjectManager.saveConfig();
    }

    /**
     * add tab within IOC bottom output window
     * @param outputTab
     */
    @Override
    public void updateOutputTab(JTabbedPane outputTab) {
    }

    /**
     * Name of the plug-in
     * @return
     */
    @Override
    public String getName() {
        return PluginNameCte;
    }

    /**
     * Callback for processing Mcu Configuration change (Reset, MCU selection, ...)
     * @param clEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent clEvent) {
        // Events from any other source are ignored.
        if (clEvent.getSource() instanceof Mcu) {
            // Process Mcu Change event
            if( clEvent.getPropertyName().equals("CloseConfig") ||
                    clEvent.getPropertyName().equals("startNewConfig") ){
                // Mcu Reset or new Mcu configuration started
                // reset current PinOut configuration
                m_clMainProjectManager.resetConfig();
                // Both flags are cleared, so the settings item stays disabled until the next
                // changeConfig runs the family check.
                m_bCurrentState = false;
		m_bFamilyState = false;
                updateMenuSettings(m_bCurrentState);
                updateToolbarSettings(m_bCurrentState);
            }
            if( clEvent.getPropertyName().equals("changeConfig") ){
                // Some change occur : enable project actions
                m_bCurrentState = true;
                // The family check runs again on every change. The settings item is enabled only
                // while it returns true.
                m_bFamilyState = m_clMainProjectManager.verifyFamily();
                // This literal true equals m_bCurrentState, which was just set.
                updateMenuSettings(true);
                updateToolbarSettings(true);
            }
            if (clEvent.getPropertyName().equals("endLoadConfig") ){
                // new Mcu configuration loaded
                // check whether a save is needed
                m_clMainProjectManager.isSaveNeeded();
            }
        }
    }

    /**
     * Gets plug-in visibility
     * @return
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Resize graphical interface created
     */
    @Override
    public void resize() {
    }

    /**
     * Generate pdf report when IOC create global pdf report
     * @param clDocument - Document in construction, result of concatenate several plug-ins pdf.
     * @param iChapterNb - Chapter number used for our pdf.
     * @return - Next Chapter number to use (we can created only one)
     */
    @Override
    public int generatePdfReport(Document clDocument, int iChapterNb) {
        // The engine decides how many chapters it adds and returns the next free number.
        return m_clMainProjectManager.generatePdfReport(clDocument, iChapterNb);
    }

    /**
     * Generate Txt report when IOC create global Text report
     * @param clOut - File writer used to create the Text report
     * @return true if report added, false otherwise
     */
    @Override
    public boolean generateTextReport(PrintWriter clOut) {
        return m_clMainProjectManager.generateTextReport(clOut);
    }

    /**
     * Generate code function : nothing is generated by this plug-in here.
     * @param strPathFile -- path of the file to generate
     * @return -- always null
     */
    @Override
    public List<String> generateCode( String strPathFile ){
        // Callers must handle null, not an empty list.
        return null;
    }

    /**
     * Tools to skip to an error in a current plug-in tab
     * @param error
     */
    @Override
    public void skipToError(String error) {
    }

    /**
     * Access to Specific function in the plug-in
     * Used by other MicroXplorer plug-ins
     * @param iTypeTask -- Id of function used
     * @param clParamTask - List parameters used by the function
     * @return -- Depends of iTypeTask: ProjectManager_getLoadedFileDbVersionCte: Db Version used by the plug-in
     *            - ProjectManager_saveAsIocFileCte: result of the save as operation
     */
    @Override
    public Object getSpecificTask(int iTypeTask, Object clParamTask) {
        // The ids must match those used by the calling plug-ins. Any unknown id gets null.
        switch (iTypeTask) {
            case ProjectManager_getLoadedFileDbVersionCte:
                // clParamTask must be a String or null; any other type throws ClassCastException.
                return m_clMainProjectManager.getLoadedFileDbVersion( (String) clParamTask);
            case ProjectManager_saveAsIocFileCte:
                // clParamTask is ignored for this task.
                return m_clMainProjectManager.saveAsConfig( );
            default:
                break;
        }
        return null;
    }

    /** local private tools */
    private void updateMenuSettings(boolean bState){
        // The settings item needs both bState and a passing family check. Code and report items
        // follow bState alone.
        m_clGenCodeMenu.setEnabled(bState);
        m_clGenReportMenu.setEnabled(bState);
        if(m_bFamilyState){
           m_clSettingsMenu.setEnabled(bState);
        } else {
           m_clSettingsMenu.setEnabled(false);
        }
    }
    /**
     * The toolbar has no settings button, so the family state is not consulted here.
     */
    private void updateToolbarSettings(boolean bState){
        m_clGenCodeButton.setEnabled(bState);
        m_clGenReportButton.setEnabled(bState);
    }

    /**
     * Callback for Generate Code menu items
     */
    private ActionListener clCodeGenListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent clActionEvent) {
            m_clMainProjectManager.startGenerateCode();
        }
    };

     /**
     * Callback for Generate Report menu items
     */
    private ActionListener clReportListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent clActionEvent) {
            m_clMainProjectManager.startGenerateReport();
        }
    };

    /**
     * Callback for Project Settings menu items
     */
    private ActionListener clSettingListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent clActionEvent) {
            m_clMainProjectManager.showProjectSetting();
        }
    };
    
     /**
     * Debug entry point (register plug-in to IOC framework)
     * @param args
     */
    public static void main(String args[]) {
        boolean bRegistered=false;
        Object clObject=null;
        // The framework must be up before a view can register with it.
        IOConfigurator.main(args);  /* always do first */

        Class plugInClass = ProjectManagerView.class;
        try {
            // This needs the public no-arg constructor. On failure the error is logged, clObject
            // stays null and nothing is registered.
            clObject = plugInClass.newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(IOConfigurator.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (clObject!=null) {
            // Registration is retried with no pause until the framework accepts it, so this thread
            // does not return before then.
            while (!bRegistered) {
                bRegistered = IOConfigurator.registerViewForDebug(clObject);
            }
        }
    }
}
