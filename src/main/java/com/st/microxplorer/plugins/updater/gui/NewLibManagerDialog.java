/*
 * Shows a non-modal window that lists the installed and available versions of the application
 * software and of each firmware package, lets the user tick the entries to install, and reports
 * the choice to its owner as property-change events. startCheckNewLibrary stores the settings,
 * computer and package descriptions, then rebuilds a row list grouped under grey title rows and
 * hands it to the table model. The model, the check-box editor and the renderers all read the same
 * row objects, and the dialog looks up row colours by index in its own copy of that list. Clicking
 * Check or Install Now fires an event and disables all three buttons until the next
 * startCheckNewLibrary call. Trying to edit a cell of an item row fills the area below the table
 * with plain text, one HTML page, or two tabbed HTML pages.
 */
package com.st.microxplorer.plugins.updater.gui;

import com.st.microxplorer.plugins.updater.engine.EngineConstants;
import com.st.microxplorer.plugins.updater.util.ParameterSetting;
import com.st.microxplorer.plugins.updater.xml.Computer;
import com.st.microxplorer.plugins.updater.xml.Firmware;
import com.st.microxplorer.plugins.updater.xml.Note;
import com.st.microxplorer.plugins.updater.xml.Packages;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * <b>NewLibManagerDialog implements the Dialog Manager for MX and Firmware Package(s) releases.</b><br>
 */

public class NewLibManagerDialog extends JDialog implements GuiConstants, EngineConstants, XmlConstants, ActionListener, PropertyChangeListener
{
	private static final long serialVersionUID = -3955943559496940495L;

//##################################################################################################
	
	private static final int CheckUpdateDialog_Width = 700;
	/**
	 * Outer dialog size; resize lays out the children inside a hard-coded 692 by 766 area, not
	 * inside these values.
	 */
	private static final int CheckUpdateDialog_Height = 800;
	
	/**
	 * Column indexes of the table; TabColumn_WidthCte is the column count (4), which the model
	 * returns from getColumnCount.
	 */
	private static final int TabColumn_CheckBoxCte = 0;
	private static final int TabColumn_DescriptionCte = 1;
	private static final int TabColumn_ActualValueCte = 2;
	private static final int TabColumn_NewValueCte = 3;
	private static final int TabColumn_WidthCte = 4;
	
	/**
	 * Height of the note area in lines, at 20 pixels per line, so 7 gives 140 pixels in resize.
	 */
	private static final int TexteArea_LinesCte = 7;
	
	/**
	 * The check column has no header text.
	 */
	private static final String TabHeader_CheckBoxCte = "";
	
	private static final String TabHeader_DescriptionCte = "<html><b><center>Description</center></b></html>";
	private static final String TabHeader_ActualVersionCte = "<html><b>Installed Version</b></html>";
	private static final String TabHeader_NewVersionCte = "<html><b>Available Version</b></html>";
	
	private Frame m_clParentFrame;		// Pointer on the Parent Frame.
	
	private JLayeredPane m_clLayerPanel;
	
	private JLabel m_IconUpdaterLabel;
	private JLabel m_PresentationLabel;
	private JLabel m_DescriptionLabel;
	
	private JButton m_VerifyButton;
	private JButton m_InstallButton;
	private JButton m_CloseButton;

	private JScrollPane m_clUpdateTreeView;
	
	private JScrollPane m_clUpdateTextView;

	private JScrollPane m_clUpdateHtmlView;
	private JTextArea	m_clUpdateTextArea;
	private JEditorPane m_clUpdateHtmlEditor;
	private JTabbedPane m_clUpdateTabPanel;
	private JScrollPane	m_clUpdateTabReleaseView;
	private JScrollPane	m_clUpdateTabPatchView;
	private JEditorPane m_clUpdateTabReleaseEditor;
	private JEditorPane m_clUpdateTabPatchEditor;
	
	private JTable		   m_clNewLibTable;
	private NewLibTabModel m_clNewLibTableModel;
	
	/**
	 * Rows built by updateTableView. The model keeps its own copy, and getRowColor indexes this
	 * list, so both must hold the same rows in the same order for the colours to match the table.
	 */
	private List<NewLibTableRow> m_clNewLibTableRowList;
	
	/**
	 * These three are set by startCheckNewLibrary and read by updateTableView,
	 * getLastIntervalString and the row code, so no table refresh may run before the first
	 * startCheckNewLibrary call.
	 */
	private Computer m_clComputer = null;
	private Packages m_clPackages = null;
	private ParameterSetting m_clIniFileInfo = null;
	
	/**
	 * The only channel back to the owner: it carries the Close, Install and Check events fired by
	 * this dialog.
	 */
	private PropertyChangeSupport m_clCallerSignal;  
	
	/**
	 * Default base folder under the user's home directory; startCheckNewLibrary replaces it with
	 * the "Path/UpdaterPath" setting, and getNotes looks for note pages in its html subfolder.
	 */
	private String m_sUpdaterPathName = "";
	
	/**
	 * Constructor for Dialog Update.<br>
	 * 
	 * @param clParent The parent Object which receives the InstallButton State.
	 * @param clParentFrame The parent's Object Frame.
	 * @param clWindowsIcon the Icon image.
	 */
	public NewLibManagerDialog(Object clParent, Frame clParentFrame, Image clWindowsIcon)
	{
		// Non-modal, so setVisible(true) returns at once and the owner keeps running while the
		// dialog is shown.
		super(clParentFrame, "New Libraries Manager", false);
		
	    setIconImage(clWindowsIcon);
	    m_clParentFrame = clParentFrame;
	    m_clNewLibTableRowList = new ArrayList<NewLibTableRow>();
	    m_clNewLibTableModel =  new NewLibTabModel();
	    m_sUpdaterPathName = System.getProperty("user.home")+"/.stm32cubemx/plugins/updater/";

		m_clCallerSignal = new PropertyChangeSupport(this);
		// clParent must implement PropertyChangeListener, otherwise this cast throws
		// ClassCastException and construction fails.
		m_clCallerSignal.addPropertyChangeListener((PropertyChangeListener) clParent);

		/** Do not allow the closing of the PopUp Dialog by pressing the Close Window Button. */
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// The window's close box is honoured only while the Close button is enabled, that is, not
		// between a Check or Install click and the next startCheckNewLibrary call; it then sends
		// the same event as the Close button.
		addWindowListener(
				new WindowAdapter() 
				{
					public void windowClosing(WindowEvent clEvent)
					{
						if (m_CloseButton != null && m_CloseButton.isEnabled())
						{
							m_clCallerSignal.firePropertyChange("Updater_CloseButton", false, true);
							setVisible(false);
						}
					}    
				}
		);
		
		// defineWindowsFields must run first, because resize sets bounds on the components it
		// creates and would throw NullPointerException on null fields.
		defineWindowsFields();
		resize();
		
		setVisible(false);
	}
	
