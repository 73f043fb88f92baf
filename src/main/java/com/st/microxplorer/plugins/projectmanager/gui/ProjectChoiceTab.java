package com.st.microxplorer.plugins.projectmanager.gui;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.engine.EngineConstants;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;
import com.st.microxplorer.plugins.projectmanager.model.ToolchainGenerator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//
// Tab for Project Name and Location Setting, and Toolchain Selection
//
public class ProjectChoiceTab extends JPanel implements GuiConstants, EngineConstants, ActionListener
{

  private static final long serialVersionUID = 7818769547040542667L;
  
  // String Constants Definition
  private static final String DialogBoxTitleCte =
    "Project Manager Settings";


  // Class Variables Definition

  // Whole Panel for Project Setting Definition
  private JPanel      m_clProjectSettingPanel;

  // Whole Panel for MCU Setting Definition
  private JPanel      m_clMcuSettingPanel;

  // Panel Components for Project Setting
  private JLabel      m_clProjectNameLabel;
  private JLabel      m_clProjectLocationLabel;
  private JLabel      m_clProjectFolderLabel;
  private JLabel      m_clProjectToolChainLabel;
  
  private JLabel      m_clMcuReferenceLabel;
  private JLabel      m_clMcuFirmwareLabel;

  private JTextField  m_clProjectNameText;
  private JTextField  m_clProjectLocationText;
  private JTextField  m_clProjectFolderText;
  private JTextField  m_clMcuReferenceText;
  private JTextField  m_clMcuFirmwareText;

  private JButton     m_clProjectBrowseButton;

  private JCheckBox   m_clProjectToolChainCheckBox;
  private JCheckBox   m_clMcuFirmwareCheckBox;

  private JComboBox<String> m_clProjectToolChainComboBox;
  private JComboBox<String> m_clMcuFirmwareComboBox;

  // Project Setting Instance Link
  private ProjectSettings m_clProjectSettings;
  // Updater Tab Instance Link
  private PluginView    m_clUpdater;

  // Riboon Size for Window Oriented System Rendering
  private Rectangle   m_clParentBound;

  // Editable Status for Project Name Field
  private boolean     m_bProjectNameEditable;

  // System Dependant File Separator Character saved
  private String      m_sSeparator;


  //
  // This is the Class Constructor
  //
  public ProjectChoiceTab(ProjectSettings clProjectSettings, PluginView clUpdater)
  {
    // Update Class Variables
    m_clProjectSettings = clProjectSettings;
    m_clUpdater = clUpdater;
    m_clParentBound = null;
    m_bProjectNameEditable = true;
    
    m_sSeparator = System.getProperty("file.separator");

    // Build Swing Window
    DefineWindowsFields();
  }


  //
  // This function send Project Settings to the widgets
  //
  public void updateSettings(boolean bSaveAs)
  {
    String sProjectName;
    String sProjectLocation;
    String sProjectPath;
    String sMcuReference;

    // Read Project Name and Update Graphic
    m_bProjectNameEditable = bSaveAs | !m_clProjectSettings.isProjectLoaded();
    sProjectName = m_clProjectSettings.getProjectName();
    m_clProjectNameText.setText(sProjectName);
    // Let Project Name editable until New or SaseAs have not been called
    m_clProjectNameText.setEditable(m_bProjectNameEditable);

    // Read Project Location and Update Graphic
    sProjectLocation = m_clProjectSettings.getProjectLocation();
    sProjectPath = m_clProjectSettings.getProjectPath();
    // With no stored path, the folder is derived from the location followed directly by the name.
    if (sProjectPath.isEmpty())
      sProjectPath = m_clProjectSettings.getProjectLocation() + sProjectName;
    m_clProjectLocationText.setText(sProjectLocation);
    m_clProjectFolderText.setText(sProjectPath);

    // Toolchain List Retrieve and Update Graphic
    updateToolChainSelection();

    // Read Project Reference Name and Update Graphic
    sMcuReference = m_clProjectSettings.getDeviceId();
    // The current MCU name is used only when the project has no device id and an MCU exists.
    if (sMcuReference.isEmpty() && (Mcu.getMcu() != null))
      sMcuReference = Mcu.getMcu().getName();
    m_clMcuReferenceText.setText(sMcuReference);

    // Firmware List Retrieve and Update Graphic
    updateFirmwareSelection();

    // Update Graphic
    resize(m_clParentBound);
  }


