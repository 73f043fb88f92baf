package com.st.microxplorer.plugins.updater.gui;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class display the updater setting tab window for MicroXplorer Updater plugin.
 */
public class SettingChoiceTab extends JPanel implements GuiConstants, EngineConstants, ActionListener
{
    /**
     * Widgets are created once in the constructor. Values reach them only through
     * updateSettings(), which must run before save(), because save() reads and writes
     * m_clIniFileInfo.
     */
    private static final long serialVersionUID = 4487261399895758673L;
    
    private JPanel m_clRepositoryPanel;
    private JPanel m_clCheckUpdateSettingPanel;
    private JButton m_clRepoBrowseButton;
    private ButtonGroup m_clButtonGroup;
    private JRadioButton m_clManualCheckRadioButton;
    private JRadioButton m_clAutomaticCheckRadioButton;
    private JCheckBox m_clPatchUpdateCheckBox;
    private JLabel m_clRepositoryFolderLabel;
    private JLabel m_clCheckIntervalLabel;
    private JTextField m_clRepositoryFolderText;
    private JTextField m_clCheckIntervalText;
    
    /** Updater setting object - ini format */
    private ParameterSetting m_clIniFileInfo;
    
    /**
     * SettingChoiceTab constructor
     */
    public SettingChoiceTab()
    {
        DefineWindowsFields();
    }
    
    /**
     * Update the parameter information displayed in updater setting tab window
     * 
     * @param clIniFileInfo @see com.st.microxplorer.plugins.updater.util.ParameterSetting
     *                                - java object for management of overall parameters info
     */
    public void updateSettings(ParameterSetting clIniFileInfo)
    {
        Integer iValue;
        m_clIniFileInfo = clIniFileInfo;

        // The default is built from the home folder with backslashes turned into slashes. For
        // example, "C:\Users\name" gives "C:/Users/name/STM32Cube/Repository/".
        m_clRepositoryFolderText.setText(
                m_clIniFileInfo.getProperty("Path", "RepositoryPath",
                        System.getProperty("user.home").replace("\\", "/") + "/STM32Cube/Repository/"));

        // get check type
        iValue = m_clIniFileInfo.getProperty("TimeDate", "CheckType", Integer.valueOf(1));
        // doClick() goes through actionPerformed(), so the interval field is enabled or disabled
        // to match. A value other than 0 or 1 leaves the current selection and enable state
        // unchanged.
        switch (iValue)
        {
            case 0:
                m_clManualCheckRadioButton.doClick();
                break;

            case 1:
                m_clAutomaticCheckRadioButton.doClick();
                break;

            default:
                break;
        }

        // get check time
        iValue = m_clIniFileInfo.getProperty("TimeDate", "IntervalDayCheck", Integer.valueOf(5));
        m_clCheckIntervalText.setText(iValue.toString());

        // Patch update
        iValue = m_clIniFileInfo.getProperty("TimeDate", "PatchUpdate", Integer.valueOf(0));
        // Only the value 1 ticks the box; any other stored value clears it.
        m_clPatchUpdateCheckBox.setSelected(iValue.equals(1));
    }
    
    /**
     * Save the settings from the setting tab window
     *
     * @return int - 0 if a value is invalid, 1 if saved, 3 if saved with a new repository path
     */
    public int save()
    {
        int iReturn = 1;
        // Unparsable text falls back to 5. The parsed number, not the raw text, is what gets
        // written under IntervalDayCheck.
        int iValue = getStringValue(m_clCheckIntervalText.getText(), 5);

        // check interval value must not be 0 for automatic check
        if (m_clAutomaticCheckRadioButton.isSelected() && (iValue == 0))
        {
            JOptionPane.showMessageDialog(this, "For Automatic Check, Interval Time cannot be 0 day.", "Updater Setitng", JOptionPane.ERROR_MESSAGE);
            // Returning 0 skips every setProperty() and save(), so the settings file is left
            // untouched.
            iReturn = 0;
        }

        if (iReturn != 0)
        {
            // Check to see if repository path has been changed, if yes then add 2 to return status value
            if (!m_clIniFileInfo.getProperty("Path", "RepositoryPath")
                    .equals(m_clRepositoryFolderText.getText()))
            {
                iReturn += 2;
            }
            m_clIniFileInfo.setProperty("Path", "RepositoryPath", m_clRepositoryFolderText.getText());

            // check type and interval
            if (m_clManualCheckRadioButton.isSelected())
            {
                m_clIniFileInfo.setProperty("TimeDate", "CheckType", String.valueOf(0));
            }
            else
            {
                m_clIniFileInfo.setProperty("TimeDate", "CheckType", String.valueOf(1));
            }
            m_clIniFileInfo.setProperty("TimeDate", "IntervalDayCheck", String.valueOf(iValue));

            // Patch update
            if (m_clPatchUpdateCheckBox.isSelected())
            {
                m_clIniFileInfo.setProperty("TimeDate", "PatchUpdate", String.valueOf(1));
            }
            else
            {
                m_clIniFileInfo.setProperty("TimeDate", "PatchUpdate", String.valueOf(0));
            }

            // Written once, after every property has been set.
            m_clIniFileInfo.save();
        }
        return iReturn;
    }
    
