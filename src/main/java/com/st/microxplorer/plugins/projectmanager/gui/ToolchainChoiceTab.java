/*
 * Shows a bordered group of three radio buttons that store the compiler optimization setting as an
 * integer code: 0 for size, 1 for speed, 2 for balanced. updateSettings copies the stored code
 * onto the buttons, and save writes the selected button back as a code. Layout is done by hand:
 * resize places the panel and its buttons inside the bounds it is given. The constructor builds
 * the buttons, so they exist before updateSettings, save or resize use them.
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Toolchain choice tab
 * 
 */
public class ToolchainChoiceTab extends JPanel implements GuiConstants, EngineConstants,
        ActionListener
{
	private static final long serialVersionUID = 2637509323541632160L;

	// Compilation fields
	private JPanel			m_clCompilationPanel;
	private ButtonGroup		m_clCompilationButtonGroup;
	private JRadioButton	m_clCompileSizeRadioButton;
	private JRadioButton	m_clCompileSpeedRadioButton;
	private JRadioButton	m_clCompileBalancedRadioButton;
	
	
	// Project settings
	private ProjectSettings			m_clProjectSettings;
	
	
	/**
	 * Constructor
	 * 
	 * @param clProjectSettings
	 *            Project settings
	 */
	public ToolchainChoiceTab(ProjectSettings clProjectSettings)
	{
		// Keep data
		m_clProjectSettings = clProjectSettings;

		// Create the fields
		DefineWindowsFields();
	}

	/**
	 * Function to update settings
	 * 
	 * @param bSaveAs
	 *            Save As choice
	 */
	public void updateSettings(boolean bSaveAs)
	{
		// Set compiler settings
		switch(m_clProjectSettings.getCompilerOptimization())
		{
		// A code outside 0 to 2 matches no case, so the current selection is kept unchanged.
		case 0:
			m_clCompileSizeRadioButton.setSelected(true);
			break;
			
		case 1:
			m_clCompileSpeedRadioButton.setSelected(true);
			break;
			
		case 2:
			m_clCompileBalancedRadioButton.setSelected(true);
			break;
		}
	}

	
	/**
	 * Save the tab selection
	 * 
	 * @return true if ok
	 */
	public boolean save()
	{
		// Init
		boolean bSaveOk = true;
		
		// Set compiler settings
		if(m_clCompileSizeRadioButton.isSelected())
		{
			m_clProjectSettings.setCompilerOptimization(0);
		}
		else if(m_clCompileSpeedRadioButton.isSelected())
		{
			m_clProjectSettings.setCompilerOptimization(1);
		}
		else
		{
			// Any state other than size or speed is stored as 2, including the case where no
			// button is selected.
			m_clProjectSettings.setCompilerOptimization(2);
		}	

		// Always true, so this tab never blocks the save that follows it.
		return bSaveOk;
	}
	
	/**
	 * Resize fields
	 * 
	 * @param clParentBound
	 *            Bounds
	 */
	public void resize(Rectangle clParentBound)
	{		
		// Set me as new frame
		setPreferredSize(new Dimension(clParentBound.width, clParentBound.height));
		setBounds(clParentBound);		
						
		// Init
		int iY = 10;
		// Panel width leaves 10 pixels each side plus 4 more. With a 572-pixel-wide tab this gives
		// 548 for the panel and 528 for each button.
		int iWidth = getWidth()-20-4;
		int iWidth2 = iWidth-20;
		int iY2 = 20;

		// Place the radio buttons inside the compilation panel
		m_clCompileSizeRadioButton.setBounds(10, iY2, iWidth2, 25);
		iY2 += 25;
		m_clCompileSpeedRadioButton.setBounds(10, iY2, iWidth2, 25);
		iY2 += 25;
		m_clCompileBalancedRadioButton.setBounds(10, iY2, iWidth2, 25);
		// After three 25-pixel rows plus 10 pixels of bottom space, iY2 = 20 + 75 + 10 = 105,
		// which becomes the panel height.
		iY2 += (25+10);
		m_clCompilationPanel.setBounds(10, iY, iWidth, iY2);
	}
	
	/**
	 * Manage buttons
	 * 
	 * @param clActionEvent
	 *            Event
	 */
	@Override
    public void actionPerformed(ActionEvent clActionEvent)
	{
	}

	/**
	 * Defines the window fields
	 */
	private void DefineWindowsFields()
	{
		//
		// Remove default layout
		//
		setLayout(null);
		
		
		//////////////////////////////////////////////////////////////////////////
		// Compilation panel
		m_clCompilationPanel = new JPanel();
		// With no layout manager, the buttons have zero size until resize sets their bounds.
		m_clCompilationPanel.setLayout(null);
		m_clCompilationPanel.setBorder(BorderFactory.createTitledBorder("Compiler Optimizations"));
		
		// The group keeps the three buttons exclusive, so save sees at most one selected.
		m_clCompilationButtonGroup = new ButtonGroup();
		
		m_clCompileSizeRadioButton = new JRadioButton("Optimize Size");
		m_clCompilationButtonGroup.add(m_clCompileSizeRadioButton);
		m_clCompilationPanel.add(m_clCompileSizeRadioButton);
		
		m_clCompileSpeedRadioButton = new JRadioButton("Optimize Speed");
		m_clCompilationButtonGroup.add(m_clCompileSpeedRadioButton);
		m_clCompilationPanel.add(m_clCompileSpeedRadioButton);
		
		m_clCompileBalancedRadioButton = new JRadioButton("Balanced Size/Speed");
		m_clCompilationButtonGroup.add(m_clCompileBalancedRadioButton);
		m_clCompilationPanel.add(m_clCompileBalancedRadioButton);
		
		add(m_clCompilationPanel);
	}
}