  //
  // This function check and then save values from widgets to project settings
  // If causes of error, display a message in a MessageBox
  //
  public boolean save()
  {
    String sErrorMessage = "";
    String sProjectName = "";
    String sFwName;
    String sName;
    String sProjectFileName = "";
    String sProjectFolderName = "";
    String sWarningMessage;
    boolean bSaveOk = true;
    File   clFolder;
    File[] clFileList;
    int iRet;

    // If Project Name is editable
    if (m_bProjectNameEditable)
    {
      // Check and update Project Name
      if (m_clProjectNameText.getText().trim().isEmpty())
      {
        sErrorMessage = "The Project Name cannot be empty. Please " +
                        "indicate Project Name.";
        bSaveOk = false;
      }
      else
      {
        sProjectName = m_clProjectNameText.getText().trim();
        bSaveOk = isValidFileName(sProjectName);
        if (!bSaveOk)
          sErrorMessage = "The Project Name cannot be have theses " +
                          "characters (\\/:\"*?<>|). Please change Project " +
                          "Name.";
        else
          // Update Infered Project Filename
          sProjectFileName = sProjectName + ".ioc";
      }

      if (bSaveOk)
      {
        // Check and update Project Location
        sName = m_clProjectLocationText.getText().trim();
        if (sName.trim().isEmpty())
        {
          sErrorMessage = "The Project Location cannot be empty. Please " +
                          "indicate Project Location Folder.";
          bSaveOk = false;
        }
        else
        {
          // Save Full Path for Next History Time
          IOConfigurator.getPreferencesAccessor().writeString("ProjectManager.ProjectPath",
                                                              sName);

          // Check Project Folder is an existing Folder name
          sProjectFolderName = m_clProjectFolderText.getText().trim();
          // Checks the derived folder field, not the location field.
          clFolder = new File(sProjectFolderName);
          if (!clFolder.exists())
            // Try to create it
            clFolder.mkdirs();
          else
            if (!clFolder.isDirectory())
            {
              sErrorMessage = "The Project Folder is a File. It cannot be " +
                              "used as a Folder. Please change Project Folder.";
              bSaveOk = false;
            }
            else
            {
              // Folder Exist. Search an "ioc" inside
              clFileList = clFolder.listFiles(filterSearchProjectFile);
              // Exactly one ".ioc" file with the same name as the new project asks for overwrite;
              // a single ".ioc" with another name, or two or more of them, refuses the folder.
              // Example: project "Foo" with "Foo.ioc" present asks, with "Bar.ioc" present
              // refuses.
              if (clFileList.length != 0)
                switch(clFileList.length)
                {
                  case 1:
                    // An Existing Project exists ?
                    sName = clFileList[0].getName();
                    if (sProjectFileName.equals(sName))
                    {
                      sWarningMessage = "This Project File (" + sProjectFileName +
                                        ") already exist in choosen folder.\n" +
                                        "Overwrite this file by this new Project ?";
                      iRet = javax.swing.JOptionPane.showConfirmDialog(this,
                                                                       sWarningMessage,
                                                                       DialogBoxTitleCte,
                                                                       javax.swing.JOptionPane.YES_NO_OPTION,
                                                                       javax.swing.JOptionPane.WARNING_MESSAGE);
                      // If Yes has not been chosen, abord save
                      if (iRet != JOptionPane.YES_OPTION)
                        bSaveOk = false;
                    }
                    else
                    {
                      sErrorMessage = "A Project File (" + sName +
                                      ") already exist in choosen folder.\n" +
                                      "The Project cannot be created in this folder.";
                    bSaveOk = false;
                    }
                    break;

                  default:
                    // Anothers Project Exists
                    sErrorMessage = "Anothers Project Files already exist in " +
                                    "choosen folder.\nThe Project cannot be " +
                                    "created in this folder.";
                    bSaveOk = false;
                    break;
                }
            }
        }
      }
    }
    else
    {
      // Project Name is not editable
      // Use Project Internal Setting
      sProjectName = m_clProjectSettings.getProjectName();
      sProjectFolderName = m_clProjectSettings.getProjectPath();
    }

    // Check Updater Status
    if (bSaveOk)
    {
      // Check and Update FirmWare Choosen Name
      if (m_clMcuFirmwareText.isVisible())
        sFwName = m_clMcuFirmwareText.getText();
      else
        sFwName = (String)m_clMcuFirmwareComboBox.getSelectedItem();

      if (!(sFwName.equals("No Firmware Available")))
      {
        // Requested FirmWare is installed in DataBase ?
        if ((m_clUpdater != null) && (boolean) m_clUpdater.getSpecificTask(Updater_checkProxyConnectionCte,
                                                  null))
        {
          // Firmware Exist ?
          iRet = (int) m_clUpdater.getSpecificTask(Updater_checkFirmwareNameCte,
                                                   sFwName);
          // Only a result of 0 leads to the download offer; any other value skips it.
          if (iRet == Updater_ReturnNotFoundCte)
          {
            sWarningMessage = "The Firmware Package (" + sFwName +
                              ") required by the Project is not available " +
                              "in your STM32CubeMX Repository.\n" +
                              "Do you want to download this now ?\n\n";
            iRet = JOptionPane.showConfirmDialog(this,
                                                 sWarningMessage,
                                                 DialogBoxTitleCte,
                                                 JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.WARNING_MESSAGE);
            // Only YES starts the task and takes its result as the save status; answering No keeps
            // bSaveOk true and the save goes on.
            if (iRet == JOptionPane.YES_OPTION)
              bSaveOk = (boolean) m_clUpdater.getSpecificTask(Updater_loadFirmwarePackageCte,
                                                              sFwName);
          }
        }
      }
      else
      {
        // No FirmWare choosen
        sWarningMessage = "No Firmware Package is selected on Project " +
                          "Setting.\nPlease use 'Updater' Module to check " +
                          "connection on 'ST Server' and set proxy if necessary.";
        JOptionPane.showMessageDialog(this,
                                      sWarningMessage,
                                      DialogBoxTitleCte,
                                      JOptionPane.INFORMATION_MESSAGE);
        // Update Local List from Firmware Repository, if set
        if ((m_clUpdater != null) && (boolean) m_clUpdater.getSpecificTask(Updater_displaySetProxyCte,
                                                  null))
          updateFirmwareSelection();
        // Save is always refused here, even after the list refresh, so the user must pick a
        // package and save again; no error text is set because the information box was already
        // shown.
        bSaveOk = false;
      }
    }

    // Settings are written only when every check passed, so a refused save changes nothing in
    // ProjectSettings.
    if (bSaveOk)
    {
      // Write settings in Project Setting
      m_clProjectSettings.setProjectName(sProjectName);
      m_clProjectSettings.setProjectPath(sProjectFolderName);
      m_clProjectSettings.setComputerToolchain(m_clProjectToolChainCheckBox.isSelected());
      m_clProjectSettings.setTargetToolchain((String)m_clProjectToolChainComboBox.getSelectedItem());
      m_clProjectSettings.setDeviceId(m_clMcuReferenceText.getText());
      // The single-package text view always stores latest-firmware as true.
      if (m_clMcuFirmwareText.isVisible())
      {
        m_clProjectSettings.setFirmwarePackage(m_clMcuFirmwareText.getText());
        m_clProjectSettings.setLastFirmware(true);
      }
      else
      {
        m_clProjectSettings.setFirmwarePackage((String)m_clMcuFirmwareComboBox.getSelectedItem());
        m_clProjectSettings.setLastFirmware(m_clMcuFirmwareCheckBox.isSelected());
      }
    }
    else
    {
      // An empty message means the refusal was already shown through a confirm or information
      // dialog, so no second box appears.
      if (!sErrorMessage.isEmpty())
      {
        JOptionPane.showMessageDialog(this,
                                      sErrorMessage,
                                      DialogBoxTitleCte,
                                      JOptionPane.ERROR_MESSAGE);
      }
    }

    return bSaveOk;
  }