    /**
     * To Resize the field of the Repository Config windows
     * 
     * @param clParentBound - Contains the bounds rectangle of the parent frame
     */
    public void resize(Rectangle clParentBound)
    {
        int iX2, iY2, iWidth, iWidth2, iFieldWidth, iHeight, iFieldHeigth = 20;
        int iY = 10;

        // Resize the SettingChoiceTab window frame
        setPreferredSize(new Dimension(clParentBound.width, clParentBound.height));
        // setBounds() must come first: the widths below are taken from getWidth().
        setBounds(clParentBound);

        Font clFont = this.getFont();
        FontRenderContext clRenderContext = m_clRepositoryFolderText.getFontMetrics(clFont).getFontRenderContext();

        // Define field height
        if (System.getProperty("os.name").toLowerCase().indexOf("win") == -1)
        {
            iHeight = clFont.getStringBounds("EZpqy", clRenderContext).getBounds().height + 10;
            if (iHeight > 20)
            {
                iFieldHeigth = iHeight;
            }
        }

        // 10-pixel margin on each side plus 4. A 572-wide tab gives a panel width of 548 and an
        // inner field width of 528.
        iWidth = getWidth() - 2 * 10 - 4;
        iY2 = 20;
        iWidth2 = iWidth - 2 * 10;
        m_clRepositoryFolderLabel.setBounds(10, iY2, iWidth2, 20);
        iY2 += 20;
        m_clRepositoryFolderText.setBounds(10, iY2, iWidth2, iFieldHeigth);
        // Right-aligns the button with the end of the text field: 10 + 528 - 100 = 438.
        iX2 = 10 + iWidth2 - 100;
        iY2 += iFieldHeigth;
        m_clRepoBrowseButton.setBounds(iX2, iY2, 100, 25);
        // Panel height is the button bottom plus a 10-pixel margin. With 20-pixel fields, iY2 is
        // 60 and the height is 95.
        iHeight = iY2 + 25 + 10;
        m_clRepositoryPanel.setBounds(10, iY, iWidth, iHeight);

        // The second panel starts 20 pixels below the first: 10 + 95 + 20 = 125.
        iY += iHeight + 20;
        iX2 = 10;
        iY2 = 15;
        m_clManualCheckRadioButton.setBounds(iX2, iY2, 150, 25);
        iY2 += 25;
        m_clAutomaticCheckRadioButton.setBounds(iX2, iY2, 150, 25);
        iX2 += 150;
        // Centres the label and field on the 25-high radio row. Integer division truncates, so a
        // 26-high field gives an offset of 0 and a 30-high field gives -2.
        iY2 += (25 - iFieldHeigth) / 2;
        // The label is sized to its text so the interval field sits 5 pixels after it.
        iFieldWidth = (int)clFont.getStringBounds("Interval between two Checks (days)", clRenderContext).getWidth();
        m_clCheckIntervalLabel.setBounds(iX2, iY2, iFieldWidth, iFieldHeigth);
        iX2 += iFieldWidth + 5;
        m_clCheckIntervalText.setBounds(iX2, iY2, 30, iFieldHeigth);
        iY2 += 2 * 10 + 15;
        m_clPatchUpdateCheckBox.setBounds(10, iY2, iWidth2, 25);
        iHeight = iY2 + 25 + 10;
        m_clCheckUpdateSettingPanel.setBounds(10, iY, iWidth, iHeight);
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

        // These strings must match the action commands set in DefineWindowsFields().
        if (sActionName.equals("Browse"))
        {
            JFileChooser clFileChooser = new JFileChooser();
            clFileChooser.setDialogTitle("Choice Firmware Repository Folder");
            clFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            clFileChooser.setSelectedFile(new File(m_clRepositoryFolderText.getText()));
            int iRet = clFileChooser.showOpenDialog(this);
            if (iRet == JFileChooser.APPROVE_OPTION)
            {
                // The path keeps the platform separator. It can therefore differ as text from a
                // stored slash-form path for the same folder, and save() then reports a new
                // repository.
                m_clRepositoryFolderText.setText(clFileChooser.getSelectedFile().getPath());
            }
        }
        if (sActionName.equals("Manual Check"))
        {
            checkIntervalEnable(false);
        }
        if (sActionName.equals("Automatic Check"))
        {
            checkIntervalEnable(true);
        }
    }

