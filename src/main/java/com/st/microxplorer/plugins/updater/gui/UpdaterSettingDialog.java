package com.st.microxplorer.plugins.updater.gui;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * This class display the updater setting windows for MicroXplorer Updater plugin with all the tabs
 */
public class UpdaterSettingDialog extends JDialog implements GuiConstants, EngineConstants, ActionListener,
        PropertyChangeListener
{
    private static final long serialVersionUID = -1161200647580096077L;

    private static final String TitleWindowsCte = "Updater Settings";

    private Frame m_clParentFrame;
    private JTabbedPane m_clTabPanel;    
    private JButton m_clOkButton;
    private JButton m_clCancelButton;
    
    private SettingChoiceTab m_clSettingChoiceDisplay;
    private ProxyChoiceTab m_clProxyChoiceDisplay;  
    
    // Property change
    private PropertyChangeSupport m_clCallerSignal;
    
    /**
     * UpdaterSettingDialog Constructor
     * 
     * @param clParent - Contains the Window that create instance of UpdaterSettingDialog object
     * @param clParentFrame - To put the windows relative to the parent frame
     * @param clWindowsIcon - Icon to be used for display of the Windows
     */
    public UpdaterSettingDialog(Object clParent, Frame clParentFrame, Image clWindowsIcon)
    {
        // Modal dialog: setVisible(true) blocks the caller until the dialog is hidden.
        super(clParentFrame, TitleWindowsCte, true);

        // Set the window icon
        this.setIconImage(clWindowsIcon);
        m_clParentFrame = clParentFrame;

        // Set property change parameter: add the listener of the calling windows/object
        m_clCallerSignal = new PropertyChangeSupport(this);
        // The caller must implement PropertyChangeListener or this cast throws ClassCastException.
        m_clCallerSignal.addPropertyChangeListener((PropertyChangeListener)clParent);

        // Define the close mode of the window to do action on windowClosing
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent clEvent)
            {
                // Close done by user clicking on "X" button of the window
                m_clCallerSignal.firePropertyChange("Updater_CancelButton", false, true);
                setVisible(false);
            }
        });

        // m_clCallerSignal must already exist because it is handed to ProxyChoiceTab. resize()
        // needs the components created here.
        defineWindowsFields();
        resize();
    }

    /**
     * 
     * @param clIniFileInfo @see com.st.microxplorer.plugins.updater.util.ParameterSetting
     *                                - java object for management of overall parameters info
     * @param clTabNumber - Tab element selected
     */
    public void newSettings(ParameterSetting clIniFileInfo, int clTabNumber)
    {
        try
        {
            // Force the reload of the information
            clIniFileInfo.reload();
        }
        catch (Exception clException)
        {
            System.err.println(clException.getMessage());
        }

        m_clSettingChoiceDisplay.updateSettings(clIniFileInfo);
        m_clProxyChoiceDisplay.updateSettings(clIniFileInfo);

        // Choice the displayed panel
        if ((clTabNumber >= 0) && (clTabNumber < m_clTabPanel.getComponentCount()))
        {
            m_clTabPanel.setSelectedIndex(clTabNumber);
        }

        this.setVisible(true);
    }
    
    /*
     * Change the tab displayed
     */
    public void displayTab(int iTabNum)
    {
        // Check if the selected tab exist
        if ((iTabNum >= 0) && (iTabNum < m_clTabPanel.getTabCount()))
        {
            m_clTabPanel.setSelectedIndex(iTabNum);
        }
    }
    
    /**
     * Resize the field of the main windows
     * 
     */
    public void resize()
    {
        int iX, iY;

        this.setPreferredSize(new Dimension(600, 500));
        // Define windows size: inner size is 592 x 466 pixel
        this.setSize(592 + 8, 466 + 34);
        this.setLocationRelativeTo(m_clParentFrame);
        this.setResizable(false);
        
        /* Display the Button */

        // Position the buttons
        iX = 592 - 100 - 10;
        iY = 466 - 25 - 10;
        m_clCancelButton.setBounds(iX, iY, 100, 25);
        iX -= 100 + 20;
        m_clOkButton.setBounds(iX, iY, 100, 25);
        
        // Compute Panel size
        int iWidth = 592 - (2 * 10);
        // The tab area is 572 by 411. It ends at 421, 10 pixels above the buttons.
        int iHeight = iY - 20;
        
        // Define tab panel parameters
        m_clTabPanel.setPreferredSize(new Dimension(iWidth, iHeight));
        m_clTabPanel.setBounds(10, 10, iWidth, iHeight);

        // Resize the tab panel
        m_clSettingChoiceDisplay.resize(m_clTabPanel.getBounds());
        m_clProxyChoiceDisplay.resize(m_clTabPanel.getBounds());
    }

    /**
     * To Handle property changes of other classes.
     * 
     * @param clEvent - Contains the ID of the update done from one value of the class
     */
    @Override
    public void propertyChange(PropertyChangeEvent clEvent)
    {
       // Nothing to do
    }

    /**
     * To Handle the actions done on the windows - Callback method from windows event 
     * 
     * @param clActionEvent - Contains the ID of the action done on one button of the windows
     */
    @Override
    public void actionPerformed(ActionEvent clActionEvent)
    {
        String sActionName = clActionEvent.getActionCommand();
        boolean bCheckRepository = false;

        if (sActionName.equals("OK"))
        {
            // The settings tab is written first. If the proxy save then fails, the dialog stays
            // open but those settings are already saved.
            int iReturn = m_clSettingChoiceDisplay.save();
            if (iReturn != 0)
            {
                //  check update required to force the new repository
                if (iReturn == 3)
                {
                    bCheckRepository = true;
                }

                // Save the connection parameters
                if (m_clProxyChoiceDisplay.save())
                {
                    // The old value 0 never equals a Boolean, so the event always fires. The new
                    // value is true only when the repository path changed.
                    m_clCallerSignal.firePropertyChange("Updater_OkButton", 0,
                            new Boolean(bCheckRepository));
                    this.setVisible(false);
                }
            }
        }
        if (sActionName.equals("Cancel"))
        {
            m_clCallerSignal.firePropertyChange("Updater_CancelButton", false, true);
            this.setVisible(false);
        }
    }

    /**
     * To Add the config tab and there position in the windows
     */
    private void defineWindowsFields()
    {
        this.setLayout(null);

        // Define Tab panel
        m_clTabPanel = new JTabbedPane();
        m_clSettingChoiceDisplay = new SettingChoiceTab();
        m_clTabPanel.addTab(TitleWindowsCte, m_clSettingChoiceDisplay);
        
        m_clProxyChoiceDisplay = new ProxyChoiceTab(m_clCallerSignal);
        m_clTabPanel.addTab("Connection Parameters", m_clProxyChoiceDisplay);

        this.add(m_clTabPanel);

        // Define buttons
        m_clOkButton = new JButton();
        m_clOkButton.setText("OK");
        m_clOkButton.setActionCommand("OK");
        m_clOkButton.addActionListener(this);
        this.add(m_clOkButton);

        m_clCancelButton = new JButton();
        m_clCancelButton.setText("Cancel");
        m_clCancelButton.setActionCommand("Cancel");
        m_clCancelButton.addActionListener(this);
        this.add(m_clCancelButton);
    }
}