  //
  // This function update widget positions upon Ribbon Size change
  //
  public void resize(Rectangle clParentBound)
  {
    int iFieldHeigth = 20;
    int iWidth;
    int iX;
    int iY;
    int iX2;
    int iY2;
    int iWidth2;
    int iWidth3;
    int iHeight;
    int iFieldWidth;
    int iY3;
    
    Font clFont;
    FontRenderContext clRenderContext;

    if (clParentBound != null)
    {
      // Set Ribbon Bounds
      m_clParentBound = clParentBound;
      setPreferredSize(new Dimension(m_clParentBound.width,
                                     m_clParentBound.height));
      setBounds(m_clParentBound);
    }
    
    // Compute the font real size in order to align HMI field
    clFont = getFont();
    clRenderContext = m_clProjectLocationText.getFontMetrics(clFont).getFontRenderContext();
    // Enlarge label size for non-Windows systems
    if (System.getProperty("os.name").toLowerCase().indexOf("win") == -1)
    {
      iHeight = clFont.getStringBounds("EZpqy", clRenderContext).getBounds().height + 10;
      if (iHeight > 20)
        iFieldHeigth = iHeight;
    }

    // Update Project Setting Panel Settings

    // Common parameters
    iY = 10;
    iX = 10;
    // Panel width is the tab width minus two 10-pixel margins and 4 more; a 600-pixel tab gives
    // 576, and 556 for the inner rows.
    iWidth = getWidth() - 10 - 10;
    iWidth -= 4;

    // Area for Project Manager Setting
    iY2 = iY + 10;
    iX2 = 10;
    iWidth2 = iWidth - 10 - 10;

    // Project Name Label and Edit box
    m_clProjectNameLabel.setBounds(iX2, iY2, iWidth2, 20);
    iY2 += 20;
    m_clProjectNameText.setBounds(iX2, iY2, iWidth2, iFieldHeigth);

    // Project Location Label and Edit Box
    iY2 += iFieldHeigth + 10;
    // Without the location row the folder row moves up into its place.
    if (m_bProjectNameEditable)
    {
      iWidth3 = iWidth2 - 100;
      m_clProjectLocationLabel.setBounds(iX2, iY2, iWidth3, 20);
      m_clProjectLocationLabel.setVisible(true);
      iY2 += 20;
      m_clProjectLocationText.setBounds(iX2, iY2, iWidth3, iFieldHeigth);
      m_clProjectLocationText.setVisible(true);
      // Browse Button
      iX2 += iWidth3;
      // Centres the 25-pixel Browse button on the text field; Java integer division truncates, so
      // a field height of 20 gives iY2 - 2, while 26 gives (25 - 26) / 2 = 0 and no shift.
      iY3 = iY2 - (25 - iFieldHeigth) / 2;
      m_clProjectBrowseButton.setBounds(iX2, iY3, 100, 25);
      m_clProjectBrowseButton.setVisible(true);
      
      iY2 += iFieldHeigth + 10;
    }
    else
    {
      m_clProjectLocationLabel.setVisible(false);
      m_clProjectLocationText.setVisible(false);
      // Browse Button
      m_clProjectBrowseButton.setVisible(false);
    }

    // Refresh Position for Left Column
    iX2 = 10;
    iWidth2 = iWidth - 10 - 10;
    // Project Folder Label and Edit Box
    m_clProjectFolderLabel.setBounds(iX2, iY2, iWidth2, 20);
    iY2 += 20;
    m_clProjectFolderText.setBounds(iX2, iY2, iWidth2, iFieldHeigth);

    // Toolchain Label and ComboBox
    iY2 += iFieldHeigth + 10;
    m_clProjectToolChainLabel.setBounds(iX2, iY2, iWidth2, 20);
    // iFieldWidth is measured on the toolchain checkbox text and reused for the firmware checkbox
    // below, so it must be computed before the MCU panel rows.
    iFieldWidth = (int) clFont.getStringBounds(m_clProjectToolChainCheckBox.getText(), clRenderContext).getWidth() + 30;
    iX2 += iWidth2 - iFieldWidth;
    iY2 += 20;
    m_clProjectToolChainCheckBox.setBounds(iX2, iY2, iFieldWidth, 25);

    // The toolchain checkbox stays hidden but keeps its space; the combo ends 15 pixels before it.
    m_clProjectToolChainCheckBox.setVisible(false);
    iWidth3 = iX2 - 15;
    m_clProjectToolChainComboBox.setBounds(10, iY2, iWidth3, 25);

    // Project Setting Panel Settings
    iHeight = iY2 + 25 + 10;
    m_clProjectSettingPanel.setBounds(iX, iY, iWidth, iHeight);

    // Size Update for MCU Setting Panel
    iY += iHeight + 20;

    // Area for Mcu and Firmware Reference
    iY2 = 10;

    // Reference Label and Edit Box
    iY2 += 10;
    iX2 = 10;
    iWidth2 = iWidth - 10 - 10;
    m_clMcuReferenceLabel.setBounds(iX2, iY2, iWidth2, 20);
    iY2 += 20;
    m_clMcuReferenceText.setBounds(iX2, iY2, iWidth2, iFieldHeigth);

    // Firmware Name Label and ComboBox
    iY2 += iFieldHeigth + 10;
    m_clMcuFirmwareLabel.setBounds(iX2, iY2, iWidth2, 20);
    iY2 += 20;
    // The text field, combo and checkbox share this row; only the text or the combo with checkbox
    // is visible at a time.
    m_clMcuFirmwareText.setBounds(iX2, iY2, iWidth2, iFieldHeigth);
    
    iX2 += iWidth2 - iFieldWidth;
    
    m_clMcuFirmwareCheckBox.setBounds(iX2, iY2, iFieldWidth, 25);
        
    iWidth3 = iX2 - 15;

    m_clMcuFirmwareComboBox.setBounds(10, iY2, iWidth3, 25);

    // Mcu and Firmware Panel Settings
    iHeight = iY2 + Math.max(iFieldHeigth, 25) + 10;
    m_clMcuSettingPanel.setBounds(iX, iY, iWidth, iHeight);

  }