	/**
	 * Entry point for each showing of the dialog. It stores the inputs before updateTableView
	 * reads them, and re-enables the buttons disabled by a previous Check or Install click.
	 * updateTableView then disables Install again because a rebuilt table has no ticked row.
	 */
	public void startCheckNewLibrary(ParameterSetting clIniFileInfo, Computer clComputer, Packages clPackages)
	{
		m_clComputer = clComputer;
		m_clPackages = clPackages;
		m_clIniFileInfo = clIniFileInfo;
		
		// Keeps the current path when the setting is absent, by passing it as the default.
		m_sUpdaterPathName = m_clIniFileInfo.getProperty("Path", "UpdaterPath", m_sUpdaterPathName);
		
		changeButtonsState(true);
		updateTableView();
		setVisible(true);
	}
	
	/**
	 * The content pane has a null layout, so every child gets absolute bounds here. The icon and
	 * label go at the top, the buttons at the bottom, the note area above the buttons, and the
	 * table fills the gap in between.
	 */
	public void resize(){

		setPreferredSize(new Dimension(CheckUpdateDialog_Width, CheckUpdateDialog_Height));
		setSize(CheckUpdateDialog_Width, CheckUpdateDialog_Height);
		
		setLocationRelativeTo(m_clParentFrame);
		
		setResizable(false);
		
		int iWindowsWidth = 692;
		int iWindowsHeight = 766;

		int iX = 10;
		int iY = 10;
		
		int iHeigth, iWidth, iWidth2, iHeigth2, iY2;

		//- Icon
		iHeigth = 60;
		m_IconUpdaterLabel.setBounds (new Rectangle (iX,iY,iHeigth,iHeigth));

		//- PresentationLabel
		iX += (iHeigth + 10);
		// With the 692-pixel area and the 60-pixel icon: x = 10 + 70 = 80 and width = 692 - 20 -
		// 70 = 602.
		iWidth = iWindowsWidth - 20 - (iHeigth + 10);
		m_PresentationLabel.setBounds (new Rectangle (iX,iY,iWidth,iHeigth));

		//-Button UpDate & Close
		iX = iWindowsWidth-110;
		// Buttons sit at y = 766 - 35 = 731. Close is at x = 582, Install at 462 and Check at 342,
		// each 100 by 25 pixels.
		iY2 = iWindowsHeight-35;
		m_CloseButton.setBounds(iX,iY2,100,25);
	
		iX -= 120;
		m_InstallButton.setBounds(iX,iY2,100,25);

		iX -= 120;
		m_VerifyButton.setBounds(iX,iY2,100,25);


		//- TextView Note
		iX = 10;
		iWidth = iWindowsWidth - 20;
		iHeigth2 = 20 * TexteArea_LinesCte;
		// The note area is 20 * 7 = 140 pixels high and starts at y = 731 - 150 = 581, leaving a
		// 10-pixel gap above the buttons.
		iY2 -= (10 + iHeigth2);
		
		//-TextView Note
		m_clUpdateTextView.setBounds (iX,iY2,iWidth,iHeigth2);
		
		//-HtmlView Note
		m_clUpdateHtmlView.setBounds (iX,iY2,iWidth,iHeigth2);
		
		//-Short TABs Note
		iY2 -= 20;
		m_DescriptionLabel.setBounds(iX,iY2,iWidth,20);
		
		// The tab panel starts at the label's y (561) and covers both the label and the note area.
		// Only one of the text view, the HTML view and the tabs is made visible at a time, by
		// updateTableView and isCellEditable.
		m_clUpdateTabPanel.setBounds(iX,iY2,iWidth,iHeigth2 + 20);
		
		//- Table View
		iY += (iHeigth + 10);
		// The table starts below the icon at y = 80. Its height is 561 - 90 = 471, which keeps a
		// 10-pixel gap above the description label.
		iHeigth = (iY2 - (iY + 10));
		m_clUpdateTreeView.setBounds(iX,iY,iWidth,iHeigth);
		
		//- Colum l'image
		iWidth2 = 40;
		m_clNewLibTable.getColumnModel().getColumn(0).setPreferredWidth(iWidth2);

		// The content width is 672, so (672 - 40) / 4 = 158. Description gets 316, and the two
		// version columns get 158 each.
		iWidth2 = (iWidth - iWidth2) / 4;
		m_clNewLibTable.getColumnModel().getColumn(TabColumn_DescriptionCte).setPreferredWidth(iWidth2 *2);
		m_clNewLibTable.getColumnModel().getColumn(TabColumn_ActualValueCte).setPreferredWidth(iWidth2);
		m_clNewLibTable.getColumnModel().getColumn(TabColumn_NewValueCte).setPreferredWidth(iWidth2);
		
		m_clNewLibTable.setRowHeight(40);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent clEvent)
	{
	}

