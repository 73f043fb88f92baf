/*
 * Builds the main window's menu bar with File, Window and Help menus filled from actions that
 * CommonActions holds by index, and lets plugins fetch those standard menus or insert their own.
 * The constructor and reset both call setStandardMenu, which creates new JMenu objects each time.
 * Menus returned by getStandardMenu before a reset are therefore no longer in the bar afterwards.
 * Actions 0, 2 and 4 are switched together by enableConfigMenus according to whether a
 * configuration is loaded. The Outputs check box resyncs with the main panel each time the Window
 * menu opens.
 */
package com.st.microxplorer.maingui;

import com.st.microxplorer.plugin.IPluginMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * This class is the menu bar of MainFrame. it updates menus according to the different situation.
 *
 */
public class MenuBar extends JMenuBar implements IPluginMenuBar {
    private static final long serialVersionUID = 1L;

    // used menu
    private JMenu menuFile;
    private JMenu menuWindows;
    private JMenu menuHelp;
    private JMenu mrulistMenu;
    private OutputTabMenuItem menuOutputsWindowItem;
    /// MainFrame interface
    private IMainframe mFrame;
    /// Common Actions interface
    private CommonActions actionLists;


    public MenuBar(IMainframe mainFrame) {
        mFrame = mainFrame;
        // actionLists must be set before setStandardMenu runs, because that method reads every
        // menu action from it.
        actionLists = mFrame.getActionList();

        setStandardMenu();
        // The bar starts with the configuration actions disabled through CommonActions.
        actionLists.enableConfigMenus(false);
    }

    @Override
    public void reset() {
         // Removes every menu, including ones added through addCustomMenu, so custom menus are
         // gone after a reset.
         removeAll();
         setStandardMenu();
         // The main panel can be null; the configuration actions then keep whatever enabled state
         // they already had.
         if(mFrame.getMainPanel() != null) {
            enableConfigMenus(mFrame.getMainPanel().isConfigLoaded());
         }
         // The bar's children were replaced after it may already have been shown, so layout and
         // painting are refreshed.
         revalidate();
         this.repaint();
    }

    @Override
    public JMenu getStandardMenu(IPluginMenuBar.standardMenu stdMenu) {
        switch(stdMenu) {
            case FILE_MENU:
                return menuFile;
            case WINDOWS_MENU:
                return menuWindows;
            case HELP_MENU:
                return menuHelp;
            default:
                // Any other enum value yields null.
                return null;
        }
    }

    /**
     * Update the check boxes in menu items
     */
    public void updateMenuItemsCheck() {
        menuOutputsWindowItem.updateCheckState();
    }


    @Override
    public void addCustomMenu(JMenu newmenu) {
        this.add(newmenu);
    }

    @Override
    public void addCustomMenu(JMenu newmenu, int pos) {
        // Positions at or past the current menu count append at the end instead. With the three
        // standard menus, pos 5 places the menu fourth.
        if( pos < getComponentCount()) {
            this.add(newmenu, pos);
        }
        else {
            this.add(newmenu);
        }
    }

    /**
     * Fill menu bar with menu items
     */
    private void setStandardMenu() {
        //*** File menu ***
        menuFile = new JMenu("File");
        add(menuFile);

        //*** Window menu ***
        menuWindows = new JMenu("Window");
        add(menuWindows);

        //*** Help menu ***
        menuHelp = new JMenu("Help");
        add(menuHelp);

        //update the menu items' check state each time the Window menu is selected.
        menuWindows.addMenuListener(new MenuListener(){

                public void menuSelected(MenuEvent evt){
                    // The check state is computed when the Window menu opens because the output
                    // tab's visibility can change elsewhere.
                    updateMenuItemsCheck();
                    }
                public void menuDeselected(MenuEvent evt){
                    }
                public void menuCanceled(MenuEvent evt){
                    }
                    });


        //Add menu items into different menus
        menuFile.add(actionLists.getAction(1));
        // Items appear in the order of actions 1, 3, 2, 0, 4. The numbers are positions in
        // CommonActions' action list, not positions in the menu.
        menuFile.add(actionLists.getAction(3));
        menuFile.add(actionLists.getAction(2));
        menuFile.add(actionLists.getAction(0));
        menuFile.add(actionLists.getAction(4));
        menuFile.add(new JSeparator());

        mrulistMenu = new JMenu("Recent Projects");
        menuFile.add(mrulistMenu);
        // CommonActions receives the Recent Projects menu and is responsible for filling it.
        actionLists.addMRUListMenu(mrulistMenu);

        // Action 9 and its separator are added only when the host is a MainFrame rather than
        // another IMainframe implementation.
        if(mFrame instanceof MainFrame) {
            menuFile.add(new JSeparator());
            menuFile.add(actionLists.getAction(9));
        }

        menuOutputsWindowItem = new OutputTabMenuItem("Outputs");
        menuWindows.add(menuOutputsWindowItem);

        menuHelp.add(actionLists.getAction(8));
        menuHelp.add(actionLists.getAction(7));

    }

    /**
     * Enable configuration menu items according to the flag
     * @param bState   state of enable flag
     */
    public void enableConfigMenus(boolean bState) {
        //Change the enable/disable property of menu items
        actionLists.getAction(2).setEnabled(bState);
        // These are the same action objects placed in the File menu, so the menu items follow
        // their enabled state.
        actionLists.getAction(0).setEnabled(bState);
        actionLists.getAction(4).setEnabled(bState);
    }


    /**
     * class to SHOW or HIDE the tab of outputs
     */
    class OutputTabMenuItem extends JCheckBoxMenuItem {
        private static final long serialVersionUID = 1L;

        OutputTabMenuItem(String menuTitle){
            super(menuTitle);
            addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    MainPanel mainPanel = mFrame.getMainPanel();
                    // Toggles the output tab; the tooltip and check state are brought in line by
                    // updateCheckState the next time the Window menu opens.
                    if(mainPanel.isOutputTabVisible()) {
                        mainPanel.setOutputTabVisible(false);
                    }
                    else {
                        mainPanel.setOutputTabVisible(true);
                    }
                }
            });
        }
        void updateCheckState(){
            MainPanel mainPanel = mFrame.getMainPanel();
            if(mainPanel != null) {
                if(mainPanel.isOutputTabVisible()) {
                    setToolTipText("Hide the output window");
                }
                else {
                    setToolTipText("Show the output window");
                }
                // Sets the check mark from the panel's real tab visibility, so the mark and the
                // tab stay in agreement.
                setState(mainPanel.isOutputTabVisible());
            }
        }
    }

}
