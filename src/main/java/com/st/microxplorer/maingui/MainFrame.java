/*
 * Top-level application window. The constructor picks the look and feel (system on Windows, Nimbus
 * elsewhere) and sizes the window to three quarters of the screen with a 1024×768 minimum. It
 * creates the shared actions and menu bar, publishes itself to IOConfigurator before building the
 * main panel, then packs and shows itself. Closing the window goes through the actions' exit
 * handling. Resize events keep the stored size and the panel's preferred size in step and ask the
 * panel to re-layout.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.util.GuiUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class MainFrame extends JFrame implements IMainframe, ComponentListener, WindowStateListener {

	private static final long   serialVersionUID = -7983957115537401690L;
 
	private static final int Windows_MinimumWidthCte  = 1024;
	private static final int Windows_MinimumHeightCte = 768;
	
	private MenuBar menu;
	private MainPanel mainPanel;

	private CommonActions genericActions;

	private String strInitialCaption;
	private boolean centerDisplay = false;
	private Dimension currentDim;


	public MainFrame(String title) {
		super(title);

        if(System.getProperty("os.name").toLowerCase().indexOf("win") != -1) {
            try {
                javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
                
                setEnglishAsOptionPaneLangage();
            } catch ( Exception e ) {
            	e.printStackTrace();
            }
        } else {
        	// If Nimbus is not installed, the default look and feel stays and the English button
        	// labels are not set.
        	for (javax.swing.UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
                if (laf.getName().equals("Nimbus")) {
                    try {
                        javax.swing.UIManager.setLookAndFeel(laf.getClassName());
                        setEnglishAsOptionPaneLangage();
                    } catch ( Exception e ) {
                    	e.printStackTrace();
                    }
                }
            }
		}
        
        // From here on, images load through the system class loader.
        IconsList.setAppletInterface(false);

        setIconImage(GuiUtils.getMicroXplorerIcon());
		
		strInitialCaption = getTitle();
 
	    // Example: a 1920×1080 screen gives 1440×810; a 1280×800 screen gives 960×600, which is
	    // raised to 1024×768.
	    Dimension WindowsDim = Toolkit.getDefaultToolkit().getScreenSize();
        WindowsDim.setSize(WindowsDim.width - WindowsDim.width/4,  WindowsDim.height - WindowsDim.height/4);
        if ( WindowsDim.width < Windows_MinimumWidthCte) {
        	WindowsDim.width = Windows_MinimumWidthCte;
        }
        if ( WindowsDim.height < Windows_MinimumHeightCte) {
        	WindowsDim.height = Windows_MinimumHeightCte;
        }
        
        setPreferredSize(WindowsDim);
        
        currentDim = WindowsDim;		

		// Must exist before UpdateCaption, which reads the configuration file name from it.
		genericActions = new CommonActions(this);

		// menu
		menu  = new MenuBar(this);
		setJMenuBar(menu);
		
		// main panel; the frame is published first, since plugins read it while they register
		IOConfigurator.setMainFrame(this);
		IOConfigurator.setIMainFrame(this);
		mainPanel = new MainPanel(this);
		
		setContentPane(mainPanel);
		
		//Update the caption
		UpdateCaption();
		
		// Fixes the panel's current laid-out size as its preferred size before the frame is
		// packed.
		mainPanel.setPreferredSize(mainPanel.getSize());
		pack();

		addComponentListener(this);
		addWindowStateListener(this);
		setExtendedState(Frame.NORMAL);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
		setResizable(true);
		setLocationRelativeTo(null);
		// Replaces the EXIT_ON_CLOSE set above with DO_NOTHING_ON_CLOSE plus a listener, so
		// closing the window calls doExit.
		prepareForExit();
	}

	public CommonActions getActionList() {
		return genericActions;
	}

	/**
	 * Does nothing while the panel does not exist yet, as during construction.
	 */
	public void updateConfigMenus(){
		if (mainPanel != null )
			genericActions.enableConfigMenus(mainPanel.isConfigLoaded());
	}
	/**
	 * Example: caption "STM32CubeMX", file "board.ioc", modified, MCU "M1" gives "STM32CubeMX
	 * board.ioc*: M1". Before the panel exists, the caption and file name are joined with no
	 * space.
	 */
	public void UpdateCaption() {
		
		//Update the frame title
		String strFrameTitle;
		if (mainPanel == null) strFrameTitle = strInitialCaption + genericActions.getConfigFile();
		else if (mainPanel.getCurrentMCU().isEmpty()) strFrameTitle = String.format("%s %s%s", strInitialCaption, genericActions.getConfigFile(),  mainPanel.isModified() ? "*" : "");
		else strFrameTitle = String.format("%s %s%s: %s", strInitialCaption, genericActions.getConfigFile(), mainPanel.isModified() ? "*" : "", mainPanel.getCurrentMCU());
		this.setTitle(strFrameTitle);
		
	}	
	
	public MainPanel getMainPanel() {
		return mainPanel;
	}
	
	public ToolPreferences getPreferencesAccessor() {
		return IOConfigurator.getPreferencesAccessor();
	}

	/**
	 * Each call registers one more closing listener.
	 */
	public void prepareForExit() {
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				genericActions.doExit();
			}
		});
	}

	/**
	 * A real size change updates the stored size, the preferred sizes and the panel layout, and
	 * clears centerDisplay.
	 */
	public void componentResized(ComponentEvent e) {
		//Check if the 'new' size is different than the 'old' size. This check is needed because this event is automaticly triggered
		//when calling 'setPreferredSize()' as well when the user resizes the window.
		if  (!currentDim.equals(getSize())){
			//Store the new frame size (needed for the check above)
			currentDim = getSize();
			//Adjust the preferred size of the frame and mainPanel, as well as the global frame size 
			setPreferredSize(getSize());
			mainPanel.setPreferredSize(mainPanel.getSize());
			getMainPanel().adjustPlacement();
			centerDisplay = false;
		}
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * Flags a switch between normal and fully maximized in either direction; the next real resize
	 * clears the flag.
	 */
	public void windowStateChanged(WindowEvent e) {
		if ((e.getNewState() == NORMAL && e.getOldState() == Frame.MAXIMIZED_BOTH) ||
		    (e.getNewState() == Frame.MAXIMIZED_BOTH && e.getOldState() == NORMAL) ) {
			centerDisplay = true;
		}
	}

	public void callpack() {
		pack();
	}
	
	public void centerDialog(final JDialog dlg) {
		dlg.setLocationRelativeTo(this);
	}
	
	public Frame getRootFrame() {return this;}
	/**
	 * The cast relies on the menu bar installed by the constructor still being the frame's menu
	 * bar.
	 */
	public MenuBar getMxpMenuBar() {return (MenuBar)this.getJMenuBar();}
	
	public void LoadConfiguration(String file) {
		genericActions.loadConfigurationFile(file);
	}
	
	/**
	 * Puts English labels for option-pane buttons into the UIManager defaults; it is called right
	 * after each look-and-feel install.
	 */
	private void setEnglishAsOptionPaneLangage() {
        UIManager.put("OptionPane.cancelButtonText", "Cancel");
        UIManager.put("OptionPane.noButtonText", "No");
        UIManager.put("OptionPane.yesButtonText", "Yes");
        UIManager.put("OptionPane.okButtonText", "OK");
	}
}