	/** 
	 * Generates the <b>Close</b> Signal towards the UpdateManager Dialog and hides this Dialog.<br>
	 * Generates the <b>InstallNow</b> Signal towards the UpdateManager Dialog to allow an Install Transaction.<br>
	 * Generates the <b>Check</b> Signal towards the UpdateManager Dialog to start a Verify Run.
	 * @param clActionEvent The ActionEvent.
	 */
	@Override
	public void actionPerformed(ActionEvent clActionEvent)
	{
		// The three tests are independent, and their strings must match the action commands set in
		// defineWindowsFields.
		String sActionName = clActionEvent.getActionCommand();

		if (sActionName.equals("Close"))
		{
			// PropertyChangeSupport drops events whose old and new values are equal and non-null,
			// so false/true is always delivered.
			m_clCallerSignal.firePropertyChange("Updater_CloseButton", false, true);
			setVisible(false);
		}
		
		if (sActionName.equals("Install Now"))
		{
			// The list holds the Software and Firmware objects of the ticked rows, in table order,
			// and is passed to the owner as the event's new value.
			List<Object> clSelectedObjectList = m_clNewLibTableModel.getSelectedList();
			if (clSelectedObjectList.size() != 0)
			{
				// Generate a Signal to start an Install Run
		      	m_clCallerSignal.firePropertyChange("Updater_InstallButton", false, clSelectedObjectList);
		      	// All buttons, and with them the window's close box, stay disabled until
		      	// startCheckNewLibrary is called again.
		      	changeButtonsState(false);  
			}
			else
			{
			    // With nothing ticked, no event is fired and the buttons stay enabled.
			    JOptionPane.showMessageDialog(this,"No update are selected.","Update Manager",JOptionPane.ERROR_MESSAGE);
			}
		}
		
		if (sActionName.equals("Check"))
		{
			// Generate a Signal to start an Verify Run.
	      	m_clCallerSignal.firePropertyChange("Updater_CheckButton", false, true);  
	      	changeButtonsState(false);  
		}
	}
	
	private void defineWindowsFields()
	{
		//- JLayeredPane
		m_clLayerPanel = new JLayeredPane();
		// A null layout means nothing is positioned until resize assigns bounds.
		m_clLayerPanel.setLayout(null);
	    
		//- Icones
		m_IconUpdaterLabel = new JLabel(new ImageIcon(NewLibManagerDialog.class.getResource("update_newlib.png")));
		m_clLayerPanel.add(m_IconUpdaterLabel);
		
		//-PresentationLabel
		m_PresentationLabel = new JLabel();
		m_clLayerPanel.add (m_PresentationLabel);

		//- UpdateTable Note
		m_clNewLibTable = new JTable(m_clNewLibTableModel);
		
		m_clNewLibTable.setShowGrid(false);
		m_clNewLibTable.setIntercellSpacing(new Dimension(0, 0));
		m_clNewLibTable.setShowVerticalLines(false);
		m_clNewLibTable.setRowSelectionAllowed(true);
		m_clNewLibTable.getTableHeader().setResizingAllowed(false);
		m_clNewLibTable.getTableHeader().setReorderingAllowed(false);
	
		// Every column first gets the text renderer; column 0 is then given the check-box renderer
		// and editor, replacing it.
		for(int iCount = 0; iCount < TabColumn_WidthCte; iCount++)
		{
			m_clNewLibTable.getColumnModel().getColumn(iCount).setCellRenderer(new NewLibCellRenderer());
		}

		m_clNewLibTable.getColumnModel().getColumn(0).setCellRenderer(new CheckBoxCellRenderer());
 		m_clNewLibTable.getColumnModel().getColumn(0).setCellEditor(new CheckBoxCellEditor());
		
		m_clUpdateTreeView = new JScrollPane(m_clNewLibTable);
		m_clUpdateTreeView.setBorder(new EtchedBorder());
	    m_clLayerPanel.add(m_clUpdateTreeView);
	    
		//- DescriptionLabel
		m_DescriptionLabel = new JLabel("Technical Description");
		m_clLayerPanel.add(m_DescriptionLabel);

		//- UpdateTexte Note
		m_clUpdateTextArea = new JTextArea();
		m_clUpdateTextArea.setFont(getFont());
		m_clUpdateTextArea.setLineWrap(true);
		m_clUpdateTextArea.setWrapStyleWord(true);
		
		m_clUpdateTextArea.setEditable(false);
        
		m_clUpdateTextView = new JScrollPane(m_clUpdateTextArea);
		m_clUpdateTextView.setBorder(new EtchedBorder());
	
	    m_clLayerPanel.add(m_clUpdateTextView);
		
	    //-HtmlView Note
	    m_clUpdateHtmlEditor = new JEditorPane();
	    m_clUpdateHtmlEditor.setEditable(false);
	    
	    m_clUpdateHtmlView = new JScrollPane(m_clUpdateHtmlEditor);
	    m_clUpdateHtmlView.setBorder(new EtchedBorder());
	    // The HTML view and the tab panel start hidden, so only the plain text view shows at
	    // first.
	    m_clUpdateHtmlView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	    m_clUpdateHtmlView.setVisible(false);
	    
	    m_clLayerPanel.add(m_clUpdateHtmlView);
	    
	    //-Tabs Note (Release & Patch)
	    m_clUpdateTabReleaseEditor = new JEditorPane();
	    m_clUpdateTabReleaseEditor.setEditable(false);
	    
	    m_clUpdateTabReleaseView = new JScrollPane(m_clUpdateTabReleaseEditor);
	    m_clUpdateTabReleaseView.setBorder(new EtchedBorder());
	    m_clUpdateTabReleaseView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	    
	    m_clUpdateTabPatchEditor = new JEditorPane();
	    m_clUpdateTabPatchEditor.setEditable(false);
	    
	    m_clUpdateTabPatchView = new JScrollPane(m_clUpdateTabPatchEditor);
	    m_clUpdateTabPatchView.setBorder(new EtchedBorder());
	    m_clUpdateTabPatchView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	    
	    m_clUpdateTabPanel = new JTabbedPane();
	    // Right-to-left places the tabs on the right. Patch is added first, so index 0 is Patch
	    // and index 1 is Release, which is the tab isCellEditable selects.
	    m_clUpdateTabPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	    
	    m_clUpdateTabPanel.add("Patch", m_clUpdateTabPatchView);
	    m_clUpdateTabPanel.add("Release", m_clUpdateTabReleaseView);
	    m_clUpdateTabPanel.setVisible(false);
	    
	    m_clLayerPanel.add(m_clUpdateTabPanel);
	    
	    //-Button Start Verify
	 	m_VerifyButton = new JButton();
		m_VerifyButton.setText("Check");
		m_VerifyButton.setActionCommand("Check");
		m_VerifyButton.addActionListener(this);
	    
		m_clLayerPanel.add(m_VerifyButton);
	    
	    //-Button Install now
	 	m_InstallButton = new JButton();
		m_InstallButton.setText("Install Now");
		m_InstallButton.setActionCommand("Install Now");
		m_InstallButton.addActionListener(this);

		m_clLayerPanel.add(m_InstallButton);
	    
	    //-Button Close
		m_CloseButton = new JButton();
		m_CloseButton.setText("Close");
		m_CloseButton.setActionCommand("Close");
		m_CloseButton.addActionListener(this);

		m_clLayerPanel.add(m_CloseButton);
		
	    setContentPane(m_clLayerPanel);
	}

