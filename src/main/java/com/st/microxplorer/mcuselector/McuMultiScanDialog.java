/*
 * Shows a modal dialog that narrows the MCU database by family, sub-family and package (from the
 * filter panel) and by how many instances of each peripheral are required, then lets the user pick
 * one MCU. Peripheral table edits write requested counts into the shared PeriphInfo objects of
 * listOfAllPeriphInfo, and fillMcusTable sends those objects to the database query to rebuild the
 * MCU list. Filter panel changes arrive through propertyChange, which re-queries MCUs and
 * refreshes the per-peripheral maximums and availability. Because the dialog is modal and made
 * visible in its constructor, callers read cancelled, getListofMcuScan and getSelectedItem after
 * construction returns. The peripheral table also registers console commands that read and edit
 * the same table.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.maingui.IconsList;
import com.st.microxplorer.util.CommandLineListener;
import com.st.microxplorer.util.CommandLineManager;
import com.st.microxplorer.util.GuiUtils;
import com.st.microxplorer.util.UtilMem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class McuMultiScanDialog extends JDialog implements PropertyChangeListener 
{
	private McuFilterPanel panelFilter ;
	private JPanel panelCenter;
	private JPanel panelPeriph;
	private JPanel panelListOfMcu;
	private JScrollPane scrollListofMcu;
	private McuListTable mcuTable;
	/**
	 * Created before fillPeripheralsTable and CreateListeners run, because both use it.
	 */
	PeriphSelectionTable periphTable = null;
	private final String NO_MCU_SELECTED = "Select an MCU from the list";
	private final String ERROR_MSG = "Error: New Project";
	//Buttons
	private JPanel panelButtons;
	private JButton btnOK;
	private JButton btnCancel;
	private Image dlgIcon;
	String anySubFamilies = "All";
	IMainframe mFrame;
	private ApiDbFamilies apiFamilyDB = null;
	/**
	 * Set by window close, Cancel and the "selector close" command; OK and double-click leave it
	 * false.
	 */
	boolean bCancel = false;
	/**
	 * View row index chosen by OK or double-click; -1 means no MCU was chosen.
	 */
	int  dblClickedOnIndex=-1;
	/**
	 * Owns the PeriphInfo objects whose requested counts drive the MCU query; filled once and
	 * never replaced, so the counts survive filter changes.
	 */
	private List<PeriphInfo> listOfAllPeriphInfo = null;
	/**
	 * Peripherals offered by the current filter; it decides which rows are lit, editable and
	 * greyed, and is refilled on every filter change.
	 */
	private List<PeriphInfo> listOfAvailablePeriphInfo;
	/**
	 * Replaced by each fillMcusTable call; an empty list means the MCU table only holds the "No
	 * Match" placeholder.
	 */
	List<McuInfo> listMcusMatch = null;	
	private final Icon iconOn	= IconsList.LedOn.getIcon(15,15);
	private final Icon iconOff	= IconsList.LedOff.getIcon(15,15);
	
	public McuMultiScanDialog(IMainframe frame,String strTitle)
	{
		// The true flag makes the dialog modal, so the setVisible call at the end blocks until the
		// dialog is disposed.
		super(frame.getRootFrame(), strTitle, true);
		setName(strTitle);
		mFrame = frame;
		//Set the dialog icon
		dlgIcon = mFrame.getRootFrame().getIconImage();
		listOfAllPeriphInfo = new ArrayList<PeriphInfo>();
		listOfAvailablePeriphInfo = new ArrayList<PeriphInfo>();
		UtilMem.printUsedHeapMemory("McuScanDialog");

		setLayout(new BorderLayout());
		
		this.getRootPane().setWindowDecorationStyle(JRootPane.COLOR_CHOOSER_DIALOG);
		
		//Reference the Database
		apiFamilyDB = frame.getMainPanel().getFamilyDBManager();

		//Panel Filter
		panelFilter = new McuFilterPanel(apiFamilyDB);
		panelFilter.setBorder(BorderFactory.createTitledBorder("MCU Filter"));
		panelFilter.setLayout(new BoxLayout(panelFilter, BoxLayout.X_AXIS));
		add(panelFilter,BorderLayout.NORTH);
		panelFilter.addMyPropertyChangeListener(this);
		
		// Create a Panel for Peripheral Selection.
		panelPeriph = new JPanel();
		panelPeriph.setBorder(BorderFactory.createTitledBorder("Peripheral Selection"));
		panelPeriph.setLayout(new BorderLayout());
		periphTable = new PeriphSelectionTable();
		periphTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Must run before the height below is computed, since the viewport height is derived from
		// the row count.
		fillPeripheralsTable();
		JScrollPane periphScrollPane = new JScrollPane(periphTable);
		// Set size of the panel from the table
		int height = periphTable.getRowHeight() * periphTable.getRowCount();
		periphScrollPane.getViewport().setPreferredSize(new Dimension(200,height));
		
		panelPeriph.add(periphScrollPane,BorderLayout.CENTER);
		
		//MCU list panel
		panelListOfMcu = new JPanel();
		panelListOfMcu.setLayout(new BorderLayout());
		panelListOfMcu.setBorder(BorderFactory.createTitledBorder("MCUs List"));
		mcuTable = new McuListTable();
		mcuTable.setName("McuList");
		mcuTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		scrollListofMcu = new JScrollPane(mcuTable);
		panelListOfMcu.add(scrollListofMcu,BorderLayout.CENTER);
		
		panelListOfMcu.setPreferredSize(new Dimension(300,300));

		// Center Panel 
		panelCenter = new JPanel();
		panelCenter.setBorder(BorderFactory.createTitledBorder(""));
		panelCenter.add(panelPeriph);
		panelCenter.add(panelListOfMcu);
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.X_AXIS));
		add (panelCenter,BorderLayout.CENTER);

		//Panel Buttons
		panelButtons = new JPanel();
		panelButtons.add(btnOK = new JButton("OK"));
		panelButtons.add(btnCancel = new JButton("Cancel"));
		
		// Gives OK the same width as Cancel.
		btnOK.setPreferredSize(btnCancel.getPreferredSize());
		
		add(panelButtons, BorderLayout.SOUTH);

		// Fill the MCUs List

		fillMcusTable();
		mcuTable.packColumns(0);

		//Window listener
		CreateListeners();
		
		//--- Keep the window at least as wide as the filter panel
		setMinimumSize(new Dimension(panelFilter.getMinimumSize().width + 20, 0));  
		
		pack();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(frame.getRootFrame());
		// On a modal dialog this call returns only after cleanUp disposes the window.
		setVisible(true);
	}
	
	public boolean cancelled()
	{
		return bCancel;
	}
	
	/**
	 * With no filter active, the match list is cut down to the single chosen MCU, or emptied if
	 * none was chosen; with a filter active, every match is returned. The list is changed in
	 * place, so a second call after cutting it down works on the reduced list. The view row is
	 * converted to a model index because the table may be sorted.
	 */
	public List<McuInfo> getListofMcuScan()
	{
		if (!isFiltered())
		{
			if (dblClickedOnIndex >=0)
			{
				 McuInfo current = listMcusMatch.get(mcuTable.convertRowIndexToModel(dblClickedOnIndex));
				 listMcusMatch.clear();
				 listMcusMatch.add(current);
			}
			else
			{
				listMcusMatch.clear();
			}
		}
		return listMcusMatch;
	}
	/**
	 * True when at least one peripheral has a requested count above zero or the filter panel
	 * reports its own filter.
	 */
	public boolean isFiltered()
	{
		return !getListofRequiredPeripheral().isEmpty() || panelFilter.isFiltered();
	}
	
	/**
	 * Builds a fresh list on each call; an empty result means no peripheral constraint.
	 */
	public List<PeriphInfo> getListofRequiredPeripheral()
	{
		List<PeriphInfo> requestedPeriph = new ArrayList<PeriphInfo>();
		
		for(PeriphInfo periph : listOfAllPeriphInfo)
		{
			if (periph.getRequestedOccur() > 0)
			{
				requestedPeriph.add(periph);
			}
		}
		return requestedPeriph;
	}
	
	/**
	 * When unfiltered, it returns 0 because getListofMcuScan reduces the list to the chosen MCU at
	 * index 0; -1 means nothing was chosen.
	 */
	public int getSelectedItem()
	{
		if (dblClickedOnIndex != -1)
		{
			if(isFiltered())
			{
				return mcuTable.convertRowIndexToModel(dblClickedOnIndex);				
			}
			else
			{
				return 0;
			}
		}
		return -1;
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
		//if the filter changes, update the table of MCU
		if(evt.getSource() instanceof McuFilterPanel)
		{
			// Only sub-family and package changes trigger a refresh; other property names from the
			// filter panel are ignored.
			if( (evt.getPropertyName().equals("SubFamilyChanged")) 
					|| (evt.getPropertyName().equals("PackageChanged")) )
			{
				// The MCU query uses the requested counts in listOfAllPeriphInfo, not the
				// available list, so it can run before the available list is rebuilt.
				fillMcusTable();
				//update the periph information
				listOfAvailablePeriphInfo.clear();
				listOfAvailablePeriphInfo.addAll(getListOfAvailablePeripherals());
				
				// Must follow the refill above, because the new maximums are read from
				// listOfAvailablePeriphInfo.
				periphTable.updateMaxOccur();	
				periphTable.repaint();
			}
		}
	}
	
	/**
	 * Every way of closing goes through here; dispose ends the modal wait in the constructor, so
	 * callers may then read the results.
	 */
	private void cleanUp()
	{
		UtilMem.printUsedHeapMemory("cleanup begin");
		
		//Remove all listeners
		removeListeners();
		
		//Remove the table
		periphTable.removeAll();
		panelPeriph.removeAll();
		
		
		dispose();
		UtilMem.printUsedHeapMemory("before GC");
		UtilMem.runGC();
		UtilMem.printUsedHeapMemory("cleanup end");
	}
	
	/**
	 * Called once from the constructor after both tables exist.
	 */
	private void CreateListeners()
	{
		//Add a window listener
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e) 
			{
				// Closing the window counts as a cancel.
				bCancel=true;
				cleanUp();
			}
		});

		//Double-click on the MCU list selects an MCU
		mcuTable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				//Get the selected item
				if (e.getClickCount() == 2)
				{
					// The "No Match" placeholder row is not in listMcusMatch, so an empty match
					// list also rejects a double-click on that row.
					if (listMcusMatch.isEmpty() || (mcuTable.getSelectedRow()==-1) )
					{
						GuiUtils.showOptionDialog(mFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG,
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, dlgIcon);
					}
					else
					{ 
						// Keeps the view index; getListofMcuScan and getSelectedItem convert it to
						// a model index later.
						dblClickedOnIndex = mcuTable.getSelectedRow();
						cleanUp();
					}
				}
			}
		});
		
		btnCancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				bCancel=true;
				cleanUp();
			}
		});
		
		btnOK.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if ( listMcusMatch.isEmpty() || (mcuTable.getSelectedRow()==-1) )
				{
					GuiUtils.showOptionDialog(mFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG,
							JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, dlgIcon);
				}
				else
				{ 
					//selected 
					dblClickedOnIndex = mcuTable.getSelectedRow();
					cleanUp();
				}
			}
		});
		
		// Selection on Peripheral Table
		periphTable.getModel().addTableModelListener(new TableModelListener()
		{
			
			@Override
			public void tableChanged(TableModelEvent e)
			{
				// Only cell updates from the model's setValueAt are handled; the peripheral name
				// in the same row is used to find the PeriphInfo to change.
				if (e.getType() == TableModelEvent.UPDATE)
				{
					int row = e.getFirstRow();
					String periphName = (String)periphTable.getModel().getValueAt(row,
							periphTable.PERIPH_COL);
					//Update the selection periph parameter
					PeriphInfo periphInfo = getPeriphInfo(listOfAllPeriphInfo, periphName);
					if (periphInfo !=null)
					{
						Object obj = periphTable.getModel().getValueAt(row,
								periphTable.INPUT_COL);
						
						// Single-instance peripherals hold a Boolean checkbox: true maps to a
						// requested count of 1 and false to 0.
						if (obj instanceof Boolean)
						{
							Boolean bool = (Boolean)obj;
							if (bool)
							{    
								periphInfo.isRequested = true;
								periphInfo.setRequestedOccur(1);
							}
							else
							{
								periphInfo.isRequested = false;
								periphInfo.setRequestedOccur(0);
							}
						}	
							else
							{
								// Multi-instance peripherals hold the count as a String, e.g. "2"
								// gives a requested count of 2.
								try 
								{
									String strPeriphCount = (String)obj;
									int iCnt = Integer.valueOf(strPeriphCount);
									
									if (iCnt > 0)
									{
										periphInfo.isRequested = true;
										periphInfo.setRequestedOccur(iCnt);
									}
									else
									{
										periphInfo.isRequested = false;
										// Reset a negative value in the table cell
										if (iCnt < 0)
										{
											// Writing "0" back fires another update event, which
											// runs this listener again with a count of 0.
											periphTable.getModel().setValueAt("0",row, periphTable.INPUT_COL);
										}
										periphInfo.setRequestedOccur(0);
									}
								} catch (Exception ex)
								{
									GuiUtils.showOptionDialog(mFrame.getRootFrame(), "Please enter a valid numeric value", ERROR_MSG,
											JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, dlgIcon);
									// Reset cell value to 0
									periphTable.getModel().setValueAt("0",row, periphTable.INPUT_COL);
								}
							}
						}
					// Every accepted edit re-queries the database with the new requested counts.
					fillMcusTable();	
				}
			}
		});
	}
	
	/**
	 * Detaches listeners before the dialog is disposed; each removal takes the first entry of the
	 * component's listener array.
	 */
	private void removeListeners()
	{
		this.removeWindowListener(getWindowListeners()[0]);
		mcuTable.removeMouseListener(mcuTable.getMouseListeners()[0]);
		btnCancel.removeActionListener(btnCancel.getActionListeners()[0]);
		btnOK.removeActionListener(btnOK.getActionListeners()[0]);
		periphTable.getModel().removeTableModelListener(periphTable);
		
	}

	/**
	 * Builds a query McuInfo from the three filter selections and passes it with
	 * listOfAllPeriphInfo, whose requested counts add the peripheral constraints.
	 */
	private void fillMcusTable()
	{
		//Add the list of Mcus
		try 
		{
			//build a mcuinfo based on the filter values
			mcuTable.removeAlItems();
			McuInfo requestedSubFamily = new McuInfo();
			requestedSubFamily.setFamilyName(panelFilter.getFamilySelection());
			requestedSubFamily.setSubFamilyName(panelFilter.getSubFamilySelection());
			requestedSubFamily.setPackName(panelFilter.getPackageSelection());
			
			listMcusMatch = apiFamilyDB.getMcuListFromFamilyDB(requestedSubFamily,listOfAllPeriphInfo);
			
			int nbMCUs = 0;
			if (listMcusMatch.isEmpty())
			{
				//No MCU match
				mcuTable.addItem("No Match", "No Match", "No Match");	
			}
			else
			{
				for(McuInfo mcu : listMcusMatch)
				{
					mcuTable.addItem(mcu.getRefName(), mcu.getSubFamilyName(), mcu.getPackName());	
				}
				nbMCUs = mcuTable.getRowCount();
			}
			TitledBorder tb = (TitledBorder)panelListOfMcu.getBorder();
			// For example, 5 matches give "MCUs List: 5 Items" and 1 match gives "MCUs List: 1
			// Item".
			if (nbMCUs > 1)
			{
				tb.setTitle("MCUs List: " + nbMCUs + " Items");
			}
			else
			{
				tb.setTitle("MCUs List: " + nbMCUs + " Item" );
			}
			panelListOfMcu.repaint();
		} 
		catch (DbException ex) 
		{
			// A database failure is only logged; the table has already been cleared and the title
			// is not updated.
			Logger.getLogger(McuMultiScanDialog.class.getName()).log(Level.SEVERE, null, ex);
		} 

	}
	
	/**
	 * Names must match exactly; a peripheral missing from the current filter or with a maximum of
	 * 0 counts as unavailable.
	 */
	private boolean isPeripheralAvailable(String periphName)
	{
		for( PeriphInfo periphInfo : listOfAvailablePeriphInfo)
		{
			if (periphInfo.getPeriphName().compareTo(periphName)==0)
			{
				return (periphInfo.getMaxOccur()!=0);
			}
		}
		return false;
	}
	/**
	 * Linear search that returns the first PeriphInfo with an exactly matching name, or null if
	 * none matches.
	 */
	private PeriphInfo getPeriphInfo (List<PeriphInfo> list, String periphName)
	{
		for( PeriphInfo periphInfo : list)
		{
			if (periphInfo.getPeriphName().compareTo(periphName)==0)
			{
				return periphInfo;
			}
		}
		return null;
	}
	
	/**
	 * Uses the same filter-based query object as fillMcusTable; the result is sorted by
	 * PeriphInfo's natural order, so table rows follow that order. On a database error the failure
	 * is logged and an empty list is returned.
	 */
	private List<PeriphInfo> getListOfAvailablePeripherals()
	{
		List<PeriphInfo> periphList = new ArrayList<PeriphInfo>();
		
		try 
		{
			//build a mcuinfo based on the filter values
			McuInfo requestedSubFamily = new McuInfo();
			requestedSubFamily.setFamilyName(panelFilter.getFamilySelection());
			requestedSubFamily.setSubFamilyName(panelFilter.getSubFamilySelection());
			requestedSubFamily.setPackName(panelFilter.getPackageSelection());
			
			periphList = apiFamilyDB.getPeriphInfoListFromFamilyDB(requestedSubFamily);		
			Collections.sort(periphList);
			
			return periphList;
		}catch(DbException ex) 
		{
			Logger.getLogger(McuMultiScanDialog.class.getName()).log(Level.SEVERE, null, ex);
			return periphList;
		}
	}
	
	/**
	 * Both lists start with the same objects; later filter changes replace only the available
	 * list, so the rows and requested counts stay tied to listOfAllPeriphInfo.
	 */
	private void fillPeripheralsTable()
	{
		listOfAllPeriphInfo.clear();
		listOfAllPeriphInfo.addAll(getListOfAvailablePeripherals());
		listOfAvailablePeriphInfo.addAll(listOfAllPeriphInfo);
		
		for(PeriphInfo periphInfo : listOfAllPeriphInfo)
		{
			periphTable.addPeripheral(periphInfo.getPeriphName(),periphInfo.getMaxOccur() );
		}
		pack();
	}
	
	/**
	 * Columns are status LED, name, requested count and maximum; rendering, editing and the
	 * console commands all read the per-row values kept by PeripheralTableModel.
	 */
	public class PeriphSelectionTable extends JTable
	{
		public final int ICON_COL = 0;
		public final int PERIPH_COL = 1;
		public final int INPUT_COL = 2;
		public final int MAX_COL = 3;
		
		private final String[] columnNames = {"", "Peripherals", "Nb", "Max"};
		
		/**
		 * Created as a field initializer, so it exists before the constructor calls setModel.
		 */
		PeriphSelectionTable.PeripheralTableModel model =
			new PeriphSelectionTable.PeripheralTableModel(columnNames);
		
		public PeriphSelectionTable()
		{
			super();
			setModel(model);
			// Icon column
			getColumnModel().getColumn(ICON_COL).setMaxWidth(16);
			getColumnModel().getColumn(ICON_COL).setMinWidth(16);
			getColumnModel().getColumn(ICON_COL).setPreferredWidth(16);
			getColumnModel().getColumn(ICON_COL).setCellRenderer(new IconRenderer());
			// Nb column
			getColumnModel().getColumn(INPUT_COL).setMaxWidth(30);
			getColumnModel().getColumn(INPUT_COL).setMinWidth(30);
			getColumnModel().getColumn(INPUT_COL).setPreferredWidth(30);
			// Max column
			getColumnModel().getColumn(MAX_COL).setMaxWidth(35);
			getColumnModel().getColumn(MAX_COL).setMinWidth(35);
			getColumnModel().getColumn(MAX_COL).setPreferredWidth(35);
			
			JMenuItem resetSelectionMenu= new JMenuItem("Reset selection");
			resetSelectionMenu.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					 resetSelectionOnRow(getSelectedRow());
				}
			});
			
			JMenuItem resetAllMenu = new JMenuItem("Reset all");
			resetAllMenu.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					for (int row=0; row< getRowCount(); row++)
					{
						resetSelectionOnRow(row);
					}
				}
			});
			JPopupMenu popup = new JPopupMenu();
			popup.add(resetSelectionMenu);
			popup.add(resetAllMenu);
			setComponentPopupMenu(popup);
			
			// Start editing the input column on a single click
			DefaultCellEditor editor = (DefaultCellEditor)getDefaultEditor(getColumnClass(INPUT_COL));
			editor.setClickCountToStart(1);
			
			// Console commands are registered each time a table is constructed and act on this
			// table's model.
			CommandLineManager.addCommand("selector list peripherals", "selector list peripherals", 0,
					new CommandLineListener() {			
					@Override
					public boolean onCommandEntered(String[] args) 
					{
						return listPeripherals();
					}
				});	
			
			CommandLineManager.addCommand("selector list selected peripherals", "selector list selected peripherals", 0,
					new CommandLineListener() {			
					@Override
					public boolean onCommandEntered(String[] args) 
					{
						return listSelectedPeripherals();
					}
				});
			
			// Takes exactly two arguments: a peripheral name and either a count or true/false.
			CommandLineManager.addCommand("selector set peripheral", "selector set peripheral <periphName> <nbinstance>", 2,
					new CommandLineListener() {			
					@Override
					public boolean onCommandEntered(String[] args) 
					{
						return setPeripheral(args);
					}
				});	
			CommandLineManager.addCommand("selector close", "selector close", 0,
					new CommandLineListener() {			
					@Override
					public boolean onCommandEntered(String[] args) 
					{
						// Closes the dialog the same way the Cancel button does.
						bCancel=true;
						cleanUp();
						return true;
					}
				});	
		}

		/**
		 * Sets a tooltip with the full text only when the rendered text is wider than its cell,
		 * and clears it otherwise, because renderer components are reused across cells.
		 */
		@Override
		public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
		{
			Component comp = super.prepareRenderer(renderer,row,column);
			Object obj = getValueAt(row,column);
			
			if ((comp instanceof JComponent) && (obj instanceof String))
			{
				JComponent jcomp = (JComponent)comp;
				
				if (comp.getPreferredSize().width > getCellRect(row,column,false).width)
				{
					jcomp.setToolTipText((String)getValueAt(row,column));
				}
				else
				{
					jcomp.setToolTipText(null);
				}
			}
			return comp;
		}
		
		/**
		 * Picks a renderer from the cell's value type. Checkbox cells keep the Boolean renderer.
		 * For other cells, an available peripheral uses the default renderer except in the Max
		 * column, which is greyed. An unavailable peripheral greys the whole row.
		 */
		@Override
		public TableCellRenderer getCellRenderer(int row, int column) 
		{
			Object value = getValueAt(row,column);
			DefaultTableCellRenderer renderer;
			if (null != value)
			{
				if(value instanceof ImageIcon)
				{
					return super.getCellRenderer(row,column);
				}
				
				if(value instanceof Boolean)
				{
					return getDefaultRenderer(value.getClass());
				}
				
				String periphName = (String)getModel().getValueAt(row, PERIPH_COL);
				
				if (isPeripheralAvailable(periphName))
				{
					if (column == MAX_COL)
					{
						renderer = new DisabledCellRenderer();
					}
					else
					{
						renderer = (DefaultTableCellRenderer)getDefaultRenderer(value.getClass());	
					}
				}
				else
				{
					renderer = new DisabledCellRenderer();
				}	
				
				// The alignment is set on every call because default renderers are shared by many
				// cells and keep the last value set on them.
				if (column == PERIPH_COL)
				{
					renderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
				}
				else
				{
					renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
				}
				return renderer;
			}
			else
			{
				return super.getCellRenderer(row,column);
			}
		}
		
		/**
		 * Choosing by value type gives Boolean cells a checkbox editor and String cells a text
		 * editor within the same column.
		 */
		@Override
		public TableCellEditor getCellEditor(int row, int column) 
		{
			Object value = getValueAt(row,column);
			if (null != value)
			{
				return getDefaultEditor(value.getClass());	
			}
			else
			{
				return super.getDefaultEditor(getClass());
			}
		}
		
		public void addPeripheral(String name, int maxcount)
		{
			model.addRow(name, maxcount);
		}
		
		/**
		 * Rows with a Boolean input are single-instance and show "N/A", so they are skipped. Other
		 * rows take the maximum from the current filter, or 0 if the peripheral is no longer
		 * offered; setValueAt then rejects any count above 0 for that row.
		 */
		public void updateMaxOccur()
		{
			for (int row=0; row < getRowCount();row++)
			{
				Object value = getValueAt(row,2);		
				if (!(value instanceof Boolean))
				{
					String periphName = (String)getModel().getValueAt(row, PERIPH_COL);
					PeriphInfo availablePeriph = getPeriphInfo(listOfAvailablePeriphInfo, periphName);
					if (availablePeriph != null)
					{
						getModel().setValueAt(availablePeriph.getMaxOccur(), row, MAX_COL);					
					}
					else
					{
						getModel().setValueAt(0, row, MAX_COL);					
					}
					
				}
			}
		}
		
		/**
		 * The reset goes through setValueAt, so it fires an update: the listener clears the
		 * requested count and re-queries MCUs, once per row for "Reset all".
		 */
		private void resetSelectionOnRow(int row)
		{
			Object periphValue = getModel().getValueAt(row, INPUT_COL);
		
			if (periphValue instanceof String)
			{
				getModel().setValueAt("0", row, INPUT_COL);
			}
			else
			{
				getModel().setValueAt(false, row, INPUT_COL);
			}
		}
		
		/**
		 * Greys the foreground for peripherals that are unavailable under the current filter and
		 * for the Max column.
		 */
		public class DisabledCellRenderer extends javax.swing.table.DefaultTableCellRenderer  
		{
			
			@Override
			public Component getTableCellRendererComponent(                       
			        JTable table, Object value, boolean isSelected,
			        boolean hasFocus, int row, int column) 
			{
			    Component comp = super.getTableCellRendererComponent(table,
			            value, isSelected, hasFocus, row, column);
			    comp.setForeground(Color.lightGray);
			    return comp;
			}
		}
		
		/**
		 * Ignores the stored icon value and shows the LED on or off according to the peripheral's
		 * availability under the current filter.
		 */
		public class IconRenderer extends DefaultTableCellRenderer
		{
				@Override
				public Component getTableCellRendererComponent (JTable table, Object value,
			            boolean isSelected, boolean hasFocus, int row, int column)
				{
					if (table.convertColumnIndexToModel(column) == ICON_COL)
					{
						String periphName = (String)table.getModel().getValueAt(row, PERIPH_COL);
						if (isPeripheralAvailable(periphName))
						{
							setIcon(iconOn);
						}
						else
						{
							setIcon(iconOff);	
						}
						setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
					}
					return this;
				}
			 }
		
	    /**
	     * Each row is a list of four values indexed by the column constants; the input cell is
	     * either a Boolean or a numeric String, and this choice is fixed when the row is added.
	     */
	    class PeripheralTableModel extends AbstractTableModel
	    {
	        protected ArrayList<String> columnNames = new ArrayList<String>();
	        protected ArrayList<ArrayList<Object>> data = new ArrayList<ArrayList<Object>>();
	        
	        public PeripheralTableModel(String[] colNames) 
	        {
	            columnNames.addAll(Arrays.asList(colNames));
	        }
	        public void addRow(String name, int maxCount)
	        {
	            ArrayList<Object> row = createRow();
	            row.set(ICON_COL,IconsList.SelectedListItem.getIcon(15,15));
	            row.set(PERIPH_COL,name);
	            // A maximum of 1 gives a checkbox with Max "N/A"; e.g. a maximum of 3 gives an
	            // input of "0" and a Max of 3.
	            if (maxCount == 1)
	            {
	            	row.set(INPUT_COL,false);
	            	row.set(MAX_COL,"N/A");
	            }
	            else
	            {
	    			row.set(INPUT_COL,"0");
	    			row.set(MAX_COL,new Integer(maxCount));	            	
	            }
	            data.add(row);
	        }

	        @Override
	        public int getColumnCount() {
	            return columnNames.size();
	        }

	        @Override
	        public int getRowCount() {
	            return data.size();
	        }

	        @Override
	        public Object getValueAt(int row, int column) 
	        {
	            // Out-of-range indexes and null entries both read as an empty string.
	            if(row < getRowCount() && column < getColumnCount())
	            {
	                Object value = data.get(row).get(column);
	                if(value == null)
	                    return "";
	                else
	                    return value;
	            }
	            else
	                return "";
	        }

	        @Override
	        public String getColumnName(int column) {
	            return columnNames.get(column);
	        }

	        @Override
	        public boolean isCellEditable(int row, int col) 
	        {
	        	
	            // Only the count column is editable: for an available peripheral, or for one that
	            // still has a requested count so that the user can lower it after a filter change.
	            if(col == INPUT_COL)
	            { 
	            	String periphName = (String)getModel().getValueAt(row, PERIPH_COL);
	            	
		    		if (isPeripheralAvailable(periphName))
		    		{
		    			return true;
		    		}
		    		
		    		PeriphInfo periphInfo = getPeriphInfo(listOfAllPeriphInfo, periphName); 
		    		if (periphInfo != null)
		    		{
		    			if (periphInfo.getRequestedOccur() > 0)
		    			{
		    				 return true;
		    			}

		    			return false;
		    		}
	            	return false;
	            } else
	                return false;
	        }

	        @Override
			public void setValueAt(Object value, int row, int column) 
	        {
	        	// Only String writes to the count column are checked; Booleans and Max values are
	        	// stored as given.
	        	if ( (value instanceof String) && (column == INPUT_COL) )
	        	{
	        		//Passed in Value is a String :
	        		// -> the input is an Integer ==> should be checked 
	        		if (!((String)value).isEmpty())
	        		{
	        			try 
	        			{
	        				int val = Integer.valueOf((String)value);	        			
			        		Object maxCount = getValueAt(row,MAX_COL);		    		
			        		int max = ( (Integer)maxCount ).intValue();
			        		// For example, with a maximum of 3 an input of "5" shows "Value must
			        		// be between 0 and 3" and returns before storing, so the cell keeps
			        		// its old value and no update event fires.
			        		if ((val < 0)||(val > max))
			    			{
			        			GuiUtils.showOptionDialog(mFrame.getRootFrame(),"Value must be between 0 and " + max, ERROR_MSG,
										JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
										dlgIcon);
			    				return;
			    			}
						} catch (Exception ex) 
						{
							GuiUtils.showOptionDialog(mFrame.getRootFrame(), "Please enter a valid numeric value", ERROR_MSG,
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, dlgIcon);
							// A non-numeric entry is stored as "0" and still fires an update,
							// which resets the requested count.
							value = "0";
						}
	        		}
	        		else
	        		{
	        			value = "0";
	        		}
	        	}
	            data.get(row).set(column, value);
	            // This event is what the dialog's table model listener handles to update requested
	            // counts.
	            fireTableCellUpdated(row, column);
	        }
	        
	        /**
	         * Fills every column with a placeholder object; addRow overwrites each one.
	         */
	        public ArrayList<Object> createRow()
	        {
	            ArrayList<Object> newRow = new ArrayList<Object>();
	            for(int i=0; i< getColumnCount(); i++)
	                newRow.add(new Object());

	            return newRow;
	        }
	    }
	    
	    /**
	     * Prints "name:count:max" to standard output for each peripheral available under the
	     * current filter.
	     */
	    private boolean listPeripherals()
	    {
	    	for (int i = 0; i < model.getRowCount(); i++)
			{
	    		String periph = model.getValueAt(i, 1).toString();
				if (isPeripheralAvailable(periph))
				{
	    		System.out.println( model.getValueAt(i, 1) + ":" + model.getValueAt(i, 2) + ":" + model.getValueAt(i, 3));
				}
			}	
	    	
	    	return true;		
	    }
	    
	    private boolean listSelectedPeripherals()
	    {
	    	for (int i = 0; i < model.getRowCount(); i++)
			{
	    		String periph = model.getValueAt(i, 1).toString();
	    		String value = model.getValueAt(i, 2).toString();
	    		// Boolean cells do not parse as numbers and count as 1 when their text is "true".
	    		int val = 0;
	    		try {
					val = Integer.parseInt(value);
				} catch (Exception e) {
					//not a number: boolean cell
					if (value.equals("true")) val = 1;
				}
				if (isPeripheralAvailable(periph) && val > 0)
				{
	    		System.out.println( model.getValueAt(i, 1) + ":" + model.getValueAt(i, 2) + ":" + model.getValueAt(i, 3));
				}
			}	
	    	
	    	return true;		
	    }
	    
	    /**
	     * Matches the first row whose name equals args[0], ignoring case. "true" or "false" set
	     * checkbox rows; any other argument is parsed as a count. A checkbox row given a number
	     * fails the Integer cast on its "N/A" maximum and returns false. Returns false when no row
	     * matches.
	     */
	    private boolean setPeripheral(String[] args)
	    {
	    	for (int i=0; i < model.getRowCount(); i++)
			{
	    		String periph = model.getValueAt(i, 1).toString();
	    		if (periph.equalsIgnoreCase(args[0]))
	    		{
					if (args[1].equalsIgnoreCase("true") && (getModel().getValueAt(i, 2) instanceof Boolean)) 
					{
						getModel().setValueAt(true, i, 2);
					}
					else if (args[1].equalsIgnoreCase("false") && (getModel().getValueAt(i, 2) instanceof Boolean)) 
					{
						getModel().setValueAt(false, i, 2);
					}
					else 
					{
		    			try{
		    				int j = Integer.parseInt(args[1]);
		    				int max = (Integer)getValueAt(i, 3);
		    				// Only the upper bound is checked here; the model's setValueAt applies
		    				// its own range check when the value is written.
		    				if (j <= max) 
		    				{
		    					getModel().setValueAt(args[1], i, 2);
		    				}
		    				else
		    				{
		    					System.out.println("Value bigger than maximum of " + max);
		    					return false;
		    				}
		    				
	    				}catch(Exception e){return false;}
					}
					return true;
	    		}
			}
	    	return false;		
	    }
	    
	}
}