  //
  // This function manage action buttons
  //
  @Override
  public void actionPerformed(ActionEvent clActionEvent)
  {
    // The toolchain checkbox command has no case and is ignored.
    switch (clActionEvent.getActionCommand())
    {
      case "Browse" :
        // Put a Chooser dialog box available
        JFileChooser clFileChooser = new JFileChooser();

        clFileChooser.setDialogTitle("Choice Project Folder");
        clFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Opens the chooser on the current location text.
        clFileChooser.setSelectedFile(new File(m_clProjectLocationText.getText()));

        int iRet = clFileChooser.showOpenDialog(this);

        // If a folder has been chosen, update Project Location and Folder
        // If No do nothing
        if (iRet == JFileChooser.APPROVE_OPTION)
        {
          String sName;

          sName = clFileChooser.getSelectedFile().getPath();
          m_clProjectLocationText.setText(sName);
          // Browse rebuilds the folder the same way as the key listener: location, separator, then
          // name.
          m_clProjectFolderText.setText(sName + m_sSeparator + m_clProjectNameText.getText());
        }
        break;

      case "Use latest available version" :
        boolean bSelected = m_clMcuFirmwareCheckBox.isSelected();

        // Ticking forces index 0 and locks the combo; updateFirmwareSelection restores this state
        // only when index 0 is selected, so both places must keep that pairing.
        m_clMcuFirmwareComboBox.setEnabled(!bSelected);
        if (bSelected)
          m_clMcuFirmwareComboBox.setSelectedIndex(0);
        break;
    }
  }