	/**
	 * Rebuilds the rows from the stored computer and package descriptions, replaces the model's
	 * content and resets the note area to empty plain text.
	 */
	private void updateTableView()
	{
		boolean bSoftDownLoadWait = false;
		
		m_clNewLibTableRowList.clear();

		// Cancels an open edit so the editor cannot write its value into a row of the rebuilt
		// list.
		if (m_clNewLibTable.getCellEditor() != null)
		{
			m_clNewLibTable.getCellEditor().cancelCellEditing();
		}
		

		//-------------------------------
		//-- Update the list with Software
		//-------------------------------
		Software clCurrentSoftware = m_clComputer.getSoftware();
		// A software section appears only when the computer reports installed software and the
		// packages hold a software entry with the same name.
		if (clCurrentSoftware != null)
		{
			//- Search if there is a Software Release
			Software clAvailableSoftware = m_clPackages.getFirstSoftware(clCurrentSoftware.getSoftwareName());
			if (clAvailableSoftware != null)
			{
				// Title Software if Releases
				if (clCurrentSoftware.getSoftwareName().equals("MX"))
				{
					m_clNewLibTableRowList.add(new NewLibTableRow("STM32CubeMX Releases"));
				}
				else
				{
					m_clNewLibTableRowList.add(new NewLibTableRow("STM32CubeUpdater Releases"));
				}
				
				//- Test if a new Software Download is in progress
				if (m_clIniFileInfo.getProperty("ReStart", "SoftCopy", Integer.valueOf(0)).intValue() == 1)
				{
					bSoftDownLoadWait = true; 
				}
				
				NewLibTableRow clNewLibTableRow = new NewLibTableRow(clCurrentSoftware, clAvailableSoftware, bSoftDownLoadWait);
				
				m_clNewLibTableRowList.add(clNewLibTableRow);
			}
		}
		
		//-------------------------------
		//-- Update the list with Firmware
		//-------------------------------
		List<String> sFamilyList = new ArrayList<String>();
		// Families keep their order of first appearance. For example, firmware F4a, L0a, F4b
		// yields: title F4, F4a, F4b, title L0, L0a. Each firmware is placed under its own family
		// title.
		for (Firmware clFirmware : m_clPackages.getFirmwareList())
		{
			String sFamily = clFirmware.getFamily();
			if (!sFamilyList.contains(sFamily))
			{
				//---------------------------------------
				//- Request Title Row for new STM32 Family
				//---------------------------------------
				sFamilyList.add(sFamily);
				m_clNewLibTableRowList.add(new NewLibTableRow("STM32Cube"+sFamily+" Releases"));
				
				for (Firmware clFirmwareLoop : m_clPackages.getFirmwareList())
				{
					if (clFirmwareLoop.getFamily().equals(sFamily))
					{
						// getFirmware may find no installed match; the row then shows an empty
						// installed column.
						NewLibTableRow clNewLibTableRow = new NewLibTableRow(m_clComputer.getFirmware(clFirmwareLoop.getReleaseName()), clFirmwareLoop);
						m_clNewLibTableRowList.add(clNewLibTableRow);
					}
				}
			}
		}
	    
		// The model copies the rows into its own list, so both lists now hold the same rows in the
		// same order.
		m_clNewLibTableModel.addAll(m_clNewLibTableRowList);
		
		//-- Update the PresentationLabel
		m_PresentationLabel.setText("<html><b>All Softwares and Firmwares Releases</b><br><br>"+getLastIntervalString()+"</html>");	    
		
		//-- Status Verify/Install
	    m_InstallButton.setEnabled(m_clNewLibTableModel.isAtLeastOneSelected());
	    
	    //-- TextArea
	    m_clUpdateTextArea.selectAll();
	    m_clUpdateTextArea.replaceSelection("");
	    
	    //-- View TextArea
	    m_clUpdateTabPanel.setVisible(false);
	    m_clUpdateHtmlView.setVisible(false);
	    m_clUpdateTextView.setVisible(true);
	}
	
	/**
	 * Builds the sentence telling how long ago the "TimeDate/LastCheck" setting was recorded, in
	 * hours or days.
	 */
	private String getLastIntervalString()
	{
		DateFormat clDateFormat = DateFormat.getInstance();
        String sInterval = "";
        
		Date clActualDate = new java.util.Date();
		Date clLastCheckDate = new java.util.Date();
		
		try
		{
			// If the stored text does not parse in the default date format, the error is printed
			// and an empty string is returned, so the label shows only its headline.
			clLastCheckDate = clDateFormat.parse(m_clIniFileInfo.getProperty("TimeDate", "LastCheck"));
		}
		catch (ParseException clException)
		{
			System.err.println(clException.getMessage());
			return sInterval;
		}
		
		// The difference is in milliseconds; a last-check time in the future gives a negative
		// value, which falls into "less than one hour".
		Date clIntervalDate = new java.util.Date(clActualDate.getTime()-clLastCheckDate.getTime());
		
		long lInterval = clIntervalDate.getTime();

		// For example, 7,200,000 ms gives "2 hours", and 90,000,000 ms gives 90,000,000 /
		// 86,400,000 = "1 days".
		if (lInterval < 3600000L)
			sInterval = "less than one hour";
		else if (lInterval < 86400000L)
			sInterval = (lInterval/3600000L)+" hours";
		else
			sInterval = (lInterval/86400000L)+" days";
		
		sInterval = "Releases Information was last checked "+sInterval+" ago.";
		
		return sInterval;
	}

