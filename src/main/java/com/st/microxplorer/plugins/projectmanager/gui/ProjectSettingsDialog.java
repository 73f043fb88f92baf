package com.st.microxplorer.plugins.projectmanager.gui;

import com.st.microxplorer.maingui.IOConfigurator;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.projectmanager.model.ProjectSettings;
import com.st.microxplorer.util.GuiUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * Project settings dialog
 * 
 */
public class ProjectSettingsDialog extends JDialog implements GuiConstants, ActionListener
 {

	private static final long serialVersionUID = -7303952348368765730L;

	// Windows title 
	private static final String TitleWindowsCte = "Project Settings";

	// Parent frame
	private Frame							m_clParentFrame;
	
	// Project settings
	private ProjectSettings					m_clProjectSettings;

	// Window updater
	private PluginView						m_clUpdater;
	
	// Tab panel
	private JTabbedPane						m_clTabPanel;

	// Display tab
	private ProjectChoiceTab				m_clProjectChoiceDisplay;
	
	// Display tab
	private CodeGenChoiceTab				m_clCodeGenChoiceDisplay;
	
	// Display tab
	private ToolchainChoiceTab				m_clToolChainChoiceDisplay;
	
	// Finish button
	private JButton				m_clOkButton;	
	
	// Exit button
	private JButton				m_clCancelButton;	
	
	/**
	 * Constructor
	 * 
	 * @param clParentFrame
	 *            Parent frame
	 * @param clProjectSettings
	 *            Project settings
	 * @param clUpdater
	 *            Window updater
	 */
	public ProjectSettingsDialog(Frame clParentFrame, ProjectSettings clProjectSettings, PluginView clUpdater)
	{
		// Call the JDialog constructor
		super(clParentFrame, TitleWindowsCte, true);
		
		// Set the frame icon
		setIconImage(GuiUtils.getMicroXplorerIcon());		

		// Keep the parent frame
		m_clParentFrame = clParentFrame;
		
		// Keep the project settings
		m_clProjectSettings = clProjectSettings;
		
		// Keep the updater window
		m_clUpdater = clUpdater;
		
		// Set close with a function
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Closing the window only hides it, so the same modal dialog and its tabs can be shown
		// again by showDialog.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			@Override
            public void windowClosing(WindowEvent clEvent)
			{
				// Call function
				setVisible(false);
			}
		});		
		
		// Define window fields
		defineWindowsFields();

		// Resize
		resize();
	}	

	/**
	 * Show the dialog
	 * 
	 * @param bSaveAs Save As choice
	 */
	public void showDialog(boolean bSaveAs)
	{
		// Update settings
		m_clProjectChoiceDisplay.updateSettings(bSaveAs);
		m_clCodeGenChoiceDisplay.updateSettings(bSaveAs);
		m_clToolChainChoiceDisplay.updateSettings(bSaveAs);
		
		// Show the dialog
		setVisible(true);	
	}
	
	/**
	 * Resize the frame
	 */
	public void resize()
	{		
		// Compute the windows size
		int iWindowsWidth = 600;
		// With a null layout nothing is placed automatically, so every child gets explicit bounds
		// here.
		int iWindowsHeight = 600;

		// Compute the dialog size
		setPreferredSize(new Dimension(iWindowsWidth, iWindowsHeight));
		setSize(iWindowsWidth, iWindowsHeight);
			
		// Set window position
		setLocationRelativeTo(m_clParentFrame);	
		
		// Set dialog is not resizable
		setResizable(false);
		
		// Usable area inside the dialog borders
		iWindowsWidth -= 8;
		// Usable area is 600-8 = 592 by 600-34 = 566.
		iWindowsHeight -= 34;
		
		// Position it
		int iX = iWindowsWidth-110;
		// Cancel sits at x 592-110 = 482, y 566-35 = 531; Ok sits 120 pixels to its left, at x
		// 362.
		int iY = iWindowsHeight-35;
		m_clCancelButton.setBounds(iX, iY, 100, 25);
		iX -= 120;
		m_clOkButton.setBounds(iX, iY, 100, 25);		

		// Compute
		int iWidth = iWindowsWidth-20;
		// The tab panel fills from (10,10) to 20 pixels above the buttons: 572 by 511.
		int iHeight = iY-20;
		m_clTabPanel.setPreferredSize(new Dimension(iWidth, iHeight));
		m_clTabPanel.setBounds(10, 10, iWidth, iHeight);
		
		// Resize tabs
		m_clProjectChoiceDisplay.resize(m_clTabPanel.getBounds());
		m_clCodeGenChoiceDisplay.resize(m_clTabPanel.getBounds());
		m_clToolChainChoiceDisplay.resize(m_clTabPanel.getBounds());
	}

	/**
	 * Commands must match the strings given to setActionCommand in defineWindowsFields.
	 */
	@Override
    public void actionPerformed(ActionEvent clActionEvent)
	{
		// Get action name
		String sActionName = clActionEvent.getActionCommand();
		
		// Ok
		if(sActionName.equals("Ok"))
		{
			// Save display field
			boolean bSaveOk = m_clProjectChoiceDisplay.save();	
			
			// Save display field
			if(bSaveOk)
			{
				// Tabs save in order, and the first one that returns false stops the chain; later
				// tabs are not saved and the dialog stays open.
				bSaveOk = m_clCodeGenChoiceDisplay.save();
			}
			
			// Save display field
			if(bSaveOk)
			{
				bSaveOk = m_clToolChainChoiceDisplay.save();
			}
			
			// The tabs have already written into m_clProjectSettings, so the config is saved with
			// the new values.
			if (bSaveOk)
			{
				// Save project settings
				IOConfigurator.getIMainFrame().getActionList().saveConfigAs(m_clProjectSettings.getProjectFileName(), m_clProjectSettings.getProjectFullFileName());
				
				// Close the dialog
				setVisible(false);
			}
		}
		
		// Cancel
		if(sActionName.equals("Cancel"))
		{
			// Call function
			setVisible(false);
		}
	}
	
	/**
	 * Defines the window fields
	 */
	private void defineWindowsFields()
	{	
		//
		// Remove default layout
		//
		setLayout(null);
		
		
		////////////////////////////////////////////////////////////////////////////
		// Create the tab panel
		m_clTabPanel = new JTabbedPane();
		add(m_clTabPanel);
		
		// Create the project tab
		m_clProjectChoiceDisplay = new ProjectChoiceTab(m_clProjectSettings, m_clUpdater);
		m_clTabPanel.addTab("Project", m_clProjectChoiceDisplay);
		
		// Create the Code generation choice tab
		m_clCodeGenChoiceDisplay = new CodeGenChoiceTab(m_clProjectSettings);
		m_clTabPanel.addTab("Code Generator", m_clCodeGenChoiceDisplay);
	
		// Create the toolchain tab
		m_clToolChainChoiceDisplay = new ToolchainChoiceTab(m_clProjectSettings);
		m_clTabPanel.addTab(TabName_ToolChainCte, m_clToolChainChoiceDisplay);
		
		////////////////////////////////////////////////////////////////////////////
		// Create the finish button
		m_clOkButton = new JButton();
		m_clOkButton.setText("Ok");
		m_clOkButton.setActionCommand("Ok");
		m_clOkButton.addActionListener(this);
		add(m_clOkButton);
		
		// Create the exit button
		m_clCancelButton = new JButton();
		m_clCancelButton.setText("Cancel");
		m_clCancelButton.setActionCommand("Cancel");
		m_clCancelButton.addActionListener(this);
		add(m_clCancelButton);
	}
}
