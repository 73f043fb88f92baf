package com.st.microxplorer.plugins.updater.gui;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.Computer;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.Note;
import com.st.microxplorer.plugins.updater.xml.Software;
import com.st.microxplorer.plugins.updater.xml.XmlConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Class that manage the STM32CubeMX Updater Tool check dialog.
 */
public class UpdateManagerDialog extends JDialog implements GuiConstants, EngineConstants, XmlConstants, ActionListener, PropertyChangeListener 
{
	private static final long serialVersionUID = -3955943559496940495L;
	
	// -------------------------
	// -       Constants       -
	// -------------------------
	private static final int			CheckUpdateDialog_Width	= 550;
	private static final int			CheckUpdateDialog_Height= 650;
	
	private static final int			TabColumn_CheckBoxCte	= 0;
	private static final int			TabColumn_ValueCte		= 1;
	private static final int			TabColumn_WidthCte		= 2;
	
	private static final int			TexteArea_LinesCte		= 7;

	private static final String			Tab_NewReleaseStringCte	= "New Releases";
	private static final String			Tab_UpdateStringCte		= "Updates";
	
	// -------------------------
	// -         Fields        -
	// -------------------------
	private Frame						m_clParentFrame;
	private JLayeredPane				m_clLayerPanel;
  
	private JLabel						m_IconUpdaterLabel;
	private JLabel						m_PresentationLabel;
	private JLabel						m_DescriptionLabel;

	private JButton						m_VerifyButton;
	private JButton						m_InstallButton;
	private JButton						m_CloseButton;
	
	private JScrollPane					m_clUpdateTreeView;
	private JScrollPane					m_clUpdateTextView;
	private JScrollPane					m_clUpdateHtmlView;
	private JTextArea					m_clUpdateTextArea;
	private JEditorPane					m_clUpdateHtmlEditor;
	
	private JTabbedPane					m_clUpdateTabPanel;
	private JScrollPane					m_clUpdateTabReleaseView;
	private JScrollPane					m_clUpdateTabPatchView;
	private JEditorPane					m_clUpdateTabReleaseEditor;
	private JEditorPane					m_clUpdateTabPatchEditor;

	private JTable						m_clUpdateTable;
	private UpdateTabModel				m_clUpdateTableModel;
		
	private List<UpdaterTableRow>	   m_clUpdaterTableRowList;

	private Computer					m_clComputer = null;
	private ParameterSetting			m_clIniFileInfo = null;
	
	private PropertyChangeSupport		m_clCallerSignal;  
	
	private String 						m_sUpdaterPathName = "";
			