	/**
	 * Item rows take the dialog background; title rows, and indexes past the end of the list, are
	 * light grey.
	 */
	private Color getRowColor(int iRow)
	{
		Color clColor = Color.lightGray;
		
		if (iRow < m_clNewLibTableRowList.size())
		{
			NewLibTableRow clNewLibTableRow = m_clNewLibTableRowList.get(iRow);
			if (clNewLibTableRow.isSoftConfig() || clNewLibTableRow.isFirmware())
			{
				clColor = this.getBackground();
			}
		}
		
		return clColor;
	}
	
	/**
	 * Enables or disables all three buttons together; the close-box handler follows the Close
	 * button's state.
	 */
	private void changeButtonsState(boolean bEnable)
	{
		m_VerifyButton.setEnabled(bEnable);
		m_InstallButton.setEnabled(bEnable);
		m_CloseButton.setEnabled(bEnable);
	}
	
/**
 * <b>NewLibTableRow represents the Object Line that is communicated to the Swing Table.</b><br>
 * <p>
 * It generates from MX/Updater or Firmware Package Versions Information.<br>
 */
	
//##################################################################################################

	private class NewLibTableRow
	{
		/**
		 * A row is one of three kinds, decided by which field is non-null: a title row (text
		 * only), a software row or a firmware row.
		 */
		private Software m_clActualSoftware = null;
		private Software m_clNewSoftware = null;

		private Firmware m_clActualFirmware = null;
		private Firmware m_clNewFirmware = null;
		
		/**
		 * Text for title rows, shown in the description column.
		 */
		private String m_slComment = "";

		/**
		 * True when the available version matches the installed one, or when a software download
		 * is pending; such rows get an icon instead of a check box and cannot be ticked.
		 */
		private boolean m_bSame = false;
		
		private boolean m_bSoftDownloadWait = false;
		
		/**
		 * Notes are built once by the first getNotes call and kept for this row's lifetime.
		 */
		private List<String> m_sNoteList = new ArrayList<String>();

		/**
		 * Constructor for NewLibTableRow pre-defined Html comment<br>
		 * 
		 * @param sComment Html comment to display
		 */
		private NewLibTableRow(String sComment)
		{
			m_slComment = sComment;
		}
		
		/**
		 * Constructor for NewLibTableRow for Firmware
		 * 
		 * @param clActualFirmware version installed for description
		 * @param clNewFirmware version available for description
		 */
		private NewLibTableRow(Firmware clActualFirmware, Firmware clNewFirmware)
		{
			m_clActualFirmware = clActualFirmware;
			m_clNewFirmware = clNewFirmware;
			
			// This resets the package object that m_clPackages holds, so every rebuild clears
			// earlier ticks and download types.
			m_clNewFirmware.setSelectedForUpdate(false);
			m_clNewFirmware.setDownloadType(0);
			
			// Download type: 0 when release and patch match; otherwise 2 when an installed version
			// exists and has the same release; otherwise 1, raised to 3 when the available version
			// has a patch name. getNotes reads bit 0x01 as the release note and 0x02 as the patch
			// note, so type 3 selects both notes.
			m_bSame = m_clNewFirmware.isSameReleasePatch(m_clActualFirmware);
			
			if (!m_bSame)
			{
				if ((m_clActualFirmware != null) && m_clNewFirmware.isSameRelease(m_clActualFirmware))
				{
					m_clNewFirmware.setDownloadType(2);
				}
				else
				{
					m_clNewFirmware.setDownloadType(1);
					if (!m_clNewFirmware.getPatchName().isEmpty())
					{
						m_clNewFirmware.setDownloadType(3);
					}
				}
			}
		}
		
		/**
		 * Constructor for NewLibTableRow for Software
		 * 
		 * @param clActualSoftware version installed for description
		 * @param clNewSoftware version available for description
		 * @param bSoftDownloadWait true if Software Download is in Progress
		 */
		private NewLibTableRow(Software clActualSoftware, Software clNewSoftware, boolean bSoftDownloadWait)
		{
			m_clActualSoftware = clActualSoftware;
			m_clNewSoftware = clNewSoftware;
			
			m_bSoftDownloadWait = bSoftDownloadWait;
			
			m_clNewSoftware.setSelectedForUpdate(false);
			m_clNewSoftware.setDownloadType(0);
			
			// While a download is pending, the versions are not compared and the row counts as
			// same-version, so its type stays 0.
			if (!m_bSoftDownloadWait)
			{
				m_bSame = m_clNewSoftware.isSameReleasePatch(m_clActualSoftware);
			}
			else
			{
				m_bSame = true;
			}
				
			
			if (!m_bSame)
			{
				// Software rows get only types 0, 1 or 2; the patch-name test used for firmware is
				// not applied here.
				if (m_clActualSoftware != null && m_clNewSoftware.isSameRelease(m_clActualSoftware))
				{
					m_clNewSoftware.setDownloadType(2);
				}
				else
				{
					m_clNewSoftware.setDownloadType(1);
				}
			}
		}
		
		public boolean isSoftConfig()
		{
			return (m_clNewSoftware != null);
		}
		
		public boolean isFirmware()
		{
			return (m_clNewFirmware != null);
		}
		
		public boolean isString()
		{
			return ((m_clNewSoftware == null) && (m_clNewFirmware == null));
		}
		
		public boolean isSameReleasePatch()
		{
			return m_bSame;
		}
		
		public boolean isNewDownloadWait()
		{
			return m_bSoftDownloadWait;
		}
		
