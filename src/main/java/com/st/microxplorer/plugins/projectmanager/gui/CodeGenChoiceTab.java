/*
 * Builds a Swing settings tab whose widgets mirror a shared ProjectSettings object: three titled
 * sub-panels hold a library-copy radio group, four generated-file checkboxes and one HAL checkbox.
 * The constructor only creates and attaches the widgets. updateSettings copies values from the
 * settings object into the widgets, and save writes the widget states back into that same object.
 * Every container uses a null layout, so nothing appears at a usable size until resize has set
 * absolute bounds for the panels and their children.
 */
package com.st.microxplorer.plugins.projectmanager.gui;

import com.st.microxplorer.plugins.projectmanager.engine.EngineConstants;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CodeGenChoiceTab extends JPanel implements GuiConstants, EngineConstants, ActionListener{
	// CodeGenChoiceTab
	// ...Field---------------------------------------------------------------------------
	private static final long serialVersionUID = -7352667813408362695L;
	
	/**
	 * Each sub-panel has a null layout, so its children's bounds from resize are relative to that
	 * panel's own origin, not to the tab.
	 */
	private JPanel				m_clLibraryPanel;
	private JPanel				m_clGeneratedPanel;
	private JPanel				m_clHalPanel;

	/**
	 * Adding the three radio buttons to this group keeps at most one of them selected, which is
	 * what lets save map the selection to a single copy-type value.
	 */
	private ButtonGroup		m_clLibraryButtonGroup;
	private JRadioButton	m_clLibWholeRadioButton;
	private JRadioButton	m_clLibNeedRadioButton;
	private JRadioButton	m_clLibLinkRadioButton;
	private JCheckBox			m_clLibCoupleCheckBox;
	private JCheckBox			m_clBackupCheckBox;
	private JCheckBox			m_clKeepUserCodeCheckBox;
	private JCheckBox			m_clDeleteFilesCheckBox;
	private JCheckBox			m_clHalFreePinCheckBox;

	// Project Elements
	private ProjectSettings m_clProjectSettings;
	
	// ...Constructor---------------------------------------------------------------------
	/**
	 * Create the Panel .
	 * 
	 */
	public CodeGenChoiceTab (ProjectSettings clProjectSettings) {
		// Kept by reference and shared: updateSettings reads from this object and save mutates it
		// in place.
		m_clProjectSettings = clProjectSettings;
		
		// Widgets exist after this call but have zero bounds until resize is called.
		DefineWindowsFields ();
	}
	
	// ...Public Methods------------------------------------------------------------------
	public void updateSettings(boolean bSaveAs) {
		// Library copy type: 0 = copy all, 1 = copy needed, 2 = link needed
		switch (m_clProjectSettings.getLibraryCopyType()) {
		// Each case maps a copy type to a radio button: 0 selects copy all, 1 copy needed, 2 link
		// needed; save applies the reverse mapping.
		case 0 :
			m_clLibWholeRadioButton.setSelected (true);
			break;

		case 1 :
			m_clLibNeedRadioButton.setSelected (true);
			break;
			
		case 2 :
			m_clLibLinkRadioButton.setSelected (true);
			break;
			
		// Any other value leaves whatever radio selection was already present untouched.
		default :
			break;
		}
		
		m_clLibCoupleCheckBox.setSelected (m_clProjectSettings.isCoupleFilesByIp ());

		m_clBackupCheckBox.setSelected (m_clProjectSettings.isBackupPreviousFiles ());
		m_clKeepUserCodeCheckBox.setSelected (m_clProjectSettings.isKeepUserCode ());
		m_clDeleteFilesCheckBox.setSelected (m_clProjectSettings.isDeletePreviousFiles ());
		m_clHalFreePinCheckBox.setSelected (m_clProjectSettings.isFreePinsAsAnalog ());
	}

	public boolean save () {
		boolean bSaveOk = true;
		
		if (m_clLibWholeRadioButton.isSelected ()) {
			m_clProjectSettings.setLibraryCopyType (0);
		}
		else if (m_clLibNeedRadioButton.isSelected ()) {
			m_clProjectSettings.setLibraryCopyType (1);
		}
		else {
			// This branch also catches the case where no radio button is selected, so that state
			// is stored as 2.
			m_clProjectSettings.setLibraryCopyType (2);
		}

		m_clProjectSettings.setCoupleFilesByIp (m_clLibCoupleCheckBox.isSelected ());
		
		m_clProjectSettings.setBackupExistingFiles (m_clBackupCheckBox.isSelected ());
		m_clProjectSettings.setKeepUserCode (m_clKeepUserCodeCheckBox.isSelected ());
		m_clProjectSettings.setDeletePreviousFiles (m_clDeleteFilesCheckBox.isSelected ());
		m_clProjectSettings.setFreePinsAsAnalog (m_clHalFreePinCheckBox.isSelected ());
		
		// Nothing reassigns bSaveOk, so this returns true.
		return bSaveOk;
	}
	
	public void resize (Rectangle clParentBound) {
		setPreferredSize (new Dimension (clParentBound.width, clParentBound.height));
		// Must run before getWidth() below, otherwise the width would come from the previous
		// bounds.
		setBounds(clParentBound);
		
		int iY = Border_VMarginCte;

		// Takes off both horizontal margins and the scrollbar allowance; a 600-wide parent gives
		// 600 - 20 - 4 = 576 for each sub-panel, and children get 576 - 20 = 556.
		int iWidth = getWidth() - 2 * Border_HMarginCte - Border_WindowsWidthCte;
		
		/// LibraryPanel -----------------------------------------------
		int iX = Border_HMarginCte;
		// Children start 20 down inside their panel, below the titled border's caption. iY2 is
		// then used as the running child position and finally as the panel height.
		int iY2 = 2 * Border_VMarginCte;
		
		int iWidth2 = iWidth - 2 * Border_HMarginCte;

		m_clLibWholeRadioButton.setBounds(iX, iY2, iWidth2, RadioButton_HeightCte);
		iY2 += RadioButton_HeightCte;

		m_clLibNeedRadioButton.setBounds(iX, iY2, iWidth2, RadioButton_HeightCte);
		iY2 += RadioButton_HeightCte;

		m_clLibLinkRadioButton.setBounds(iX, iY2, iWidth2, RadioButton_HeightCte);
		iY2 += RadioButton_HeightCte;
		
		iY2 += Border_VMarginCte;
		// With the shown constants, the height is 20 + 3 * 25 + 10 = 105, placed at y = 10.
		m_clLibraryPanel.setBounds (Border_HMarginCte, iY, iWidth, iY2);

		/// Move to the GeneratedPanel --------------------------------------
		iY += iY2 + 2 * Border_VMarginCte;
		
		// The next panel starts below the previous one plus a 20 gap: 10 + 105 + 20 = 135.
		iX = Border_HMarginCte;
		iY2 = 2 * Border_VMarginCte;
		
		iWidth2 = iWidth - 2 * Border_HMarginCte;

		m_clLibCoupleCheckBox.setBounds(iX, iY2, iWidth2, CheckBox_HeightCte);
		iY2 += CheckBox_HeightCte;

		// Backup
		m_clBackupCheckBox.setBounds(iX, iY2, iWidth2, CheckBox_HeightCte);
		iY2 += CheckBox_HeightCte;
		
		// Keep User Code
		m_clKeepUserCodeCheckBox.setBounds(iX, iY2, iWidth2, CheckBox_HeightCte);
		iY2 += CheckBox_HeightCte;
		
		// Delete previous existing files
		m_clDeleteFilesCheckBox.setBounds(iX, iY2, iWidth2, CheckBox_HeightCte);
		iY2 += CheckBox_HeightCte;
		
		iY2 += Border_VMarginCte;
		// Four checkboxes give a height of 20 + 4 * 25 + 10 = 130, at y = 135.
		m_clGeneratedPanel.setBounds (Border_HMarginCte, iY, iWidth, iY2);

		// Next y is 135 + 130 + 20 = 285.
		iY += iY2 + 2 * Border_VMarginCte;

		iX = Border_HMarginCte;
		iY2 = 2 * Border_VMarginCte;
		
		iWidth2 = iWidth - 2 * Border_HMarginCte;

		m_clHalFreePinCheckBox.setBounds(iX, iY2, iWidth2, CheckBox_HeightCte);
		iY2 += CheckBox_HeightCte;

		iY2 += Border_VMarginCte;
		// A single checkbox gives a height of 20 + 25 + 10 = 55, at y = 285.
		m_clHalPanel.setBounds (Border_HMarginCte, iY, iWidth, iY2);
	}

	// ...Overwritten Methods-------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent clActionEvent) {
	}
	
	// ...Private Methods-----------------------------------------------------------------
	private void DefineWindowsFields() {
		// A null layout is required so the absolute bounds set in resize are not overridden by a
		// layout manager.
		setLayout(null);

		/// LibraryPanel -----------------------------------------------
		m_clLibraryPanel = new JPanel();
		m_clLibraryPanel.setLayout(null);
		m_clLibraryPanel.setBorder(BorderFactory.createTitledBorder(Label_FirmwareFilesPanelCte));

		m_clLibraryButtonGroup = new ButtonGroup ();
		
		// All Copy
		m_clLibWholeRadioButton = new JRadioButton(Label_LibraryAllCopyCte);
		m_clLibWholeRadioButton.setToolTipText(Tooltip_LibraryAllCopyCte);
		// The button must be in both the group, for exclusivity, and the panel, for display.
		m_clLibraryButtonGroup.add(m_clLibWholeRadioButton);
		m_clLibraryPanel.add(m_clLibWholeRadioButton);
		
		// Copy Need
		m_clLibNeedRadioButton = new JRadioButton(Label_LibraryNeedCopyCte);
		m_clLibraryButtonGroup.add(m_clLibNeedRadioButton);
		m_clLibraryPanel.add(m_clLibNeedRadioButton);
		
		// Link Need
		m_clLibLinkRadioButton = new JRadioButton(Label_LibraryLinkFileCte);
		m_clLibLinkRadioButton.setToolTipText(Tooltip_LibraryLinkFileCte);
		m_clLibraryButtonGroup.add(m_clLibLinkRadioButton);
		m_clLibraryPanel.add(m_clLibLinkRadioButton);
		
		// The sub-panel is attached to the tab here but has no size until resize runs.
		add (m_clLibraryPanel);

		/// GeneratedPanel ---------------------------------------------
		m_clGeneratedPanel = new JPanel ();
		m_clGeneratedPanel.setLayout (null);
		m_clGeneratedPanel.setBorder (BorderFactory.createTitledBorder (Label_GeneratedFilesPanelCte));

		// CoupleByIp
		m_clLibCoupleCheckBox = new JCheckBox(Label_GenerateCoupleFilesCte);
		m_clLibCoupleCheckBox.setToolTipText(Tooltip_GenerateCoupleFilesCte);
		m_clGeneratedPanel.add(m_clLibCoupleCheckBox);

		// Backup
		m_clBackupCheckBox = new JCheckBox(Label_BackupFilesCte);
		m_clBackupCheckBox.setToolTipText(Tooltip_BackupFilesCte);
		m_clGeneratedPanel.add(m_clBackupCheckBox);

		// Keep User Code
		m_clKeepUserCodeCheckBox = new JCheckBox(Label_KeepUserCodeCte);
		m_clKeepUserCodeCheckBox.setToolTipText(Tooltip_KeepUserCodeCte);
		m_clGeneratedPanel.add(m_clKeepUserCodeCheckBox);

		// Delete previous existing files
		m_clDeleteFilesCheckBox = new JCheckBox(Label_DeleteFilesCte);
		m_clDeleteFilesCheckBox.setToolTipText(Tooltip_DeleteFilesCte);
		m_clGeneratedPanel.add(m_clDeleteFilesCheckBox);
		add (m_clGeneratedPanel);
		
		/// HalPanel ---------------------------------------------------
		m_clHalPanel = new JPanel ();
		m_clHalPanel.setLayout (null);
		m_clHalPanel.setBorder (BorderFactory.createTitledBorder (Label_HalSettingsPanelCte));

		m_clHalFreePinCheckBox = new JCheckBox (Label_HalFreePinsCte);
		m_clHalPanel.add(m_clHalFreePinCheckBox);
		add (m_clHalPanel);
	}

	// CodeGenChoiceTab
	// ...End-----------------------------------------------------------------------------
}