  // ---------------------  Private Functions Below -------------------------


  //
  // This function create all Swing Windows real layout
  //
  private void DefineWindowsFields()
  {
    // Use null layout in order to place components at fixed positions
    setLayout(null);

    // ----  Project Setting Panel

    // Panel for Setting Fields
    m_clProjectSettingPanel = new JPanel();
    // With a null layout nothing is placed until resize() sets every bound.
    m_clProjectSettingPanel.setLayout(null);
    m_clProjectSettingPanel.setBorder(BorderFactory.createTitledBorder("Project Settings"));

    // Project Name Label
    m_clProjectNameLabel = new JLabel("Project Name");
    m_clProjectSettingPanel.add(m_clProjectNameLabel);

    // Project Name Edit Box
    m_clProjectNameText = new JTextField();
    m_clProjectNameText.addKeyListener(clProjectNameKeyListener);
    m_clProjectSettingPanel.add(m_clProjectNameText);

    // Project Location Label
    m_clProjectLocationLabel = new JLabel("Project Location");
    m_clProjectSettingPanel.add(m_clProjectLocationLabel);

    // Project Location Edit Box
    m_clProjectLocationText = new JTextField();
    // The same listener on name and location keeps the folder field in step with both.
    m_clProjectLocationText.addKeyListener(clProjectNameKeyListener);
    m_clProjectSettingPanel.add(m_clProjectLocationText);

    // Browse Button
    m_clProjectBrowseButton = new JButton();
    m_clProjectBrowseButton.setText("Browse");
    m_clProjectBrowseButton.setActionCommand("Browse");
    m_clProjectBrowseButton.addActionListener(this);
    m_clProjectSettingPanel.add(m_clProjectBrowseButton);

    // Project Folder Label
    m_clProjectFolderLabel = new JLabel("Project Folder");
    m_clProjectSettingPanel.add(m_clProjectFolderLabel);

    // Project Folder Edit Box
    m_clProjectFolderText = new JTextField();
    // The folder is only derived, never typed.
    m_clProjectFolderText.setEditable(false);
    m_clProjectSettingPanel.add(m_clProjectFolderText);

    // Toolchain Label
    m_clProjectToolChainLabel = new JLabel("Toolchain / IDE");
    m_clProjectSettingPanel.add(m_clProjectToolChainLabel);

    // Toolchain Name Combo Box
    m_clProjectToolChainComboBox = new JComboBox<String>();
    m_clProjectSettingPanel.add(m_clProjectToolChainComboBox);

    // Check Toolchain
    m_clProjectToolChainCheckBox = new JCheckBox("Use installed toolchain / IDE");
    m_clProjectToolChainCheckBox.setActionCommand("Use installed toolchain / IDE");
    m_clProjectToolChainCheckBox.addActionListener(this);
    m_clProjectToolChainCheckBox.setEnabled(false);
    m_clProjectSettingPanel.add(m_clProjectToolChainCheckBox);

    // Add Project Setting Panel to Main Window
    add(m_clProjectSettingPanel);


    // ----  MCU Reference and Firmware Setting Panel

    // Panel for Setting Fields
    m_clMcuSettingPanel = new JPanel();
    m_clMcuSettingPanel.setLayout(null);
    m_clMcuSettingPanel.setBorder(BorderFactory.createTitledBorder("Mcu and Firmware Package"));

    // Mcu Reference Label
    m_clMcuReferenceLabel = new JLabel("Mcu Reference");
    m_clMcuSettingPanel.add(m_clMcuReferenceLabel);

    // Mcu Reference Edit Box
    m_clMcuReferenceText = new JTextField();
    m_clMcuReferenceText.setEditable(false);
    m_clMcuSettingPanel.add(m_clMcuReferenceText);

    // Firmware Label
    m_clMcuFirmwareLabel = new JLabel("Firmware Package Name and Version");
    m_clMcuSettingPanel.add(m_clMcuFirmwareLabel);

    // Firmware Edit Box
    m_clMcuFirmwareText = new JTextField();
    m_clMcuFirmwareText.setEditable(false);
    m_clMcuSettingPanel.add(m_clMcuFirmwareText);

    // Firmware Name Combo Box
    m_clMcuFirmwareComboBox = new JComboBox<String>();
    // Combo and checkbox stay hidden until updateFirmwareSelection chooses between them and the
    // text field.
    m_clMcuFirmwareComboBox.setVisible(false);
    m_clMcuSettingPanel.add(m_clMcuFirmwareComboBox);

    // Use Latest Firmware Version
    m_clMcuFirmwareCheckBox = new JCheckBox("Use latest available version");
    m_clMcuFirmwareCheckBox.setActionCommand("Use latest available version");
    m_clMcuFirmwareCheckBox.addActionListener(this);
    m_clMcuFirmwareCheckBox.setVisible(false);
    m_clMcuSettingPanel.add(m_clMcuFirmwareCheckBox);

    // Add MCU Firmware Setting Panel to Main Window
    add(m_clMcuSettingPanel);
  }