		/**
		 * Return the selected status for update
		 * @return true if selected else false
		 */
		public boolean isSelectedForUpdate()
		{
			// Title rows are never selected.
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
		 * define the status of this packages for update.
		 * @param bSelected true if selected else false
		 */
		public void setSelectedForUpdate(boolean bSelected)
		{
			// Title rows ignore the call.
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
		 * Return the requested object
		 * @return the Object Firmware or Software
		 */
		public Object getSelectedObject()
		{
			if (isSoftConfig())
			{
				return m_clNewSoftware;
			}
			
			if (isFirmware())
			{
				return m_clNewFirmware;
			}
			
			return null;
		}
		
		/**
		 * Column 0 returns the row itself for item rows, so the check-box renderer and editor can
		 * read its state; title rows get an empty string there.
		 */
		public Object getValueAt(int iRowIndex, int iColumnIndex)
		{
			
			switch(iColumnIndex)
			{
			
				case TabColumn_CheckBoxCte:	
					if (!isString()) return this;
					break;
					
				case TabColumn_DescriptionCte:
					return commentVersion(iRowIndex, iColumnIndex);

				case TabColumn_ActualValueCte:
				case TabColumn_NewValueCte:
					return commentVersion(iRowIndex, iColumnIndex);
	
			}
			return "";
		}
	
		
/**
 * Return the Technical Note list:<br>
 * <ul>
 * <li>one text item when the Html notes are not available
 * <li>one or two "file:" URL items (Release, Patch) when the Html notes exist
 * </ul>
 * @return Technical Note List.<br>
 */
		
		public List<String> getNotes()
		{
			Note clNote = null;
			String sNote = "";
			String sFinalNote = "";
			boolean bPreviousHtml = true;

			// Build the notes only once; later calls return the cached list unchanged.
			if (m_sNoteList.isEmpty())
			{
				if (isSoftConfig())
				{
					if (m_clNewSoftware != null)
					{
						clNote = m_clNewSoftware.getNote();
						if (clNote != null)
						{
							// With type 1 only the release note is added, with type 2 only the
							// patch note, and with type 3 both, release first.
							if ((m_clNewSoftware.getDownLoadType() & 0x01) == 0x01)
							{
								m_sNoteList.add(clNote.getRelease());
							}
							if ((m_clNewSoftware.getDownLoadType() & 0x02) == 0x02)
							{
								m_sNoteList.add(clNote.getPatch());
							}
							// Type 0 selects neither note, so the release note is used, followed
							// by the patch note when its name is not empty.
							if (m_sNoteList.isEmpty())
							{
								m_sNoteList.add(clNote.getRelease());
								if (!clNote.getPatch().isEmpty())
								{
									m_sNoteList.add(clNote.getPatch());
								}
							}
						}
					}
				}

				if (isFirmware())
				{
					if (m_clNewFirmware != null)
					{
						clNote = m_clNewFirmware.getNote();
						if (clNote != null)
						{
							if ((m_clNewFirmware.getDownLoadType() & 0x01) == 0x01)
							{
								m_sNoteList.add(clNote.getRelease());
							}
							if ((m_clNewFirmware.getDownLoadType() & 0x02) == 0x02)
							{
								m_sNoteList.add(clNote.getPatch());
							}
							if (m_sNoteList.isEmpty())
							{
								m_sNoteList.add(clNote.getRelease());
								if (!clNote.getPatch().isEmpty())
								{
									m_sNoteList.add(clNote.getPatch());
								}
							}
						}
					}
				}
			
				if (m_sNoteList.isEmpty())
				{
					m_sNoteList.add("No Technical Informations available");
				}
				else
				{
					sNote = m_sNoteList.get(0);
					// The note name is looked up in the html folder under the updater path. If the
					// file exists, it becomes a "file:" URL, with a slash added in front when the
					// path does not start with one, as on drive-letter paths.
					sFinalNote = m_sUpdaterPathName + "/html/" + sNote;
					File clFile = new File(sFinalNote);
					if (clFile.exists())
					{
						if (!sFinalNote.startsWith("/"))
						{
							sFinalNote = "/"+sFinalNote;
						}
						sFinalNote = "file:"+sFinalNote;
	
						m_sNoteList.set(0, sFinalNote);
					}
					else
					{
						// A missing first page switches the row to text mode; any second name is
						// then merged into one text item below.
						bPreviousHtml = false;
						sFinalNote = sNote+".\n";
					}
					
					// A second note is converted the same way, but only when the first one was
					// found as a page.
					if (m_sNoteList.size() == 2)
					{
						sNote = m_sNoteList.get(1);
						
						if (bPreviousHtml)
						{
							sFinalNote = m_sUpdaterPathName + "/html/" + sNote;
							clFile = new File(sFinalNote);
							if (clFile.exists())
							{
								if (!sFinalNote.startsWith("/"))
								{
									sFinalNote = "/"+sFinalNote;
								}
								sFinalNote = "file:"+sFinalNote;
								
								m_sNoteList.set(1, sFinalNote);
							}
						}
						else
						{
							// In text mode the two names become a single item of the form
							// "first.\nsecond.", so isCellEditable shows it in the plain text
							// area.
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
		 * Column 2 reads the installed version, and columns 1 and 3 the available one. Version
		 * columns show the patch name when it is not empty, otherwise the release name. A null
		 * installed package leaves the cell empty.
		 */
		private String commentVersion(int iRowIndex, int iColumnIndex)
		{
			String sComment = "";
			
			String sRelease = "";
			String sDetail = "";
			
			// Versions from Software
			if (isSoftConfig())
			{
				Software clSoftConfig;
				
				if (iColumnIndex == 2)
				{
					clSoftConfig = m_clActualSoftware;
				}
				else
				{
					clSoftConfig = m_clNewSoftware;
				}
				
				if (clSoftConfig != null)
				{
					if (iColumnIndex == 1)
					{
						// Column 1 of a software row holds a fixed description chosen by the
						// software name, with a generic word for unknown names.
						switch(clSoftConfig.getSoftwareName())
						{
							case "MX"	: sComment = "Software for configure and manage STM32 MCUs";
													  break;
							case "UP"	: sComment = "Software for load and update Firmwares Packages";
													  break;
							default:				  sComment = "Software";
						}
					}
					else
					{
						if (!clSoftConfig.getPatchName().isEmpty())
						{
							sComment = clSoftConfig.getPatchName();
						}
						else
						{
							sComment = clSoftConfig.getReleaseName();
						}
					}
				}
			}
						
			// Versions from Firmware file Version
			if (isFirmware())
			{
				Firmware clFirmware;
				
				if (iColumnIndex == 2)
				{
					clFirmware = m_clActualFirmware;
				}
				else
				{
					clFirmware = m_clNewFirmware;
				}
				
				if (clFirmware != null)
				{
					if (iColumnIndex == 1)
					{
						sRelease = "Firmware Package for Family STM32"+clFirmware.getFamily()+".";
					}
					else
					{
						
						if (!clFirmware.getPatchName().isEmpty())
						{
							sRelease = clFirmware.getPatchName();
						}
						else
						{
							sRelease = clFirmware.getReleaseName();
						}
					}

					if (sDetail.isEmpty())
					{
						sComment = sRelease;
					}
					else
					{
						sComment = "<html>"+sRelease+"<br>"+sDetail+"</html>";
					}
				}
			}

			// Pre-defined comment Row
			if (isString())
			{
				if (iColumnIndex == 1)
				{
					// Title rows show their text, in bold grey, only in the description column;
					// other columns stay empty.
					sComment = "<html><b><font size=+1><font color=gray>"+m_slComment+"</color></font></b><br></html>";
				}
			}
			
			return sComment;
		}
	}
	
	
/**
 * <b>NewLibTabModel represents the Model for the Table Update.</b><br>
 * <p>
 */
//##################################################################################################
	
	private class NewLibTabModel extends AbstractTableModel 
	{
		private static final long serialVersionUID = 3617551654209020559L;
		/**
		 * The model's own copy of the rows, replaced as a whole by addAll.
		 */
		private List<NewLibTableRow> m_clNewLibModelRowList;
		private String []m_clColumnNames = new String []{	TabHeader_CheckBoxCte,
															TabHeader_DescriptionCte,
															TabHeader_ActualVersionCte,
															TabHeader_NewVersionCte
														};

		private NewLibTabModel()
		{
			super();
			m_clNewLibModelRowList = new ArrayList<NewLibTableRow>();
		}
		
		@Override
		public int getRowCount()
		{
			return m_clNewLibModelRowList.size();
		}

		@Override
		public int getColumnCount()
		{
			return TabColumn_WidthCte;
		}
		
		@Override
		public String getColumnName(int iColumnIndex)
		{
			return m_clColumnNames[iColumnIndex];
		}
		
		@Override
		public Object getValueAt(int iRowIndex, int iColumnIndex)
		{
			if (iRowIndex < m_clNewLibModelRowList.size())
			{
				// Each row produces its own cell values.
				return m_clNewLibModelRowList.get(iRowIndex).getValueAt(iRowIndex, iColumnIndex);
			}
			
			return null;
	
		}
		
		/**
		 * Replaces the whole content and notifies the table that rows 0 to size - 1 were inserted.
		 */
		public void addAll(List<NewLibTableRow> clNewLibTableRowList)
		{
			m_clNewLibModelRowList.clear();
			m_clNewLibModelRowList.addAll(clNewLibTableRowList);
			fireTableRowsInserted(0, m_clNewLibModelRowList.size()-1);
		}
		
		/**
		 * Collects the package objects of the ticked rows in row order, skipping title rows.
		 */
		public List<Object> getSelectedList()
		{
			List<Object> sSelectedList = new ArrayList<Object>();
			
			for (NewLibTableRow clNewLibTabRow : m_clNewLibModelRowList)
			{
				if (clNewLibTabRow.isSelectedForUpdate())
				{
					sSelectedList.add(clNewLibTabRow.getSelectedObject());
				}
			}
			return sSelectedList;
		}
		
		public boolean isAtLeastOneSelected()
		{
			boolean bFound = false;
			int iIndex = 0;

			// Stops at the first ticked row.
			while(!bFound && (iIndex < m_clNewLibModelRowList.size()))
			{
				bFound = m_clNewLibModelRowList.get(iIndex++).isSelectedForUpdate();
			}
			return bFound;
		}
		
		/**
		 * Besides answering the question, this refreshes the note area for the row whenever the
		 * table asks whether one of its cells can be edited. Only the check column of an item row
		 * whose versions differ is editable.
		 */
		public boolean isCellEditable(int iRowIndex, int iColumnIndex)
		{
			if (iRowIndex < m_clNewLibModelRowList.size())
			{
				// MAJ Tecnical Note Text Area
				if (!m_clNewLibModelRowList.get(iRowIndex).isString())
				{
					List<String> sNoteList = m_clNewLibModelRowList.get(iRowIndex).getNotes();
					
					// One item is either a "file:/" URL shown in the single HTML view, or plain
					// text shown in the text area scrolled to the top.
					if (sNoteList.size() == 1)
					{
						if (sNoteList.get(0).startsWith("file:/"))
						{
							try
							{
								URL sNoteUrl = new URL(sNoteList.get(0));
								m_clUpdateHtmlEditor.setPage(sNoteUrl);
							}
							catch (IOException clException)
							{
								System.err.println("Technical Note display Error : "+clException.getMessage());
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
						// Two items are loaded into the Release and Patch tabs; a failure to load
						// either page is printed and the tabs are still shown.
						try
						{
							URL sReleaseNoteUrl = new URL(sNoteList.get(0));
							m_clUpdateTabReleaseEditor.setPage(sReleaseNoteUrl);
							
							URL sPatchNoteUrl = new URL(sNoteList.get(1));
							m_clUpdateTabPatchEditor.setPage(sPatchNoteUrl);
						}
						catch (IOException clException)
						{
							System.err.println("Technical Note display Error : "+clException.getMessage());
						}
						
						m_clUpdateTextView.setVisible(false);
						m_clUpdateHtmlView.setVisible(false);
						
						// Index 1 is the Release tab, because Patch was added first.
						m_clUpdateTabPanel.setSelectedIndex(1);
						m_clUpdateTabPanel.setVisible(true);
					}
				}

				if ((iColumnIndex == 0) &&
					!m_clNewLibModelRowList.get(iRowIndex).isString() && 
					 !m_clNewLibModelRowList.get(iRowIndex).isSameReleasePatch())
					return true;
			}
			return false;
		}

		/**
		 * Only non-null values for column 0 of an existing row are stored; the value must be a
		 * Boolean, otherwise the cast throws ClassCastException.
		 */
		public void setValueAt(Object clValue, int iRowIndex, int iColumnIndex)
		{
			if (clValue != null)
			{
				if (iRowIndex < m_clNewLibModelRowList.size())
				{
					if (iColumnIndex == 0)
					{
						m_clNewLibModelRowList.get(iRowIndex).setSelectedForUpdate((Boolean)clValue);
					}
				}
			}
		}
	}
	
	
	/**
	 * <b>CheckBoxCellEditor represents the Editor for the CheckBox.</b>
	 *
	*/
	
	private class CheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
	{

		private static final long serialVersionUID = 1L;

		private JCheckBox m_clCheckBox;
		/**
		 * Row of the cell being edited, saved so actionPerformed knows which row to update.
		 */
		private int m_iRow = 0;
		
		private CheckBoxCellEditor()
		{
			m_clCheckBox = new JCheckBox();
			m_clCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			m_clCheckBox.setBorder((BorderFactory.createEmptyBorder()));
			m_clCheckBox.setOpaque(true);
			m_clCheckBox.setActionCommand("CheckBoxCell");
			m_clCheckBox.addActionListener(this);
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable clTable, Object clValue, boolean bIsSelected, int iRow, int iColumn)
		{
			m_iRow = iRow;
			// Matches the row colour used by the renderers, so the editor blends into its row.
			m_clCheckBox.setBackground(getRowColor(m_iRow));

			if (clValue instanceof NewLibTableRow)
			{
				m_clCheckBox.setSelected(((NewLibTableRow) clValue).isSelectedForUpdate());
			}
			
			return m_clCheckBox;
		}

		@Override
		public Object getCellEditorValue()
		{
			// The table hands this Boolean to setValueAt when editing stops; the click handler has
			// already stored the same value.
			return m_clCheckBox.isSelected();
		}

		@Override
		public void actionPerformed(ActionEvent clActionEvent)
		{
			if (clActionEvent.getActionCommand().equals("CheckBoxCell"))
			{
				// Storing the value at the click, rather than when editing stops, lets the Install
				// button follow each tick at once.
				m_clNewLibTableModel.setValueAt(m_clCheckBox.isSelected(), m_iRow, 0);
				m_InstallButton.setEnabled(m_clNewLibTableModel.isAtLeastOneSelected());
			}
		}
	}
	
	
	/**
	 * <b>CheckBoxCellRenderer represents the Renderer for the CheckBox.</b>
	*/
	
	private class CheckBoxCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 6069375721938273252L;
		
		/**
		 * One instance of each component serves every cell; only its state and colour change per
		 * call.
		 */
		private JCheckBox m_clCheckBox = new JCheckBox();
		private JLabel m_clLabelForSame;
		private JLabel m_clLabelForDownLoad;
		private JLabel m_NoCheckBox;
		
		private CheckBoxCellRenderer()
		{
			m_clCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			m_clCheckBox.setBorder((BorderFactory.createEmptyBorder()));
			m_clCheckBox.setOpaque(true);
			m_clCheckBox.setSelected(false);
			
			m_NoCheckBox = new JLabel();
			m_NoCheckBox.setOpaque(true);
	
			m_clLabelForSame = new JLabel(new ImageIcon(NewLibManagerDialog.class.getResource("checksameversion.png")));
			m_clLabelForSame.setHorizontalAlignment(SwingConstants.CENTER);
			m_clLabelForSame.setOpaque(true);
			m_clLabelForDownLoad = new JLabel(new ImageIcon(NewLibManagerDialog.class.getResource("checkwaitnewversion.png")));
			m_clLabelForDownLoad.setHorizontalAlignment(SwingConstants.CENTER);
			m_clLabelForDownLoad.setOpaque(true);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable clTable, Object clValue, boolean bIsSelected, boolean bHasFocus, int iRow, int iColumn)
		{
			// Set before choosing the component, although only the check box uses this colour.
			m_clCheckBox.setBackground(getRowColor(iRow));
			
			// CheckBox Row
			if (clValue instanceof NewLibTableRow)
			{
				NewLibTableRow clNewTabRow = (NewLibTableRow) clValue;
				
				// Rows that differ show a check box reflecting their selection. Same-version rows
				// show the wait icon when a download is pending, or the same-version icon
				// otherwise.
				if (!clNewTabRow.isSameReleasePatch())
				{
					m_clCheckBox.setSelected(clNewTabRow.isSelectedForUpdate());			
					return m_clCheckBox;
				}
				else
				{
					if (clNewTabRow.isNewDownloadWait())
					{
						return m_clLabelForDownLoad;
					}
					else
					{
						return m_clLabelForSame;
					}
				}
			}
			else
			{
				// Pre-defined comment row
				m_NoCheckBox.setBackground(getRowColor(iRow));
				return m_NoCheckBox;
			}
		}
	}
	
	
	/**
	 * <b>NewLibCellRenderer represents the Renderer for the Item Font.</b>
	*/
	
	private class NewLibCellRenderer extends DefaultTableCellRenderer
	{

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable clTable, Object clValue, boolean bIsSelected, boolean bHasFocus, int iRow, int iColumn)
		{
			// Paints each cell in its row colour; columns 1 to 3 return strings from the rows, and
			// only strings replace the label text.
			setBackground(getRowColor(iRow));
			
			if (clValue instanceof String)
			{
				setText((String) clValue);
			}
			return this;
		}
		
	}	
}
