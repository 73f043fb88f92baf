package com.st.microxplorer.maingui;

import com.st.microxplorer.util.GuiUtils;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Applet version of the Microxplorer tool, the main interface element of which is a single
 * pane : the MainPanel (see {@see MainPanel}).
 * <p>The application features a menu bar, all menu actions being found in {@see CommonActions}.</p>
 * 
 * 
 * @brief This is the Applet version of the MicroXplorer frame
 * 
 *
 */
public class AppletMainFrame extends JApplet implements IMainframe, ComponentListener, WindowStateListener {

	/** 
	 * brief Serialization version number
	 */
	private static final long serialVersionUID = 7056944806960928480L;

	/** 
	 * @brief The menu bar
	 */
	private MenuBar menu;
	
	/** 
	 * @brief The main panel in this Applet
	 */
	private MainPanel mainPanel; 
	
	/** 
	 * @brief The actions available to the applet environment are all launched by means of the "genericActions"
	 */
	private CommonActions genericActions;
	
	/**
	 * @brief Preferences accessor (not used in the Applet version)
	 */
	private ToolPreferences preferencesAccessor = null;
	
	// Class attributes for the change of caption
	private String strInitialCaption;
	
	// Change to the main panel size
	private boolean centerDisplay = false;
	
	// The frame enclosing this one, set in the function getRootFrame.
	private Frame rootFrame = null;
	
    /**
     * @brief Returns the collection of common actions of this frame
     * 
     * @return the common actions
     */
    @Override
    public CommonActions getActionList() {
	 	return genericActions;
	}
    
    /**
     * @brief Updates the heading caption of the frame
     * 
     * The main frame displays the loaded file and points out if modifications have occurred
     * Not used in the Applet version.
     * 
     */
    @Override
	public void UpdateCaption(){
		// Kept as a no-op because the applet has no window title to update.
		return;
	}
	
    /**
     * @brief Updates the configuration menus of the frame
     * 
     * Some menus are to be inhibited if no component configuration is loaded.
     * 
     */
    @Override
	public void updateConfigMenus(){
		// A null mainPanel means init has not finished or stopped at the Java version check.
		// genericActions is assigned before mainPanel, so it is non-null whenever this test
		// passes.
		if(mainPanel != null) { 
			genericActions.enableConfigMenus(mainPanel.isConfigLoaded());
		}
	}
	
    /**
     * @brief Getter on the unique panel in the window
     * 
     * This is the "mainPanel" attribute created in the init method
     * 
     * 
     */
    @Override
	public MainPanel getMainPanel() {
		return mainPanel;
	}
	
    /**
     * @brief Getter on the preferences accessor
     * 
     * The underlying tools are in the "IOConfigurator" "io" package
     * 
     * 
     */
    @Override
	public ToolPreferences getPreferencesAccessor() {
        // Delegates to IOConfigurator; the preferencesAccessor field is not read here.
        return IOConfigurator.getPreferencesAccessor();
	}
	
