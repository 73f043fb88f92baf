/*
 * Builds a Swing tab where the user picks the proxy mode (none, system, or manual host and port)
 * and optional proxy credentials, and stores them in the "Proxy" section of a ParameterSetting.
 * All child panels use a null layout, so nothing is placed until resize computes every bound from
 * the parent size. updateSettings must run first: it supplies the ParameterSetting that save
 * writes to, and it fills the widgets from it. Mode changes, the checkbox and key releases in the
 * text fields reset the connection test status to 1. "Check Connection" saves, shows a wait cursor
 * and signals the caller through a property change. updateSettings restores the default cursor.
 */
package com.st.microxplorer.plugins.updater.gui;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*
 * ============================================================================
 *                          Class Declaration
 * ============================================================================
 */
public class ProxyChoiceTab extends JPanel implements GuiConstants, EngineConstants,
                                                      ActionListener
{
    private static final long 		serialVersionUID = 4487261399895758673L;
    private JPanel 					m_clProxyTypePanel;
    private JPanel 					m_clManualSettingPanel;
    private JPanel 					m_clProxyAuthPanel;
    private JRadioButton 			m_clNoProxyRadioButton;
    private JRadioButton 			m_clSystemProxyRadioButton;
    private JRadioButton 			m_clManualProxyRadioButton;
    private ButtonGroup 			m_clButtonGroup;
    private JButton 				m_clCheckServerButton;
    private JCheckBox 				m_clAuthSelectCheckBox;
    private JLabel 					m_clHttpProxyNameLabel;
    private JLabel 					m_clHttpProxyPortLabel;
    private JLabel 					m_clAuthLogginLabel;
    private JLabel 					m_clAuthPasswordLabel;
    private JTextField 				m_clHttpProxyNameText;
    private JTextField 				m_clHttpProxyPortText;
    private JTextField 				m_clAuthLogginText;
    private JPasswordField 			m_clAuthPasswordField;
    private ImageIcon 				m_clCheckOkIcon;
    private ImageIcon 				m_clCheckFailIcon;
    /**
     * Stays null until updateSettings assigns it, so save, and the Check Connection button that
     * calls it, need updateSettings to have run first.
     */
    private ParameterSetting 		m_clIniFileInfo;
    /**
     * Supplied by the owner of the tab and used only to fire "Updater_CheckButton" when a
     * connection check is requested.
     */
    private PropertyChangeSupport 	m_clCallerSignal;
    /**
     * Last connection test status, written back as "Test" by save; it starts at -1 so the first
     * status given to updateCheckButtonStatus differs from it and sets an icon.
     */
    private int 					m_iProxyTest;

    /*
     * ========================================================================
     * PUBLIC METHODS
     * ========================================================================
     */

    /**
     * Constructor
     *
     * @param clCallerSignal
     */
    public ProxyChoiceTab(PropertyChangeSupport clCallerSignal)
    {
        m_clCallerSignal = clCallerSignal;

        // Read Icon
        this.m_clCheckOkIcon = new ImageIcon(ProxyChoiceTab.class.getResource("ok.png"));
        this.m_clCheckFailIcon = new ImageIcon(ProxyChoiceTab.class.getResource("error.png"));
        m_iProxyTest = -1;
        // Components are created here, but with null layouts they get no size or position until
        // resize is called.
        DefineWindowsFields();
    }

    /**
     * Update tab setting data
     *
     * @param clIniFileInfo
     */
    public void updateSettings(ParameterSetting clIniFileInfo)
    {
        int iValue;

        // fill setting on the frame
        m_clIniFileInfo = clIniFileInfo;

        // Proxy Type choice
        iValue = m_clIniFileInfo.getProperty("Proxy", "Type", Integer.valueOf(1)).intValue();
        // setSelected on a grouped radio button deselects the others but fires no ActionEvent, so
        // the enable states that actionPerformed would set are applied here directly; any Type
        // outside 0 to 2 leaves the buttons and enable states unchanged.
        switch (iValue)
        {
            case 0:
                m_clNoProxyRadioButton.setSelected(true);
                manualSettingPanelEnable(false);
                authSettingPanelEnable(false);
                break;

            case 1:
                // System proxy keeps host and port disabled but still allows credentials.
                m_clSystemProxyRadioButton.setSelected(true);
                manualSettingPanelEnable(false);
                authSettingPanelEnable(true);
                break;

            case 2:
                m_clManualProxyRadioButton.setSelected(true);
                manualSettingPanelEnable(true);
                authSettingPanelEnable(true);
                break;

            default:
                // no selection to do
                break;
        }

        // http server settings
        m_clHttpProxyNameText.setText(m_clIniFileInfo.getProperty("Proxy", "HttpName"));
        m_clHttpProxyPortText.setText(m_clIniFileInfo.getProperty("Proxy", "HttpPort"));

        // Authentification
        iValue = m_clIniFileInfo.getProperty("Proxy", "Authentification", Integer.valueOf(0)).intValue();
        // The type switch above ran authSettingPanelEnable before the checkbox was set here, so
        // the login fields are enabled again from the stored flag; any other value leaves the
        // checkbox and fields as they were.
        switch (iValue)
        {
            case 0:
                m_clAuthSelectCheckBox.setSelected(false);
                authSettingFieldEnable(false);
                break;

            case 1:
                m_clAuthSelectCheckBox.setSelected(true);
                authSettingFieldEnable(m_clAuthSelectCheckBox.isSelected());
                break;

            default:
                // no selection to do
                break;
        }

        m_clAuthLogginText.setText(m_clIniFileInfo.getProperty("Proxy", "User"));
        // Read with getCryptedProperty to match the setCryptedProperty call in save.
        m_clAuthPasswordField.setText(m_clIniFileInfo.getCryptedProperty("Proxy", "Password"));

        // Proxy link verification
        updateCheckButtonStatus(m_clIniFileInfo.getProperty("Proxy", "Test", Integer.valueOf(0)).intValue());
        // Clears the wait cursor set by Check Connection; SwingUtilities.getRootPane returns null
        // when the panel has no root pane ancestor, so this tab must already be inside a window.
        SwingUtilities.getRootPane(this).setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Save current settings to the {@link ParameterSetting} file
     *
     * @return <code>true</code> if parameter are saved
     */
    public boolean save()
    {
        // Proxy Type
        if (m_clNoProxyRadioButton.isSelected())
        {
            // The ButtonGroup allows at most one of these to be selected; if none is, for example
            // after an out-of-range stored Type, no Type is written and the old entry stays.
            m_clIniFileInfo.setProperty("Proxy", "Type", String.valueOf(0));
        }
        if (m_clSystemProxyRadioButton.isSelected())
        {
            m_clIniFileInfo.setProperty("Proxy", "Type", String.valueOf(1));
        }
        if (m_clManualProxyRadioButton.isSelected())
        {
            m_clIniFileInfo.setProperty("Proxy", "Type", String.valueOf(2));
        }

        // http proxy name
        m_clIniFileInfo.setProperty("Proxy", "HttpName", m_clHttpProxyNameText.getText());
        m_clIniFileInfo.setProperty("Proxy", "HttpPort", m_clHttpProxyPortText.getText());

        // link type
        m_clIniFileInfo.setProperty("Proxy", "OneProxy", String.valueOf(1));

        // test status
        m_clIniFileInfo.setProperty("Proxy", "Test", String.valueOf(m_iProxyTest));

        // authentification
        if ((m_clProxyAuthPanel.isEnabled()) && (m_clAuthSelectCheckBox.isSelected()))
        {
            m_clIniFileInfo.setProperty("Proxy", "Authentification", String.valueOf(1));
            m_clIniFileInfo.setProperty("Proxy", "User", m_clAuthLogginText.getText());
            // getPassword returns a char array, which is turned into a String for
            // setCryptedProperty.
            m_clIniFileInfo.setCryptedProperty("Proxy", "Password", new String(m_clAuthPasswordField.getPassword()));
        }
        else
        {
            // reset value
            m_clIniFileInfo.setProperty("Proxy", "Authentification", String.valueOf(0));
            m_clIniFileInfo.setProperty("Proxy", "User", "");
            m_clIniFileInfo.setProperty("Proxy", "Password", "");
        }

        // The result is always true; nothing here reports whether the write failed.
        m_clIniFileInfo.save();
        return true;
    }

    /**
     * Handle {@link JFrame} resize.<br>
     * Change size of all items depending of the size of his container.
     *
     * @param clParentBound - new {@link JFrame} size informations.
     */
    public void resize(Rectangle clParentBound)
    {
        // Size parameters
        int iX1;
        int iY1;
        int iWidth1;
        int iHeight1;
        final int ciBorderSpace = 10;
        final int ciSpaceSize = 20;
        final int ciButtonHeight = 25;
        final int ciDefaultFieldHeigth = 20;
        final int ciFieldHeigth;

        // Label parameter
        FontRenderContext clRenderContext;
        Font clFont;
        final int ciIfPortWidth = 60;

        // set to panel same size as the parent one
        this.setPreferredSize(new Dimension(clParentBound.width, clParentBound.height));
        this.setBounds(clParentBound);

        // Extract present font information and take the light
        // setting
        clFont = this.getFont();
        clRenderContext = m_clHttpProxyNameText.getFontMetrics(clFont).getFontRenderContext();

        // outside Windows the text field height follows the font height
        if (System.getProperty("os.name").toLowerCase().indexOf("win") == -1)
        {
            // Text height of a sample string plus 10, but never less than 20; for example, text
            // bounds 15 high give 25.
            int iHeight = clFont.getStringBounds("EZpqy", clRenderContext).getBounds().height + ciBorderSpace;

            if (iHeight > ciDefaultFieldHeigth)
            {
                ciFieldHeigth = iHeight;
            }
            else
            {
                ciFieldHeigth = ciDefaultFieldHeigth;
            }
        }
        else
        {
            ciFieldHeigth = ciDefaultFieldHeigth;
        }

        // Proxy type panel
        iX1 = ciBorderSpace;
        iY1 = ciBorderSpace;
        iWidth1 = this.getWidth() - 2 * ciBorderSpace - 4;

        // Radio button (positions are relative to the panel)
        int iX2 = ciBorderSpace;
        // Radio buttons sit at y 15, 40 and 65 inside the titled border. The type panel is
        // therefore 65 + 25 + 10 = 100 high, and the next panel starts at 10 + 100 + 20 = 130.
        int iY2 = 15;
        int iWidth2 = iWidth1 - 2 * ciBorderSpace;
        m_clNoProxyRadioButton.setBounds(iX2,
                                         iY2,
                                         iWidth2,
                                         ciButtonHeight);
        iY2 = iY2 + ciButtonHeight;
        m_clSystemProxyRadioButton.setBounds(iX2,
                                             iY2,
                                             iWidth2,
                                             ciButtonHeight);
        iY2 = iY2 + ciButtonHeight;
        m_clManualProxyRadioButton.setBounds(iX2,
                                             iY2,
                                             iWidth2,
                                             ciButtonHeight);

        iHeight1 = iY2 + ciButtonHeight + ciBorderSpace;

        // Panel
        m_clProxyTypePanel.setBounds(iX1,
                                     iY1,
                                     iWidth1,
                                     iHeight1);
        iY1 = iY1 + iHeight1 + ciSpaceSize;

        // manual setting
        iY2 = 25;

        // Size of fields
        int iFieldNameWidth = (int) clFont.getStringBounds("Proxy HTTP", clRenderContext).getWidth();
        int iFieldPortWidth = (int) clFont.getStringBounds("Port", clRenderContext).getWidth();

        // position
        iX2 = ciBorderSpace + iFieldNameWidth + ciSpaceSize / 4;
        // The port field is pinned to the right edge. With width 576, label widths 70 and 25: name
        // field x = 85, port label x = 576 - 100 = 476, name field width = 476 - 95 = 381, port
        // field x = 506, ending at 566.
        int iX3 = iWidth1 - (ciIfPortWidth + ciSpaceSize / 4 + ciBorderSpace + iFieldPortWidth);
        iWidth2 = iX3 - (iX2 + ciBorderSpace);
        m_clHttpProxyNameLabel.setBounds(ciBorderSpace,
                                         iY2,
                                         iFieldNameWidth,
                                         ciFieldHeigth);

        m_clHttpProxyNameText.setBounds(iX2,
                                        iY2,
                                        iWidth2,
                                        ciFieldHeigth);

        m_clHttpProxyPortLabel.setBounds(iX3,
                                         iY2,
                                         iFieldPortWidth,
                                         ciFieldHeigth);
        iX3 = iX3 + iFieldPortWidth + ciSpaceSize / 4;
        m_clHttpProxyPortText.setBounds(iX3,
                                        iY2,
                                        ciIfPortWidth,
                                        ciFieldHeigth);
        iY2 = iY2 + ciFieldHeigth;

        // configuration panel height
        // Panel
        iHeight1 = iY2 + ciBorderSpace;
        m_clManualSettingPanel.setBounds(iX1,
                                         iY1,
                                         iWidth1,
                                         iHeight1);
        iY1 = iY1 + iHeight1 + ciSpaceSize;

        // Proxy Authentification
        iX2 = ciBorderSpace;
        iY2 = ciSpaceSize;
        iWidth2 = iWidth1 - ciSpaceSize;
        m_clAuthSelectCheckBox.setBounds(iX2,
                                         iY2,
                                         iWidth2,
                                         ciButtonHeight);
        // Login row starts at 20 + 25 + 10 = 55 and the password row at 55 + 20 + 10 = 85 (field
        // height 20), giving a panel height of 115.
        iY2 = iY2 + ciButtonHeight + ciBorderSpace;

        // Size of fields
        iFieldNameWidth = (int) clFont.getStringBounds("User Loggin", clRenderContext).getWidth();

        // position
        iX2 = ciBorderSpace + iFieldNameWidth + ciSpaceSize / 4;
        iWidth2 = iWidth1 - (iX2 + ciBorderSpace);
        m_clAuthLogginLabel.setBounds(ciBorderSpace,
                                      iY2,
                                      iFieldNameWidth,
                                      ciFieldHeigth);

        m_clAuthLogginText.setBounds(iX2,
                                     iY2,
                                     iWidth2,
                                     ciFieldHeigth);

        iY2 = iY2 + ciFieldHeigth + ciBorderSpace;

        m_clAuthPasswordLabel.setBounds(ciBorderSpace,
                                        iY2,
                                        iFieldNameWidth,
                                        ciFieldHeigth);

        m_clAuthPasswordField.setBounds(iX2,
                                        iY2,
                                        iWidth2,
                                        ciFieldHeigth);
        iY2 = iY2 + ciFieldHeigth;

        // Panel
        iHeight1 = iY2 + ciBorderSpace;
        m_clProxyAuthPanel.setBounds(iX1,
                                     iY1,
                                     iWidth1,
                                     iHeight1);

        // verification
        iX2 = iX1 + iWidth1 - 200;
        iY2 = iY1 + iHeight1 + ciBorderSpace;
        final int ciVerificationWidth = 200;
        m_clCheckServerButton.setBounds(iX2,
                                        iY2,
                                        ciVerificationWidth,
                                        ciButtonHeight);
    }

    /*
     * ========================================================================
     * Callback Methods
     * ========================================================================
     */

    /**
     * Invoked when an action occurs.
     *
     * @see ActionListener
     */
    @Override
    public void actionPerformed(ActionEvent clActionEvent)
    {
        // get name of element that generate a signal
        String sActionName;

        // These strings must equal the action commands set in DefineWindowsFields; the ifs are
        // independent but at most one can match.
        sActionName = clActionEvent.getActionCommand();

        // call action
        if (sActionName.equals("No Proxy"))
        {
            manualSettingPanelEnable(false);
            authSettingPanelEnable(false);
            // Any mode change marks the last test as invalid (status 1, error icon) because the
            // settings differ from what was tested.
            updateCheckButtonStatus(1);
        }

        // call action
        if (sActionName.equals("Use System Proxy Parameters"))
        {
            manualSettingPanelEnable(false);
            authSettingPanelEnable(true);
            updateCheckButtonStatus(1);
        }

        // call action
        if (sActionName.equals("Manual Configuration of Proxy Server"))
        {
            manualSettingPanelEnable(true);
            authSettingPanelEnable(true);
            updateCheckButtonStatus(1);
        }

        // manual setting
        if (sActionName.equals("Require Authentification"))
        {
            // Re-evaluates the login fields from the checkbox state; the panel stays enabled since
            // the checkbox can only be clicked while it is enabled.
            authSettingPanelEnable(true);
            updateCheckButtonStatus(1);
        }

        // verification
        if (sActionName.equals("Check Connection"))
        {
            // for test first save current settings
            save();
            // for managing busy cursor
            SwingUtilities.getRootPane(this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // notify main windows that is running operation on current
            // settings
            m_clCallerSignal.firePropertyChange("Updater_CheckButton", false, true);
        }
    }

    /*
     * ========================================================================
     * PRIVATE METHODS
     * ========================================================================
     */

    /**
     * Create all Panel elements
     */
    private void DefineWindowsFields()
    {
        // main panel
        this.setLayout(null);

        // Proxy Type Panel
        m_clProxyTypePanel = new JPanel();
        m_clProxyTypePanel.setLayout(null);
        m_clProxyTypePanel.setBorder(BorderFactory.createTitledBorder("Proxy Server Type"));
        // ======== Radio Button ========
        // Button group
        m_clButtonGroup = new ButtonGroup();
        // No Proxy
        m_clNoProxyRadioButton = new JRadioButton("No Proxy");
        m_clNoProxyRadioButton.setActionCommand("No Proxy");
        m_clNoProxyRadioButton.addActionListener(this);
        m_clProxyTypePanel.add(m_clNoProxyRadioButton);
        // Adding the three radio buttons to one ButtonGroup makes them mutually exclusive.
        m_clButtonGroup.add(m_clNoProxyRadioButton);
        // System Proxy Setting
        m_clSystemProxyRadioButton = new JRadioButton("Use System Proxy Parameters");
        m_clSystemProxyRadioButton.setActionCommand("Use System Proxy Parameters");
        m_clSystemProxyRadioButton.addActionListener(this);
        m_clProxyTypePanel.add(m_clSystemProxyRadioButton);
        m_clButtonGroup.add(m_clSystemProxyRadioButton);
        // Manual Proxy Setting
        m_clManualProxyRadioButton = new JRadioButton("Manual Configuration of Proxy Server");
        m_clManualProxyRadioButton.setActionCommand("Manual Configuration of Proxy Server");
        m_clManualProxyRadioButton.addActionListener(this);
        m_clProxyTypePanel.add(m_clManualProxyRadioButton);
        m_clButtonGroup.add(m_clManualProxyRadioButton);

        add(m_clProxyTypePanel);

        // ==== Manual Setting panel ====
        m_clManualSettingPanel = new JPanel();
        m_clManualSettingPanel.setLayout(null);
        m_clManualSettingPanel.setBorder(BorderFactory.createTitledBorder("Manual Configuration of Proxy Server"));
        // Http name label
        m_clHttpProxyNameLabel = new JLabel("Proxy HTTP");
        m_clManualSettingPanel.add(m_clHttpProxyNameLabel);
        // Http name
        m_clHttpProxyNameText = new JTextField();
        // The listener is an instance field initializer, which runs before the constructor body,
        // so it already exists when this method is called from the constructor.
        m_clHttpProxyNameText.addKeyListener(clProxyChangeListener);
        m_clManualSettingPanel.add(m_clHttpProxyNameText);
        // Http port label
        m_clHttpProxyPortLabel = new JLabel("Port");
        m_clManualSettingPanel.add(m_clHttpProxyPortLabel);
        // Http Port
        m_clHttpProxyPortText = new JTextField();
        m_clHttpProxyPortText.addKeyListener(clProxyChangeListener);
        m_clManualSettingPanel.add(m_clHttpProxyPortText);

        add(m_clManualSettingPanel);

        // ==== Authentification panel ====
        m_clProxyAuthPanel = new JPanel();
        m_clProxyAuthPanel.setLayout(null);
        m_clProxyAuthPanel.setBorder(BorderFactory.createTitledBorder("Authentification"));
        // Select Authentification Button
        m_clAuthSelectCheckBox = new JCheckBox();
        m_clAuthSelectCheckBox.setText("Require Authentification");
        // Each action command must match a string tested in actionPerformed, or the click does
        // nothing.
        m_clAuthSelectCheckBox.setActionCommand("Require Authentification");
        m_clAuthSelectCheckBox.addActionListener(this);
        m_clProxyAuthPanel.add(m_clAuthSelectCheckBox);
        // User Loggin
        m_clAuthLogginLabel = new JLabel("User Loggin");
        m_clProxyAuthPanel.add(m_clAuthLogginLabel);
        m_clAuthLogginText = new JTextField();
        m_clAuthLogginText.addKeyListener(clProxyChangeListener);
        m_clProxyAuthPanel.add(m_clAuthLogginText);
        // User Password
        m_clAuthPasswordLabel = new JLabel("Password");
        m_clProxyAuthPanel.add(m_clAuthPasswordLabel);
        m_clAuthPasswordField = new JPasswordField();
        m_clAuthPasswordField.addKeyListener(clProxyChangeListener);
        m_clProxyAuthPanel.add(m_clAuthPasswordField);

        add(m_clProxyAuthPanel);

        // ==== Verification Button ====
        m_clCheckServerButton = new JButton("Check Connection");
        m_clCheckServerButton.setActionCommand("Check Connection");
        m_clCheckServerButton.addActionListener(this);
        add(m_clCheckServerButton);
    }

    /**
     * Enable/Disable manual proxy configuration
     *
     * @param bEnable - <code>false</code> to disable all fields.
     */
    private void manualSettingPanelEnable(boolean bEnable)
    {

        // setEnabled on a panel does not reach its children, so each label and field is switched
        // as well.
        m_clManualSettingPanel.setEnabled(bEnable);
        m_clHttpProxyNameLabel.setEnabled(bEnable);
        m_clHttpProxyNameText.setEnabled(bEnable);
        m_clHttpProxyPortLabel.setEnabled(bEnable);
        m_clHttpProxyPortText.setEnabled(bEnable);
    }

    /**
     * Enable/Disable all the "Authentification" part of manual proxy
     * configuration
     *
     * @param bPanelEnable - <code>false</code> to disable all fields.
     */
    private void authSettingPanelEnable(boolean bPanelEnable)
    {
        boolean bEnable = false;
        m_clProxyAuthPanel.setEnabled(bPanelEnable);
        m_clAuthSelectCheckBox.setEnabled(bPanelEnable);
        // The login fields are enabled only when the panel is enabled and the checkbox is checked.
        if (bPanelEnable)
        {
            bEnable = m_clAuthSelectCheckBox.isSelected();
        }
        authSettingFieldEnable(bEnable);
    }

    /**
     * Enable/Disable all the "Authentification" fields part of manual proxy
     * configuration
     *
     * @param bEnable - <code>false</code> to disable all fields.
     */
    private void authSettingFieldEnable(boolean bEnable)
    {
        m_clAuthLogginLabel.setEnabled(bEnable);
        m_clAuthLogginText.setEnabled(bEnable);
        m_clAuthPasswordLabel.setEnabled(bEnable);
        m_clAuthPasswordField.setEnabled(bEnable);
    }

    /**
     * Store the proxy test status and show the matching icon on the check
     * button (ok icon only for status 2).
     *
     * @param iProxyTest - new proxy test status
     */
    private void updateCheckButtonStatus(int iProxyTest)
    {
        // Only a change of status updates the field and icon; repeated calls with the same value
        // do nothing.
        if (iProxyTest != m_iProxyTest)
        {
            // update check button status
            m_iProxyTest = iProxyTest;

            // Only ProxyTest_ValidCte shows the ok icon; every other status shows the error icon.
            if (m_iProxyTest == ProxyTest_ValidCte)
            {
                m_clCheckServerButton.setIcon(m_clCheckOkIcon);
            }
            else
            {
                m_clCheckServerButton.setIcon(m_clCheckFailIcon);
            }
        }
    }

    /*
     * ========================================================================
     * Callback Methods
     * ========================================================================
     */
    private KeyListener clProxyChangeListener = new KeyListener()
    {
        @Override
        public void keyReleased(KeyEvent clKeyEvent)
        {
            // Any key release in a proxy field, even one that changes no text, resets the status
            // to 1.
            updateCheckButtonStatus(1);
        }

        // Only key releases matter, so the pressed and typed callbacks are left empty.
        @Override
        public void keyTyped(KeyEvent e)
        {
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
        }
    };

}