  //
  // This function retrieve toolchain list from template module to update Toolchain ComboBox
  //
  private void updateToolChainSelection()
  {
    boolean bFound = false;
    int     iIndex = 0;
    Iterator<String> sNameIterator;
    String  sName;

    // Get Toolchain Names List
    List<String> sToolchainNameListCte = ToolchainGenerator.getIDEVersions();

    // Save Project Toolchain
    String sProjectToolChain = m_clProjectSettings.getTargetToolchain();

    // Update Toolchain List
    m_clProjectToolChainComboBox.removeAllItems();

    sNameIterator = sToolchainNameListCte.iterator();
    while (sNameIterator.hasNext())
    {
      sName = sNameIterator.next();
      m_clProjectToolChainComboBox.addItem(sName);
    }

    // Select Project Toolchain, if found
    m_clProjectToolChainComboBox.setSelectedItem(sProjectToolChain);
    if (!(m_clProjectToolChainComboBox.getSelectedItem().equals(sProjectToolChain)))
    {
      // The Saved Toolchain can't be found in actual Toolchain List
      // Then search if only Toolchain Name is equal
      String sProjectIDE = sProjectToolChain.split(" ")[0];
      while (!bFound && (iIndex < m_clProjectToolChainComboBox.getItemCount()))
      {
        bFound = sProjectIDE.equals(m_clProjectToolChainComboBox.getItemAt(iIndex).split(" ")[0]);
        if (!bFound)
          iIndex++;
      }
      if (!bFound)
        iIndex = 0;
      // Select founded Toolchain/IDE Entry
      m_clProjectToolChainComboBox.setSelectedIndex(iIndex);
    }
  }