    /**
     * @brief Informs user about data to be saved
     * 
     * The common actions exit method is started with the default cursor, the wait
     * cursor being set once it returns.
     * 
     */
    @Override
	public void prepareForExit() {
		// Only valid after init has created mainPanel. The default cursor is set before doExit so
		// its prompts show a normal pointer. The wait cursor is set after doExit returns, while
		// the exit goes on.
		mainPanel.requestFocus();
		SwingUtilities.getRootPane(mainPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		genericActions.doExit();
		SwingUtilities.getRootPane(mainPanel).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
    
    
    /* 
     * @brief Indicates whether the user modified the loaded data
     * 
     */
	public boolean isModified() {
		// Only valid after init has built mainPanel.
		return mainPanel.isModified();
	}
	
	/* 
     * @brief Returns whether the configuration was never saved
     * 
     */
	public boolean isFirstSave() {
		// Only valid after init has built genericActions.
		return genericActions.isFirstSave();
	}
	
	/**
     * @brief Saves the configuration
     * 
     * 
     */
	public boolean save () {return genericActions.SaveConfig();} 
	
	/**
     * @brief Saves the configuration under the given file name
     * 
     * 
     */
	public boolean save (String sFileName, String sPathFileName ) {
		return genericActions.saveConfigAs(sFileName, sPathFileName);
	}
		
	/**
     * @brief "Resize" event method (needed for the MainPanel).
     * 
     * This method is called when the application frame is resized. It should update parameters so 
     * that the display of the Chip image occurs in the best way possible.
     * Needs drawing which is handled by MainPanel.
     * 
     */
	@Override
	public void componentResized(ComponentEvent e) {
		Dimension dim;
		// Pins the preferred size to the size the panel has just been given, so later layout
		// passes keep it.
		dim = getMainPanel().getSize();
		getMainPanel().setPreferredSize(dim);
		
        // Set automatic calculation parameters for zoom and offsets on image
        // to avoid image to partially disappear at edges when main frame is resized
		if(centerDisplay){
			// The flag is set only by a normal/maximized switch and is cleared here. Ordinary
			// resizes therefore never re-run the placement.
			getMainPanel().adjustPlacement();
			centerDisplay = false;
		}
	}
	
	/**
     * @brief "Move" event method (empty now).
     * 
     */
	@Override
	public void componentMoved(ComponentEvent e) {}
	
	/**
     * @brief "Show" event method (empty now).
     * 
     */
	@Override
	public void componentShown(ComponentEvent e) {}
	
	/**
     * @brief "Hide" event method (empty now).
     * 
     */
	@Override
	public void componentHidden(ComponentEvent e) {}
	
	
	/**
     * @brief WindowStateListener "Window Change" event method.
     * 
     * Requests a re-centering of the display when switching between normal and maximized states.
     * 
     */
	@Override
	public void windowStateChanged(WindowEvent e){
		
	       /* 
		    * Change state from MAXIMIZED_BOTH to RESTORED
		    */
	      if ((e.getNewState() == Frame.NORMAL)&&
	      (e.getOldState() == Frame.MAXIMIZED_BOTH)){
	        // Consumed by the next componentResized. Other transitions, such as iconified, leave
	        // the flag unchanged.
	        centerDisplay = true;
	      }
	 
	      /* 
		   * Change state from RESTORED to MAXIMIZED_BOTH
		   */
	      else if ((e.getNewState() == Frame.MAXIMIZED_BOTH)&&
	      (e.getOldState() == Frame.NORMAL)){
	        centerDisplay = true;
	      }
	}
	
	
	/**
	 * @brief It is in this method that all actual initialization takes place.
	 * 
	 * The method is called from the browser when the MicroXplorer Applet
     * once loaded into memory. Responsible for creation of the class attributes 
     * mainPanel, menu and genericActions.
	 */
	@Override
	public void init() {
		super.init();
		
		// Save main frame and main Applet variables in IOConfigurator class (memory)
		IOConfigurator.setMainFrame(getRootFrame());
		// Both are registered before the version check, so IOConfigurator holds them even when
		// init stops early.
		IOConfigurator.setIMainFrame(this);
		// Check Java Runtime Environment version
		if(!IOConfigurator.checkJavaVersion()){
			String[] options = {"Ok"};
			// A single "Ok" button replaces the yes/no pair implied by YES_NO_OPTION.
			GuiUtils.showOptionDialogWithCustomOptions(null, "Please install Java JRE 1.7.0_21 or a more recent version", "Error wrong java version", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, GuiUtils.getMicroXplorerIcon(), options, options[0]);

			// Leaves genericActions, menu and mainPanel null. Methods that dereference them must
			// not run after this.
			return;
		}
		// Apply secured display of icons
		IconsList.setAppletInterface(true);
		
        // Create the actions (Mediator class between the Frame class and the other interface elements)
		genericActions = new CommonActions(this);	
		
		// Create the menu bar. 
		menu = new MenuBar(this);
		// genericActions already exists here, so MenuBar and MainPanel are built after it.
		// mainPanel is assigned last.
		setJMenuBar(menu);
		mainPanel = new MainPanel(this);
		this.setContentPane(mainPanel);
		
	}
	
	/**
	 * @brief The Applet start method that follows the initialization
	 * 
	 * This does not really need to be overridden.
	 */
	@Override
	public void start(){
		super.start();
	}
	
	/**
	 * @brief A pack() method for the Applet environment - always empty for an Applet.
	 * 
	 */
	@Override
	public void callpack() {
		// Stay empty
	}
	
	/**
     * @brief Tool for location of dialogs
     * 
     * 
     */
	@Override
    public void centerDialog(JDialog dlg) {
		// Dialogs are centered over the applet area.
		dlg.setLocationRelativeTo(this);
	}
	
	/**
	 * @brief Provides a link to the actual frame that contains the Microxplorer main panel
	 * 
	 * The frame is looked up once and kept afterwards.
	 */
	@Override
	public Frame getRootFrame() {
		// Looked up once and cached. JOptionPane.getFrameForComponent falls back to a shared root
		// frame when no Frame encloses the applet. A lookup made before the applet is attached
		// stays cached.
		if (rootFrame == null) {
		   rootFrame = JOptionPane.getFrameForComponent(this);
		}
		return rootFrame;
	}
	
	/**
	 * @brief Provides a link to the current menu bar
	 * 
	 * The customized menu bar of the MicroXplorer frame features a direct access to the menu items.
	 * \return the menu bar
	 */
	@Override
	public MenuBar getMxpMenuBar() {
		// Assumes the menu bar set in init is a MenuBar. Before init, or after an early return,
		// this yields null.
		return (MenuBar) this.getJMenuBar();
	}
	
}