    /**
     * To Add the Repository config controls and there position in the windows
     */
    private void DefineWindowsFields() 
    {
        // With no layout manager, nothing has a size or position until resize() runs.
        setLayout(null);

        // Define Repository panel
        m_clRepositoryPanel = new JPanel();
        m_clRepositoryPanel.setLayout(null);
        m_clRepositoryPanel.setBorder(BorderFactory.createTitledBorder("Firmware Repository"));

        m_clRepositoryFolderLabel = new JLabel("Repository Folder");
        m_clRepositoryPanel.add(m_clRepositoryFolderLabel);

        m_clRepositoryFolderText = new JTextField();
        m_clRepositoryPanel.add(m_clRepositoryFolderText);

        m_clRepoBrowseButton = new JButton();
        m_clRepoBrowseButton.setText("Browse");
        m_clRepoBrowseButton.setActionCommand("Browse");
        m_clRepoBrowseButton.addActionListener(this);
        m_clRepositoryPanel.add(m_clRepoBrowseButton);

        add(m_clRepositoryPanel);

        // Define Check and Update setting panel
        m_clCheckUpdateSettingPanel = new JPanel();
        m_clCheckUpdateSettingPanel.setLayout(null);
        m_clCheckUpdateSettingPanel.setBorder(BorderFactory.createTitledBorder("Check and Update Settings"));

        m_clButtonGroup = new ButtonGroup();
        m_clManualCheckRadioButton = new JRadioButton("Manual Check");
        m_clManualCheckRadioButton.setActionCommand("Manual Check");
        m_clManualCheckRadioButton.addActionListener(this);
        m_clCheckUpdateSettingPanel.add(m_clManualCheckRadioButton);
        m_clButtonGroup.add(m_clManualCheckRadioButton);

        m_clAutomaticCheckRadioButton = new JRadioButton("Automatic Check");
        m_clAutomaticCheckRadioButton.setActionCommand("Automatic Check");
        m_clAutomaticCheckRadioButton.addActionListener(this);
        m_clCheckUpdateSettingPanel.add(m_clAutomaticCheckRadioButton);
        m_clButtonGroup.add(m_clAutomaticCheckRadioButton);

        m_clCheckIntervalLabel = new JLabel("Interval between two Checks (days)");
        m_clCheckUpdateSettingPanel.add(m_clCheckIntervalLabel);

        m_clCheckIntervalText = new JTextField();
        m_clCheckUpdateSettingPanel.add(m_clCheckIntervalText);

        m_clPatchUpdateCheckBox = new JCheckBox();
        m_clPatchUpdateCheckBox.setText("Automaticaly Update for a Patch");
        // The box is never enabled, so its state only ever comes from the stored PatchUpdate
        // value.
        m_clPatchUpdateCheckBox.setEnabled(false);
        m_clCheckUpdateSettingPanel.add(m_clPatchUpdateCheckBox);

        add(m_clCheckUpdateSettingPanel);
    }

    /**
     * To set the interval check time enable/disable status 
     *
     * @param bEnable - Contains the enable status of the value
     */
    private void checkIntervalEnable(boolean bEnable)
    {
        m_clCheckIntervalLabel.setEnabled(bEnable);
        m_clCheckIntervalText.setEnabled(bEnable);
    }

    /**
     * Get the string value of the displayed value - and check Integer format
     * 
     * @param sValue - Contains the Integer string to convert in number
     * @param iDefaultValue - Contains the value to be used if the is no conversion
     * 
     * @return int - value in number
     */
    private int getStringValue(String sValue, int iDefaultValue)
    {
        int iValue = iDefaultValue;

        try
        {
            // Leading or trailing spaces, decimals and null all throw NumberFormatException and
            // give the default.
            iValue = new Integer(sValue);
        }
        catch (NumberFormatException clException)
        {
            iValue = iDefaultValue;
        }

        return iValue;
    }
}