  //
  // This function retrieve local FirmWare Packages list to update Firmware ComboBox
  //
  private void updateFirmwareSelection()
  {
    boolean bFound = false;
    boolean bCheckBoxEnable;
    int     iIndex = 0;
    Iterator<String> sNameIterator;
    String  sName;

    // Retrieve Elligible FirmWare from Project List
    List<String> sFirmwarePackageList = m_clProjectSettings.getDbFirmwarePackageList(m_clUpdater);

    // Save Installed FirmWare Choosen in Project Setting
    String     sProjectFwPackage = m_clProjectSettings.getFirmwarePackage();
    // An empty stored package falls back to the first listed package.
    if (sProjectFwPackage.isEmpty())
      sProjectFwPackage = sFirmwarePackageList.get(0);

    // If only one FirmWare is used, display only firmware name
    if (sFirmwarePackageList.size() == 1)
    {
      m_clMcuFirmwareText.setVisible(true);
      m_clMcuFirmwareComboBox.setVisible(false);
      m_clMcuFirmwareCheckBox.setVisible(false);
      m_clMcuFirmwareText.setText(sFirmwarePackageList.get(0));
    }
    else
    {
      // Else, set Firmware Combox and setCube checkbox
      m_clMcuFirmwareText.setVisible(false);
      m_clMcuFirmwareComboBox.setVisible(true);
      m_clMcuFirmwareCheckBox.setVisible(true);

      // Update FirmWare List
      m_clMcuFirmwareComboBox.removeAllItems();

      sNameIterator = sFirmwarePackageList.iterator();
      while (sNameIterator.hasNext())
      {
        sName = sNameIterator.next();
        m_clMcuFirmwareComboBox.addItem(sName);
      }

      // Select Project FirmWare, if found
      m_clMcuFirmwareComboBox.setSelectedItem(sProjectFwPackage);
      if (!(m_clMcuFirmwareComboBox.getSelectedItem().equals(sProjectFwPackage)))
      {
        // The Saved FirmWare can't be found in actual FirmWare List
        // Then search if only FirmWare Release Level is the same
        while (!bFound && (iIndex < m_clMcuFirmwareComboBox.getItemCount()))
        {
          // Fallback keeps the same release level. Example: saved "Pkg V1.4.2" missing, "Pkg
          // V1.4.0" present, so both cut to "Pkg V1.4" and match.
          bFound = isSameRelease(sProjectFwPackage, m_clMcuFirmwareComboBox.getItemAt(iIndex));
          if (!bFound)
            iIndex++;
        }
        if (!bFound)
          iIndex = 0;

        // Select founded FirmWare Entry
        m_clMcuFirmwareComboBox.setSelectedIndex(iIndex);
        // If problem, update actual FirmWare used by Project
        sProjectFwPackage = m_clMcuFirmwareComboBox.getItemAt(iIndex);
      }

      // Check FirmWare Status to enable CheckBox and set Combo Box availability
      if (m_clMcuFirmwareComboBox.getSelectedIndex() != 0)
        bCheckBoxEnable = false;
      else
        bCheckBoxEnable = m_clProjectSettings.isLastFirmware();
      m_clMcuFirmwareCheckBox.setSelected(bCheckBoxEnable);
      m_clMcuFirmwareComboBox.setEnabled(!bCheckBoxEnable);
    }
  }