	// -------------------------
	// -      Constructor      -
	// -------------------------
	/**
	 * Constructor of the STM32CubeMX Updater Tool check dialog
	 * 
	 * @param clParent                 Entity launching the message dialog
	 * @param clParentFrame            Reference on the parent frame. 
	 * @param clWindowsIcon            Title bar icon of the Search Dialog.
	 */
	public UpdateManagerDialog(Object clParent, Frame clParentFrame, Image clWindowsIcon) 
	{
		super(clParentFrame, "Check Update Manager", false);
		
		this.setIconImage(clWindowsIcon);
        
		// -  Creating frame resources -
		m_clParentFrame = clParentFrame;
		
		m_clUpdaterTableRowList = new ArrayList<UpdaterTableRow>(); 
		
		m_clUpdateTableModel = new UpdateTabModel();
		m_sUpdaterPathName = System.getProperty("user.home") + "/.stm32cubemx/plugins/updater/";
		
		// -  Creating frame Listerners on the call back signal -
		m_clCallerSignal = new PropertyChangeSupport(this);
		// clParent must implement PropertyChangeListener, otherwise this cast throws
		// ClassCastException.
		m_clCallerSignal.addPropertyChangeListener((PropertyChangeListener) clParent);
    
		// Closing is handled by the listener below, so the title-bar close does nothing while the
		// Close button is disabled during a check or install.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent clEvent) 
			{
				// - Just in case ... -
				if (m_CloseButton != null)
				{
					// - Same as the Close button -
					if (m_CloseButton.isEnabled())
					{
						// PropertyChangeSupport drops an event whose old and new values are equal
						// and non-null, so false/true makes sure it is delivered.
						m_clCallerSignal.firePropertyChange("Updater_CloseButton", false, true);

						setVisible(false);
					}
				}
			}
		});

		// resize() dereferences the components, so it must run after defineWindowsFields().
		defineWindowsFields();
		
		resize();

		// -  Hidden until the check is started -
		this.setVisible(false);
	}

	/**
	 * Method to initialise the dialog and display it
	 * @param clIniFileInfo    Input initialization value 
	 * @param clComputer       Computer description holding the software and firmwares.
	 */
	public void startCheckUpdate(ParameterSetting clIniFileInfo, Computer clComputer)
	{
		m_clComputer = clComputer;
		m_clIniFileInfo = clIniFileInfo;
		
		// The current path stays as default when the settings hold no UpdaterPath. clIniFileInfo
		// must not be null here, nor in the later note and date lookups.
		m_sUpdaterPathName = m_clIniFileInfo.getProperty("Path", "UpdaterPath", m_sUpdaterPathName);
		
		// - Enable the buttons -
		changeButtonsState(true);
		
		// - Just Display it -
		updateTableView();
		
		// updateTableView has already set Install from the selection, overriding the enable-all
		// done just before it.
		this.setVisible(true);
	}
	
	// ---------------------------------
	// -           Listeners           -
	// ---------------------------------
	/**
	 * Implementation of the Property Change propertyChange for the Dialog.
	 * 
	 * @param clEvent Parameter corresponding to the property changing
	 */
	@Override
	public void propertyChange(PropertyChangeEvent clEvent)
	{
	}
	
	/**
	 * Implementation of the Action Listener for the Dialog.
	 * 
	 * @param clActionEvent Parameter corresponding to the event
	 */
	@Override
	public void actionPerformed(ActionEvent clActionEvent)
	{
		String sActionName = clActionEvent.getActionCommand();
		
		if (sActionName.equals("Close"))
		{
			m_clCallerSignal.firePropertyChange("Updater_CloseButton", false, true);
			
			this.setVisible(false);
		}
		
		if (sActionName.equals("Install Now"))
		{
			// Let's install ... -
			List<Object> clSelectedObjectList = m_clUpdateTableModel.getSelectedList();
			
			// An empty selection keeps the buttons enabled and only shows an error.
			if (clSelectedObjectList.size() != 0)
			{
				// The old value false never equals the list, so the event always reaches the
				// listener, which receives the objects from getSelectedList().
				m_clCallerSignal.firePropertyChange("Updater_InstallButton", Boolean.valueOf(false), clSelectedObjectList);
				
				// All buttons stay disabled until startCheckUpdate() enables them again.
				changeButtonsState(false);
			}
			else
			{
				JOptionPane.showMessageDialog(this, "No update are selected.", "Update Manager", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		if (sActionName.equals("Check"))
		{
			m_clCallerSignal.firePropertyChange("Updater_CheckButton", false, true);
			
			// - Disable the buttons -
			changeButtonsState(false);
		}
	}

	/**
	 * This method is used to resize all the dialog Elements according to the size of the dialog
	 * 
	 */
	public void resize() 
	{
		// The fixed size and setResizable(false) keep the absolute bounds below valid, since the
		// content pane has no layout manager.
		this.setPreferredSize(new Dimension(CheckUpdateDialog_Width, CheckUpdateDialog_Height));
		this.setSize(CheckUpdateDialog_Width, CheckUpdateDialog_Height);
    
		//This put the dialog in middle of the main window.
		this.setLocationRelativeTo(m_clParentFrame);

		this.setResizable(false);
	
		// The usable area is 542 x 616. Buttons sit at y 581, at x 432 (Close), 312 (Install) and
		// 192 (Check). The text and HTML views span y 431 to 571 at width 522. The description
		// label and tab panel start at y 411, and the table runs from y 80 with height 321.
		int iWindowsWidth = CheckUpdateDialog_Width - 8;
		int iWindowsHeight = CheckUpdateDialog_Height - 34;
		
		int iX = 10;
		int iY = 10;
		int iHeigth = 60;
		
		m_IconUpdaterLabel.setBounds(new Rectangle(iX, iY, iHeigth, iHeigth));
		
		iX += iHeigth+10;
		
		int iWidth = iWindowsWidth - 20 - (iHeigth+10);
		
		m_PresentationLabel.setBounds(new Rectangle(iX, iY, iWidth, iHeigth));
		
		// - Buttons -
		iX = iWindowsWidth - 110;
		
		int iY2 = iWindowsHeight - 35;
		
		m_CloseButton.setBounds(iX, iY2, 100, 25);
		
		iX -= 120;
		
		m_InstallButton.setBounds(iX, iY2, 100, 25);

		iX -= 120;
		
		m_VerifyButton.setBounds(iX, iY2, 100, 25);
		
		iX = 10;
		
		iWidth = iWindowsWidth - 20;
		
		int iHeigth2 = 140;
		
		iY2 -= 10 + iHeigth2;
		
		m_clUpdateTextView.setBounds(iX, iY2, iWidth, iHeigth2);
		
		// The text and HTML views share the same bounds; only one of them is visible at a time.
		m_clUpdateHtmlView.setBounds(iX, iY2, iWidth, iHeigth2);

		iY2 -= 20;
		
		m_DescriptionLabel.setBounds(iX, iY2, iWidth, 20);
		
		// The tab panel starts at the description label and is 20 taller than the text views, so
		// when shown it covers both the label and the text area.
		m_clUpdateTabPanel.setBounds(iX, iY2, iWidth, iHeigth2+20);
		
		iY += iHeigth + 10;
		
		iHeigth = iY2 - (iY + 10);
				
		m_clUpdateTreeView.setBounds(iX, iY, iWidth, iHeigth);

		int iWidth2 = 40;
		
		m_clUpdateTable.getColumnModel().getColumn(TabColumn_CheckBoxCte).setPreferredWidth(iWidth2);
		// Gives column widths of 40 and 482 for the 522-wide list.
		m_clUpdateTable.getColumnModel().getColumn(TabColumn_ValueCte).setPreferredWidth(iWidth - iWidth2);
		// A row height of 40 leaves room for the two-line HTML description.
		m_clUpdateTable.setRowHeight(40);
	}
	
	// ---------------------------------
	// -            Tools              -
	// ---------------------------------
	/**
	 * Method used to define the Dialog fields and to draw it.
	 * 
	 */
	private void defineWindowsFields()
	{
		// - Panel -
	    m_clLayerPanel = new JLayeredPane();
		m_clLayerPanel.setLayout(null);
		
		// - Icon Updater label Creation -
		m_IconUpdaterLabel = new JLabel(new ImageIcon(UpdateManagerDialog.class.getResource("update_manager.png")));
		m_clLayerPanel.add(m_IconUpdaterLabel);

		// - Title Label Creation -
		m_PresentationLabel = new JLabel();
		m_clLayerPanel.add(m_PresentationLabel);

		// - Update Table view -
		m_clUpdateTable = new JTable(m_clUpdateTableModel);
		m_clUpdateTable.setShowGrid(false);
		// There is no header; rows are told apart only by their background colour.
		m_clUpdateTable.setTableHeader(null);
		m_clUpdateTable.setIntercellSpacing(new Dimension(0, 0));
		m_clUpdateTable.setShowVerticalLines(false);
		m_clUpdateTable.setRowSelectionAllowed(true);
		
		for (int iCount = 0; iCount < 2; iCount++)
		{
			// Both columns get the text renderer first, then the check box column's renderer is
			// replaced just below, so this order must stay.
			m_clUpdateTable.getColumnModel().getColumn(iCount).setCellRenderer(new UpdaterCellRenderer());
		}
		
		m_clUpdateTable.getColumnModel().getColumn(TabColumn_CheckBoxCte).setCellRenderer(new CheckBoxCellRenderer());
		m_clUpdateTable.getColumnModel().getColumn(TabColumn_CheckBoxCte).setCellEditor(new CheckBoxCellEditor());

		// - Creating the scrolling Update view -
	    m_clUpdateTreeView = new JScrollPane(m_clUpdateTable);

	    m_clUpdateTreeView.setBorder(new EtchedBorder());

	    m_clLayerPanel.add(m_clUpdateTreeView);
	    
		// - Technical Description Label Creation -
		m_DescriptionLabel = new JLabel("Technical Description");
		m_clLayerPanel.add(m_DescriptionLabel);

		// - Creating the text area -
		m_clUpdateTextArea = new JTextArea();
		m_clUpdateTextArea.setFont(this.getFont());
		m_clUpdateTextArea.setLineWrap(true);
		m_clUpdateTextArea.setWrapStyleWord(true);
		m_clUpdateTextArea.setEditable(false);
		
		// - Creating the scrolling text view -
		m_clUpdateTextView = new JScrollPane(m_clUpdateTextArea);

		m_clUpdateTextView.setBorder(new EtchedBorder());
		
		m_clLayerPanel.add(m_clUpdateTextView);

		// - Creating the HTML area -
		m_clUpdateHtmlEditor = new JEditorPane();
		m_clUpdateHtmlEditor.setEditable(false);
		
		// - Creating the scrolling text view -
		m_clUpdateHtmlView = new JScrollPane(m_clUpdateHtmlEditor);

		m_clUpdateHtmlView.setBorder(new EtchedBorder());
		m_clUpdateHtmlView.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// Stays hidden until a row with an HTML note is clicked.
		m_clUpdateHtmlView.setVisible(false);
		
		m_clLayerPanel.add(m_clUpdateHtmlView);

		// - Creating the Tab HTML Release area -
		m_clUpdateTabReleaseEditor = new JEditorPane();
		m_clUpdateTabReleaseEditor.setEditable(false);
		
		// - Creating the scrolling text view -
		m_clUpdateTabReleaseView = new JScrollPane(m_clUpdateTabReleaseEditor);

		m_clUpdateTabReleaseView.setBorder(new EtchedBorder());
		m_clUpdateTabReleaseView.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// - Creating the Tab HTML Patch area -
		m_clUpdateTabPatchEditor = new JEditorPane();
		m_clUpdateTabPatchEditor.setEditable(false);
		
		// - Creating the scrolling text view -
		m_clUpdateTabPatchView = new JScrollPane(m_clUpdateTabPatchEditor);

		m_clUpdateTabPatchView.setBorder(new EtchedBorder());
		m_clUpdateTabPatchView.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// - Creating the tab panel holding the Release and Patch areas -
		m_clUpdateTabPanel = new JTabbedPane();
		// Right-to-left orientation draws the tabs from the right edge.
		m_clUpdateTabPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		
		m_clUpdateTabPanel.add("Patch", m_clUpdateTabPatchView);
		m_clUpdateTabPanel.add("Release", m_clUpdateTabReleaseView);
		m_clUpdateTabPanel.setVisible(false);

		m_clLayerPanel.add(m_clUpdateTabPanel);

		// - Check Button Creation -
		m_VerifyButton = new JButton();
		m_VerifyButton.setText("Check");
		m_VerifyButton.setActionCommand("Check");
		m_VerifyButton.addActionListener(this);
		m_clLayerPanel.add(m_VerifyButton);

		// - Install Button Creation -
		m_InstallButton = new JButton();
		m_InstallButton.setText("Install Now");
		m_InstallButton.setActionCommand("Install Now");
		m_InstallButton.addActionListener(this);
		m_clLayerPanel.add(m_InstallButton);

		// - Close Button Creation -
		m_CloseButton = new JButton();
		m_CloseButton.setText("Close");
		m_CloseButton.setActionCommand("Close");
		m_CloseButton.addActionListener(this);
		m_clLayerPanel.add(m_CloseButton);
		
		setContentPane(m_clLayerPanel);
    }
  
	/**
	 * Method to update the Jtable view according to the Selection
	 * 
	 */
	private void updateTableView()
	{
		// - Let's update the tree view -
		boolean bSoftDownLoadWait = false;
		// iUpdate collects what was found: 0x01 is a software new release, 0x04 a firmware new
		// release, 0x20 a firmware patch. getUpdateTitle also reads 0x10 for a software patch.
		int iUpdate = 0;
		
		m_clUpdaterTableRowList.clear();
		
		// - Cancel first any cell edition in progress -
		if (m_clUpdateTable.getCellEditor() != null)
		{
			// Any open edit is cancelled first, so the check box editor does not write its
			// remembered row index into the rows being rebuilt.
			m_clUpdateTable.getCellEditor().cancelCellEditing();
		}
	
		// - Add the title string ...
		m_clUpdaterTableRowList.add(new UpdaterTableRow(Tab_NewReleaseStringCte));
		
		// - new Releases
		
		// - Update the software configuration -
		Software clSoftConfig = m_clComputer.getSoftware();
		
		if (clSoftConfig != null)
		{
			if ((clSoftConfig.getCheckUpdate() & 0x01) == 0x01)
			{
				// - Seeing if we are in download wait mode -
				if (m_clIniFileInfo.getProperty("ReStart", "SoftCopy", Integer.valueOf(0)).intValue() == 1)
				{
					bSoftDownLoadWait = true;
				}
	
				// then create the table row
				UpdaterTableRow clUpdaterTableRow = new UpdaterTableRow(clSoftConfig, false, bSoftDownLoadWait);
				
				m_clUpdaterTableRowList.add(clUpdaterTableRow);
	
				// - Add the software version -
				iUpdate |= 0x01;
			}
		}
		
		// - List of the family attached to the firmware -
		List<String> sFamilyList = new ArrayList<String>();
		
		// - Always Loop on the data and add the Update ... first the one with the new Release firmware -
		List<Firmware> clFirmwareList	= m_clComputer.getFirmwareList();

		// - Loop on the Firmware List for the Updater GUI -
		for (Firmware clFirmware : clFirmwareList) 
		{
			String sFamily = clFirmware.getFamily();
			
			// Only the first firmware of each family is considered for a new-release row. Later
			// entries of the same family are skipped even when they carry the 0x04 flag.
			if (!sFamilyList.contains(sFamily))
			{
				sFamilyList.add(sFamily);

				if ((clFirmware.getCheckUpdate() & 0x04) == 0x04)
				{
					iUpdate |= 0x04;

					// then create the table row
					UpdaterTableRow clUpdaterTableRow = new UpdaterTableRow(new Firmware(clFirmware), false);
					
					m_clUpdaterTableRowList.add(clUpdaterTableRow);
				}
			}
		}
		
		// - Be sure at least one update exist ... -
		if (iUpdate == 0)
		{
			// When neither the software nor any firmware has a new release, only the "New
			// Releases" title was added, so clearing leaves the list empty before the "Updates"
			// section.
			m_clUpdaterTableRowList.clear();
		}
		
		// - Updates
		m_clUpdaterTableRowList.add(new UpdaterTableRow(Tab_UpdateStringCte));
		
		// - Loop on the Firmware List for the Updater GUI -
		for (Firmware clFirmware : clFirmwareList) 
		{
			// Patch rows are not filtered by family, so every firmware with the 0x20 flag gets a
			// row.
			if ((clFirmware.getCheckUpdate() & 0x20) == 0x20)
			{
				// then create the table row
				UpdaterTableRow clUpdaterTableRow = new UpdaterTableRow(new Firmware(clFirmware), true);
				
				m_clUpdaterTableRowList.add(clUpdaterTableRow);

				iUpdate |= 0x20;
			}
		}
		
		// - Be sure at least or maximum one update exist ... -
		if (iUpdate == 0)
		{
			// With no flag set, both sections are empty. The table shows no row and the title says
			// everything is up-to-date.
			m_clUpdaterTableRowList.clear();
		}
		else
		{
			if ((iUpdate & (0x10 | 0x20)) == 0x00)
			{
				// With no patch update, the last row is the "Updates" title just added, so
				// removing it drops the empty section.
				m_clUpdaterTableRowList.remove(m_clUpdaterTableRowList.size() - 1);
			}
		}

		m_clUpdateTableModel.addAll(m_clUpdaterTableRowList);

		m_PresentationLabel.setText("<html><b>" + getUpdateTitle(iUpdate) + "</b><br><br>" + getLastIntervalString() + "</html>");
		
		// This runs after the rows are loaded, so the Install button reflects the initial
		// selection: patch rows start ticked, release rows unticked.
		m_InstallButton.setEnabled(m_clUpdateTableModel.isAtLeastOneSelected());
		
		// - Clear the text area and note if a previous text was Here ... -
		m_clUpdateTextArea.selectAll();
		// Clears any note text left from a previously clicked row.
		m_clUpdateTextArea.replaceSelection("");
		
		m_clUpdateTabPanel.setVisible(false);
		m_clUpdateHtmlView.setVisible(false);
		m_clUpdateTextView.setVisible(true);
	}

	/**
	 * 
	 * Method to generate the tile of the page according to the Update found
	 * 
	 * @param iUpdate        The update number
	 * @return               The page title
	 */
	private String getUpdateTitle(int iUpdate)
	{
		String sTitle = "";
		boolean bNewVersion = false;
		
		if (iUpdate == 0)
		{
			sTitle = "Software and Firmwares are up-to-date.";
		}
		else
		{
			if (((iUpdate & 0x01) == 0x01) || ((iUpdate & 0x10) == 0x10))
			{
				sTitle = "Software ";
			}

			if (((iUpdate & 0x04) == 0x04) || ((iUpdate & 0x20) == 0x20))
			{
				if (!sTitle.isEmpty())
				{
					sTitle += "and ";
				}
				
				sTitle += "Firmwares ";
			}
			
			if ((iUpdate & 0x01) == 0x01 || (iUpdate & 0x04) == 0x04)
			{
				sTitle += "new releases ";
				bNewVersion = true;
			}
			
			if (((iUpdate & 0x10) == 0x10) || ((iUpdate & 0x20) == 0x20))
			{
				if (bNewVersion)
				{
					sTitle += "and ";
				}
				
				sTitle += "updates ";
			}

			sTitle += "are availables.";
		}
		
		return sTitle;
	}
	
	/**
	 * 
	 * Method to generate the String showing the intervel from the last check status.
	 *  
	 * @return               The interval string
	 */
	private String getLastIntervalString()
	{
		DateFormat clDateFormat = DateFormat.getInstance();

		String sInterval = "";
		Date clActualDate = new Date();
		Date clLastCheckDate = new Date();
		
		try 
		{
			// The stored date must be in the short date/time form of DateFormat.getInstance() for
			// the default locale, since the same parser reads it. On a parse error the label shows
			// only the title.
			clLastCheckDate = clDateFormat.parse(m_clIniFileInfo.getProperty("TimeDate", "LastCheck"));
		} 
		catch (ParseException clException) 
		{
			System.err.println(clException.getMessage());
			
			return sInterval;
		}

		Date clIntervalDate = new Date(clActualDate.getTime() - clLastCheckDate.getTime());
		
			
		long lInterval = clIntervalDate.getTime();

		// A span of 3 h 20 min gives "3 hours" and 50 h gives "2 days". A last check dated in the
		// future gives a negative span and reads "less than one hour". 24 * 3600 * 1000 =
		// 86,400,000 fits in an int.
		if (lInterval < 3600 * 1000) 
		{
			sInterval = "less than one hour";
		} 
		else if (lInterval < 24 * 3600 * 1000) 
		{
			sInterval = (lInterval/(3600 * 1000)) + " hours";
		} 
		else 
		{
			sInterval = (lInterval/(24 * 3600 * 1000)) + " days";
		}
			
		sInterval = "Updates Information was last checked " + sInterval + " ago.";
				
		return sInterval;
	}
	
	/**
	 * This method get the row color
	 * 
	 * @param iRow           The row
	 * 
	 * @return               The row color according to the element.
	 * 
	 */
	private Color getRowColor(int iRow)
	{
		Color clColor = Color.lightGray;
		
		// Title rows and indexes past the list get light grey; software and firmware rows use the
		// dialog background.
		if (iRow < m_clUpdaterTableRowList.size())
		{
			UpdaterTableRow clUpdaterTableRow = m_clUpdaterTableRowList.get(iRow);
			
			if ((clUpdaterTableRow.isSoftConfig()) || (clUpdaterTableRow.isFirmware()))
			{
	   			clColor = getBackground();
			}
		}
		
		return clColor;
	}
	
	/**
	 * Method that change the Button State
	 * 
	 * @param bEnable          if true enabling the buttons
	 * 
	 */
	private void changeButtonsState(boolean bEnable)
	{
		m_VerifyButton.setEnabled(bEnable);
		m_InstallButton.setEnabled(bEnable);
		m_CloseButton.setEnabled(bEnable);
	}

	
	
	// -----------------------------------------------------------
	// -     Class defining an Updater Table Row                 -
	// -----------------------------------------------------------
	private class UpdaterTableRow
	{
		/** Software Configuration where Checking exist */
		private Software 			m_clNewSoftware = null;
		
		/** Firmware Configuration where Checking exist */
		private Firmware			m_clNewFirmware = null;
		
		/** the parameter used for the comment in the table */
		private String				m_sComment = "";
		
		/** wether or not it is a patch */
		private boolean 			m_bPatch = false;
		
		/** wether or not we have to wait a new version */
		private boolean 			m_bSoftDownloadWait = false;
		
		/** The techical note link */
		private List<String>		m_sNoteList = new ArrayList<String>();
		
		/**
		 * This constructor creates the row of a firmware
		 * 
		 * @param clNewFirmware          The new Firmware Configuration ... 
		 * @param bPatch                 wether or not it is a patch
		 */
		private UpdaterTableRow(Firmware clNewFirmware, boolean bPatch) 
		{
			m_clNewFirmware = clNewFirmware;
			
			// Patch rows start selected and release rows start unselected, so a fresh table
			// pre-ticks only patches.
			m_clNewFirmware.setSelectedForUpdate(bPatch);
			
			m_bPatch = bPatch;

			if (m_bPatch)
			{
				// Download type is 2 for a patch and 1 for a release, raised to 3 when the release
				// firmware also names a patch. getNotes and commentVersion read these values.
				m_clNewFirmware.setDownloadType(2);
			}
			else
			{
				m_clNewFirmware.setDownloadType(1);
			
				// A release row requires getReleaseUpdateFirmware() to be non-null.
				if (!m_clNewFirmware.getReleaseUpdateFirmware().getPatchName().isEmpty())
				{
					m_clNewFirmware.setDownloadType(3);
				}
			}
		}
		
		/**
		 * This constructor creates the row of a software
		 * 
		 * @param clNewSoftConfig        The new Software Configuration ... 
		 * @param bPatch                 wether or not it is a patch
		 * @param bSoftDownloadWait      wether or not we have to wait a new version
		 */
		private UpdaterTableRow(Software clNewSoftConfig, boolean bPatch, boolean bSoftDownloadWait) 
		{
			m_clNewSoftware = clNewSoftConfig;
			
			// This row works on the Software passed in, so ticking it changes the selection stored
			// on that object.
			m_clNewSoftware.setSelectedForUpdate(bPatch);
			
			m_bPatch = bPatch;
			
			m_bSoftDownloadWait = bSoftDownloadWait;
			
			if (m_bPatch)
			{
				m_clNewSoftware.setDownloadType(2);
			}
			else
			{
				m_clNewSoftware.setDownloadType(1);
			}
		}
		
		/**
		 * This constructor creates the line containing strings
		 * 
		 * @param sComment        The string for the line 
		 */
		private UpdaterTableRow(String sComment) 
		{
			m_sComment = sComment;
		}
		
		/**
		 * Method that returns if it is a software config
		 * 
		 * @return           wether or not it is a software config
		 */
		public boolean isSoftConfig()
		{
			return m_clNewSoftware != null;
		}
		
		/**
		 * Method that returns if it is Firmware
		 * 
		 * @return           wether or not it is a Firmware
		 */
		public boolean isFirmware()
		{
			return m_clNewFirmware != null;
		}
				
		/**
		 * Method that returns if it is String
		 * 
		 * @return           wether or not it is a String
		 */
		public boolean isString()
		{
			return ((m_clNewSoftware == null) && (m_clNewFirmware == null));
		}
		
		/**
		 * Method that let know wether the line is waiting new software
		 * 
		 * @return           wether or not the line is waiting new software
		 */
		public boolean isNewDownloadWait()
		{
			return m_bSoftDownloadWait;
		}
		
		
		/**
		 * Method that returns wether or not the tree stuff has been selected
		 * 
		 * @return           wether or not the tree stuff has been selected
		 */
		public boolean isSelectedForUpdate()
		{
			if (isSoftConfig())
			{
				return m_clNewSoftware.isSelectedForUpdate();
			}
			
			if (isFirmware())
			{
				return m_clNewFirmware.isSelectedForUpdate();
			}
			
			return false;
		}

		/**
		 * Method that set wether or not the tree stuff has been selected
		 * @param bSelected        is the choice is selected
		 * 
		 */
		public void setSelectedForUpdate(boolean bSelected)
		{
			if (isSoftConfig())
			{
				m_clNewSoftware.setSelectedForUpdate(bSelected);
			}
		
			if (isFirmware())
			{
				m_clNewFirmware.setSelectedForUpdate(bSelected);
			}
		}
		
		/**
		 * Method that get the finale object to download when a firmware is selected
		 * 
		 * @return           the software or firmware to download, null for a string line
		 */
		public Object getSelectedObject()
		{
			if (isSoftConfig())
			{
				Software clSoftware;
				
				if (m_bPatch)
				{
					clSoftware = m_clNewSoftware.getPatchUpdateSoftware();
				}
				else
				{
					clSoftware = m_clNewSoftware.getReleaseUpdateSoftware();
				}
				
				// The returned release or patch object takes this row's download type, so the
				// receiver of the install event knows the package kind.
				clSoftware.setDownloadType(m_clNewSoftware.getDownLoadType());
				
				return clSoftware;
			}
			
			if (isFirmware())
			{
				Firmware clFirmware;
				
				if (m_bPatch)
				{
					clFirmware = m_clNewFirmware.getPatchUpdateFirmware();
				}
				else
				{
					clFirmware = m_clNewFirmware.getReleaseUpdateFirmware();
				}

				clFirmware.setDownloadType(m_clNewFirmware.getDownLoadType());
				
				return clFirmware;
			}
			
			// Title rows return null, but they are never selected, so getSelectedList does not
			// collect them.
			return null;
		}
		
		/**
		 * This method is the core of the class, it manage the columns 
		 * 
		 * @return               The column object
		 * 
		 */
		public Object getValueAt(int iRowIndex, int iColumnIndex) 
		{
			// - return the object according to the column index -
			switch (iColumnIndex) 
			{
				case TabColumn_CheckBoxCte:
					if (!isString())
					{
						// The check box column returns the row itself so the renderer and editor
						// can read its selection and wait state. Title rows fall through to "",
						// which renders as a plain coloured cell.
						return this;
					}
					break;
        
				case TabColumn_ValueCte:
					return commentVersion(iRowIndex, iColumnIndex);

				default:
					break;
			}
			
			return "";
		}
		
		/**
		 * Method which return the Note list attached to the version
		 */
		public List<String> getNotes()
		{
			Note clNote = null;
			String sNote = "";
			String sFinalNote = "";
			boolean bPreviousHtml = true;
			
			// The note list is built once per row and then returned as is. Later calls do no file
			// checks, so a note file added afterwards is not picked up for this row.
			if (m_sNoteList.isEmpty())
			{
				// - Get the comment for Software -
				if ((isSoftConfig()) && (m_clNewSoftware != null))
				{
					if (((m_clNewSoftware.getCheckUpdate() & 0x10) == 0x10) && (m_bPatch))
					{
						clNote = m_clNewSoftware.getPatchUpdateNote();
						
						if (clNote != null)
						{
							m_sNoteList.add(clNote.getRelease());
						}
					}
					
					if (((m_clNewSoftware.getCheckUpdate() & 0x01) == 0x01) && (!m_bPatch))
					{
						clNote = m_clNewSoftware.getReleaseUpdateNote();

						if (clNote != null)
						{
							m_sNoteList.add(clNote.getRelease());
						}
					}
				}
	
				// - Get the comment corresponding to the Firmware -
				if ((isFirmware()) && (m_clNewFirmware != null))
				{
					if (((m_clNewFirmware.getCheckUpdate() & 0x04) == 0x04) && (!m_bPatch))
					{
						clNote = m_clNewFirmware.getReleaseUpdateNote();
						
						if (clNote != null)
						{
							m_sNoteList.add(clNote.getRelease());
							
							// - To manage the latest patch note -
							if (m_clNewFirmware.getDownLoadType() == 3)
							{
								m_sNoteList.add(clNote.getPatch());
							}
						}
					}
					
					if (((m_clNewFirmware.getCheckUpdate() & 0x20) == 0x20) && (m_bPatch))
					{
						clNote = m_clNewFirmware.getPatchUpdateNote();

						if (clNote != null)
						{
							m_sNoteList.add(clNote.getPatch());
						}
					}
				}
		
				// Ok so lets resolve the note list
				if (m_sNoteList.isEmpty())
				{
					// - No note found, put the standard Note ... -
					m_sNoteList.add("No Technical Informations available");
				}
				else
				{
					// - Checking local file for Release note -
					sNote = m_sNoteList.get(0);
					
					// A note name resolves against the updater folder. For example, "rel.html"
					// with path "/home/u/up" gives "/home/u/up/html/rel.html", and if that file
					// exists the entry becomes "file:/home/u/up/html/rel.html". A path without a
					// leading slash gets one, so "C:/up/html/rel.html" becomes
					// "file:/C:/up/html/rel.html".
					sFinalNote = m_sUpdaterPathName + "/html/" + sNote;

					File clFile = new File(sFinalNote);
					
					if (clFile.exists())
					{
						if (!sFinalNote.startsWith("/"))
				    	{
				    		sFinalNote = "/" + sFinalNote;
				    	}

						sFinalNote = "file:" + sFinalNote;

						// - Get back the value in the list -
						m_sNoteList.set(0, sFinalNote);
					}
					else
					{
						// When the first note file is missing, the notes are shown as plain text:
						// the name plus ".\n". A patch name is then appended and the list
						// collapses to that single entry, e.g. "rel.\npatch.".
						bPreviousHtml = false;
						
						sFinalNote = sNote + ".\n";
					}

					// - Checking local file for Patch note -
					if (m_sNoteList.size() == 2)
					{
						sNote = m_sNoteList.get(1);
						
						// The patch note is looked up as a file only when the release note was
						// found, so both tabs get URLs. Otherwise it is merged into the text entry
						// below.
						if (bPreviousHtml)
						{
							sFinalNote = m_sUpdaterPathName + "/html/" + sNote;

							clFile = new File(sFinalNote);
							
							if (clFile.exists())
							{
								if (!sFinalNote.startsWith("/"))
						    	{
						    		sFinalNote = "/" + sFinalNote;
						    	}

								sFinalNote = "file:" + sFinalNote;

								// - Get back the value in the list -
								m_sNoteList.set(1, sFinalNote);
							}
						}
						else
						{
							sFinalNote += sNote + ".";
							
							m_sNoteList.clear();
							
							m_sNoteList.add(sFinalNote);
						}
					}
				}
			}
			
			return m_sNoteList;
		}

		/**
		 * Method which return the version description
		 * 
		 * @param iRowIndex      Index of the requested row
		 * @param iColumnIndex   Index of the requested column
		 * 
		 * @return               String value of the requested row/column.
		 */
		private String commentVersion(int iRowIndex, int iColumnIndex)
		{
			String sRelease = "";
			
			String sComment = "";
			
			String sDetail = "";

			String sSize = "";
			
			// - Get the comment for Software -
			if (isSoftConfig())
			{
				Software clSoftConfig = m_clNewSoftware;
				
				if (clSoftConfig != null)
				{
					// A switch on a String throws NullPointerException for null, so the software
					// name must be set. Unknown names leave the product name empty.
					switch (clSoftConfig.getSoftwareName())
					{
						case "MX":
							sDetail = "STM32CubeMX ";
							break;
	
						case "UP":
							sDetail = "STM32CubeUpdater ";
							break;

						default:
							break;
					}
					
					if (((clSoftConfig.getCheckUpdate() & 0x01) == 0x01) && (!m_bPatch))
					{
						sRelease = clSoftConfig.getReleaseUpdate();
						sDetail = "New version of " + sDetail + "Software";
						sSize = clSoftConfig.getReleaseUpdateSize();
					}

					if (((clSoftConfig.getCheckUpdate() & 0x10) == 0x10) && (m_bPatch))
					{
						sRelease = clSoftConfig.getPatchUpdate();
						sDetail = "Patch for the " + sDetail + "Software version " + clSoftConfig.getReleaseVersion() + ".";
						sSize = clSoftConfig.getPatchUpdateSize();
					}
					
					if (sSize.isEmpty())
					{
						sComment = "<html><b>" + sRelease + "</b><br>" + sDetail + "</html>";
					}
					else
					{
						sComment = "<html><b>" + sRelease + "</b><br>" + sDetail + " (Size : " + sSize + ").</html>";
					}
				}
			}

			// - Get the comment corresponding to the Firmware -
			else if (isFirmware())
			{
				Firmware clFirmware = m_clNewFirmware;
				
				if (clFirmware != null)
				{
					if (((clFirmware.getCheckUpdate() & 0x04) == 0x04) && (!m_bPatch))
					{
						// - Patch is given complete Firmware package -
						if (clFirmware.getDownLoadType() == 3)
						{
							// With a bundled patch, the row shows the patch name as its version,
							// while the size is still the release size.
							sRelease = clFirmware.getReleaseUpdateFirmware().getPatchName();
							sDetail = "Complete Firmware Package (with latest Patch)";
						}
						else
						{
							sRelease = clFirmware.getReleaseUpdate();
							sDetail = "Complete Firmware Package";
						}
						
						sSize = clFirmware.getReleaseUpdateSize();
					}
					
					if (((clFirmware.getCheckUpdate() & 0x20) == 0x20) && (m_bPatch))
					{
						sRelease = clFirmware.getPatchUpdate();
						sDetail = "Patch for the Firmware Package version " + clFirmware.getReleaseVersion();
						sSize = clFirmware.getPatchUpdateSize();
					}
					
					// For family "F4" this appends " for STM32F4xx Serie MCU." to either firmware
					// text.
					sDetail += " for STM32" + clFirmware.getFamily() + "xx Serie MCU.";
					
					if (sSize.isEmpty())
					{
						sComment = "<html><b>" + sRelease + "</b><br>" + sDetail + ".</html>";
					}
					else
					{
						sComment = "<html><b>" + sRelease + "</b><br>" + sDetail + " (Size : " + sSize + ").</html>";
					}
				}
			}
			// - Get back simply a comment -
			else if (isString())
			{
				sComment = "<html><b><font size=+1><font color=gray>" + m_sComment + "</color></font></b><br></html>";
			}

			return sComment;
		}
	};

	//-------------------------------------------------------------------
	// -               Jtable Mode defning the table                    -
	// ------------------------------------------------------------------
	
	protected class UpdateTabModel extends AbstractTableModel 
	{
		private static final long serialVersionUID = 3617551654209020559L;
		
		private List<UpdaterTableRow> m_clUpdaterModelRowList;

		/**
		 *  This constructor creates the empty row list of the table
		 *  
		 */
		public UpdateTabModel()
		{
			m_clUpdaterModelRowList = new ArrayList<UpdaterTableRow>();
		}

		@Override
		public int getRowCount() 
		{
			return m_clUpdaterModelRowList.size();
		}

		@Override
		public int getColumnCount() 
		{
			return 2;
		}

		@Override
		public String getColumnName(int iColumnIndex) 
		{
			return "";
		}

		@Override
		public Object getValueAt(int iRowIndex, int iColumnIndex) 
		{
			if (iRowIndex < m_clUpdaterModelRowList.size())
			{
				return m_clUpdaterModelRowList.get(iRowIndex).getValueAt(iRowIndex, iColumnIndex);
			}
		
			return null;
		}

		/**
		 * This method replaces the rows of the table
		 * @param clUpdaterTableRowList   The List of row element to add
		 *   
		 */
		public void addAll(List<UpdaterTableRow> clUpdaterTableRowList)
		{
			m_clUpdaterModelRowList.clear();
			m_clUpdaterModelRowList.addAll(clUpdaterTableRowList);
			
			// Each call replaces all rows of the model.
			fireTableRowsInserted(0, m_clUpdaterModelRowList.size() - 1);
		}

		/**
		 * This method gives the objects selected for update
		 * @return   List containing the finale object selected in the table.
		 *   
		 */
		public List<Object> getSelectedList()
		{
			
			List<Object> sSelectedList = new ArrayList<Object>();
			
			for (UpdaterTableRow clUpdaterTabRow : m_clUpdaterModelRowList)
			{
				if (clUpdaterTabRow.isSelectedForUpdate())
				{
					sSelectedList.add(clUpdaterTabRow.getSelectedObject());
				}
			}

			return sSelectedList;
		}
		
		/**
		 * This method tells whether at least one row is selected for update
		 * @return               at least the focus on one element
		 *   
		 */
		public boolean isAtLeastOneSelected()
		{
			boolean bFound = false;
			int iIndex = 0;
			
			while (!bFound && iIndex < m_clUpdaterModelRowList.size())
			{
				// Stops at the first selected row.
				bFound = m_clUpdaterModelRowList.get(iIndex++).isSelectedForUpdate();
			}
			
			return bFound;
		}
		
		@Override
		public boolean isCellEditable(int iRowIndex, int iColumnIndex) 
		{
			// Besides answering whether a cell may be edited, this method fills the description
			// area for the row. JTable asks it whenever a cell is clicked for editing. A single
			// note shows in the HTML pane when it is a "file:/" URL and as plain text otherwise.
			// Two notes load into the Patch and Release tabs.
			List<String> sNoteList;

			if (iRowIndex < m_clUpdaterModelRowList.size())
			{
				// - Displaying the technical tilte -
				if (!m_clUpdaterModelRowList.get(iRowIndex).isString())
				{
					sNoteList = m_clUpdaterTableRowList.get(iRowIndex).getNotes();

					// - Only one Note! -
					if (sNoteList.size() == 1)
					{
						if (sNoteList.get(0).startsWith("file:/"))
						{
					        try{
					        	URL sNoteUrl = new URL(sNoteList.get(0));
						        
					        	m_clUpdateHtmlEditor.setPage(sNoteUrl);
					        	
					        } catch (IOException clException) {
					        	System.err.println("Technical Note display Error : " + clException.getMessage());
					        }
						
					        m_clUpdateTextView.setVisible(false);
					        m_clUpdateHtmlView.setVisible(true);
						}
						else
						{
					        m_clUpdateTextArea.selectAll();
					        m_clUpdateTextArea.replaceSelection(sNoteList.get(0));
					        m_clUpdateTextArea.setCaretPosition(0);

					        m_clUpdateHtmlView.setVisible(false);
					        m_clUpdateTextView.setVisible(true);
						}
						
				        m_clUpdateTabPanel.setVisible(false);
					}
					else
					{
				        try{
				        	URL sReleaseNoteUrl = new URL(sNoteList.get(0));
				        	
					        m_clUpdateTabReleaseEditor.setPage(sReleaseNoteUrl);
					       
					        URL sPatchNoteUrl = new URL(sNoteList.get(1));
				        	
					        m_clUpdateTabPatchEditor.setPage(sPatchNoteUrl);
					        
				        } catch (IOException clException) {
				        	System.err.println("Technical Note display Error : " + clException.getMessage());
				        }

				        m_clUpdateTextView.setVisible(false);
				        m_clUpdateHtmlView.setVisible(false);
				        
				        // - Selecting the release tab -
				        m_clUpdateTabPanel.setSelectedIndex(1);
				        m_clUpdateTabPanel.setVisible(true);						
					}
				}
				
				// Only the check box column of a data row is editable, and not while the row waits
				// for a software download, so such a row cannot be ticked.
				if ((iColumnIndex == TabColumn_CheckBoxCte) && (!m_clUpdaterModelRowList.get(iRowIndex).isString()))
				{
					if (!m_clUpdaterModelRowList.get(iRowIndex).isNewDownloadWait())
					{
						return true; 
					}
				}
			}

			return false;
		}
		
		@Override
		public void setValueAt(Object clValue, int iRowIndex, int iColumnIndex)
		{
			if (clValue != null)
			{
				if (iRowIndex < m_clUpdaterModelRowList.size())
				{
					if (iColumnIndex == TabColumn_CheckBoxCte) 
					{
						// The value must be a Boolean. A null is ignored, and only the check box
						// column is stored.
						m_clUpdaterModelRowList.get(iRowIndex).setSelectedForUpdate((Boolean)clValue);
					}
				}
			}
		}
	}
	
	
	// -----------------------------------------------------------
	// -     Class defining The Check box cell Editor            -
	// -----------------------------------------------------------
	private class CheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
	{
		private static final long serialVersionUID = 1L;

		private JCheckBox	m_clCheckBox;

		private int			m_iRow = 0;

		/**
		 * Constructor that creates A JCheckBox
		 * 
		 */
		public CheckBoxCellEditor()
		{
			// - CheckBox -
			m_clCheckBox = new JCheckBox();

			m_clCheckBox.setHorizontalAlignment(JLabel.CENTER);
			m_clCheckBox.setBorder(BorderFactory.createEmptyBorder());

			m_clCheckBox.setOpaque(true);
			m_clCheckBox.setActionCommand("CheckBoxUpdateCell");
			
			m_clCheckBox.addActionListener(this);
		}

		/**
		 *  Method that return the CheckBox editor component  
		 */
		@Override
		public Component getTableCellEditorComponent(JTable clTable, Object clValue, boolean bIsSelected, int iRow, int iColumn) 
		{
			// The row is remembered so the action listener can write the tick back to that row.
			m_iRow = iRow;

			m_clCheckBox.setBackground(getRowColor(m_iRow));
			
			if (clValue instanceof UpdaterTableRow)
			{
				m_clCheckBox.setSelected(((UpdaterTableRow) clValue).isSelectedForUpdate());
			}
			
			return m_clCheckBox;
		}

		/**
		 * Specify which object will be return for the check box
		 */
		@Override
		public Object getCellEditorValue() 
		{
			return m_clCheckBox.isSelected();
		}
		
		/**
		 * ActionListner implementation for the Tab
		 * @param clActionEvent   Detail on the action event.
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent clActionEvent)
		{
			if (clActionEvent.getActionCommand().equals("CheckBoxUpdateCell"))
			{
				// Each click is written to the model at once, so the Install button follows the
				// tick without waiting for editing to stop.
				m_clUpdateTableModel.setValueAt(m_clCheckBox.isSelected(), m_iRow, TabColumn_CheckBoxCte);
				
				m_InstallButton.setEnabled(m_clUpdateTableModel.isAtLeastOneSelected());
			}
		}
	}

	
	// -----------------------------------------------------------
	// -     Class defining The Check box cell renderer          -
	// -----------------------------------------------------------
	private class CheckBoxCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 3026494949217224423L;

		private JCheckBox m_clCheckBox = new JCheckBox();
		private JLabel m_clLabelForDownLoad;
		private JLabel m_NoCheckBox;

		/**
		 * Constructor that configures the JCheckBox
		 * 
		 */
		public CheckBoxCellRenderer()
		{
			m_clCheckBox.setHorizontalAlignment(JLabel.CENTER);
			m_clCheckBox.setBorder(BorderFactory.createEmptyBorder());
			
			m_clCheckBox.setOpaque(true);
			m_clCheckBox.setSelected(false);

			m_NoCheckBox = new JLabel();
			m_NoCheckBox.setOpaque(true);

			m_clLabelForDownLoad = new JLabel(new ImageIcon(NewLibManagerDialog.class.getResource("checkwaitnewversion.png")));
			m_clLabelForDownLoad.setHorizontalAlignment(JLabel.CENTER);
			m_clLabelForDownLoad.setOpaque(true);
		}

		/**
		 *  Method that return the CheckBox renderer component  
		 */
		@Override
	    public Component getTableCellRendererComponent(JTable clTable, Object clValue, boolean bIsSelected, boolean bHasFocus, int iRow, int iColumn) 
	    {
			// The renderer components are shared by every cell, so colour and tick are reset on
			// each call.
			m_clCheckBox.setBackground(getRowColor(iRow));
			
			if (clValue instanceof UpdaterTableRow)
			{
				UpdaterTableRow clUpdaterTabRow = (UpdaterTableRow) clValue;
				
				if (!clUpdaterTabRow.isNewDownloadWait())
				{
					m_clCheckBox.setSelected(clUpdaterTabRow.isSelectedForUpdate());
					
					return m_clCheckBox;
				}
				else
				{
					// A row waiting for the software download shows an icon instead of a check
					// box.
					return m_clLabelForDownLoad;
				}
			}
			else
			{
				m_NoCheckBox.setBackground(getRowColor(iRow));
				
				return m_NoCheckBox;
			}
	    }
	}	
	
	// -----------------------------------------------------------
	// -     Class defining The Updater row value renderer            -
	// -----------------------------------------------------------
	private class UpdaterCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		/**
		 *  Method that return the row value renderer component  
		 */
		@Override
	    public Component getTableCellRendererComponent(JTable clTable, Object clValue, boolean bIsSelected, boolean bHasFocus, int iRow, int iColumn) 
	    {
			setBackground(getRowColor(iRow));
			
			if (clValue instanceof String)
			{
				setText((String) clValue);
			}
			
			return this;
	    }
	}	
}