  //
  // This function return true if that 2 Release level
  // (Firmware name without minor index) are the same
  //
  private boolean isSameRelease(String sRelease, String sCombo)
  {
    boolean bIsSame = false;
    int iIndexRelease = sRelease.lastIndexOf(".");
    int iIndexCombo = sCombo.lastIndexOf(".");

    // Names without a dot never count as the same release.
    if ((iIndexRelease != -1) && (iIndexCombo != -1))
      bIsSame = sRelease.substring(0, iIndexRelease).equals(sCombo.substring(0, iIndexCombo));

    return bIsSame;
  }


  //
  // This function return true if the file name has none of the forbidden characters
  //
  private boolean isValidFileName(String sFileName)
  {
    boolean bRet = true;
    // Strips the forbidden characters; any difference means one was present. Example: "a:b"
    // becomes "ab", so it is rejected. Backslash is tested separately below.
    String sFilterName = sFileName.replaceAll("[/:\"*?<>|]", "");

    bRet = sFileName.equals(sFilterName);
    if (bRet)
      bRet = !(sFileName.contains("\\"));

    return bRet;
  }


  //-------------------------- Internal Class and Listener Definition  ----------

  //
  // This filter keeps only Project Files of a Folder
  //
  private FilenameFilter filterSearchProjectFile = new FilenameFilter()
  {
    // Search only for ".ioc" file
    @Override
    public boolean accept(File dir, String name)
    {
      // The suffix test is case-sensitive, so "X.IOC" is not counted.
      return (name.endsWith(".ioc"));
    }
  };


  //
  // This following listener updates the Project Folder field
  // when Project Name or Project Location are edited.
  //
  private KeyListener clProjectNameKeyListener = new KeyListener()
  {

    @Override
    public void keyTyped(KeyEvent e)
    {

    }

    @Override
    public void keyPressed(KeyEvent e)
    {

    }

    // keyReleased is used because the field text already includes the typed character at that
    // point.
    @Override
    public void keyReleased(KeyEvent clKeyEvent)
    {
      // Update Project Folder
      if (m_bProjectNameEditable)
      {
        String sFolderName = m_clProjectLocationText.getText();

        // Adds the separator only when missing, so "C:\work" and "C:\work\" both give
        // "C:\work\Foo" for name "Foo".
        if (!(sFolderName.endsWith(m_sSeparator)))
          sFolderName += m_sSeparator;
        m_clProjectFolderText.setText(sFolderName + m_clProjectNameText.getText());
      }
    }
  };
}
