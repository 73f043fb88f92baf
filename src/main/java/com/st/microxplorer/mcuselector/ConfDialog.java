/*
 * Modal dialog for picking one MCU from the family database, filtered by family, sub-family and
 * package in a McuFilterPanel. The constructor builds the components, fills the table once and
 * then blocks in setVisible(true) until the dialog is disposed, so callers read cancelled() and
 * the selection getters after construction returns. Filter changes reach propertyChange and
 * rebuild the table. listOfMcuInfos holds the McuInfo rows in the order they were added to the
 * table model, which the getters index after converting the selected view row.
 */
package com.st.microxplorer.mcuselector;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.DbException;
import com.st.microxplorer.db.McuInfo;
import com.st.microxplorer.db.PeriphInfo;
import com.st.microxplorer.maingui.IMainframe;
import com.st.microxplorer.util.GuiUtils;

import java.awt.BorderLayout;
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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ConfDialog  extends JDialog implements PropertyChangeListener
{
	
	private McuFilterPanel panelFilter;
	private JPanel panelMcuResult = new JPanel();
	private JPanel panelButtons= new JPanel();
	
	private JScrollPane scrollListofMcu;
	private McuListTable listOfMCUs;
	
	ApiDbFamilies apiDBFamily;
	private JButton btnOK;
	private JButton btnCancel;
	/**
	 * Set by Cancel and by closing the window; OK and double-click leave it false.
	 */
	private boolean bCancel = false;	
	/**
	 * Same order as the rows added to the table, so a model row index maps directly into this
	 * list.
	 */
	private List<McuInfo> listOfMcuInfos = null;

	IMainframe mFrame;
	private Image dlgIcon;

	private final String NO_MCU_SELECTED="There is no MCU available";
	private final String ERROR_MSG="Error: Mcu Selector";

	public ConfDialog(IMainframe frame, String strTitle)
	{
		super(frame.getRootFrame(),strTitle,true);

		this.setName(strTitle);
		mFrame = frame;
		dlgIcon=mFrame.getRootFrame().getIconImage();
		setLayout(new BorderLayout());
		getRootPane().setWindowDecorationStyle(JRootPane.COLOR_CHOOSER_DIALOG);

		// Get the family DB manager
		apiDBFamily = frame.getMainPanel().getFamilyDBManager();

		createComponents();
		setLocationRelativeTo(frame.getRootFrame());
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				bCancel = true;
				dispose();
			}
		});

		// The dialog is modal, so this call returns only after dispose.
		setVisible(true);
	}
	
	public boolean cancelled() { return this.bCancel; }
	
	public String getMcuSelection()
	{
		// Converting the view row to a model row keeps the lookup right when the table's view
		// order differs from the model's.
		int index = listOfMCUs.convertRowIndexToModel(listOfMCUs.getSelectedRow());
		McuInfo mcu = listOfMcuInfos.get(index);
		return mcu.getMcuName();
	}
		
	public String getFamilySelection()
	{
		int index = listOfMCUs.convertRowIndexToModel(listOfMCUs.getSelectedRow());
		McuInfo mcu = listOfMcuInfos.get(index);
		return mcu.getFamilyName();	
	}
	
	public String getPackageSelection()
	{
		int index = listOfMCUs.convertRowIndexToModel(listOfMCUs.getSelectedRow());
		McuInfo mcu = listOfMcuInfos.get(index);
		return mcu.getPackName();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt)
    {
		if ((evt.getSource() instanceof McuFilterPanel))
		{
			// Only sub-family and package changes trigger a refresh.
			if (evt.getPropertyName().equals("SubFamilyChanged") || evt.getPropertyName().equals("PackageChanged") )
			{
				updateMcuList();
			}
		}
    }
	
	private void CreateListeners()
	{
		btnCancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				bCancel = true;
				dispose();
			}
		});
		
		btnOK.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// An empty result still shows a "No match" row, so emptiness is checked on
				// listOfMcuInfos rather than on the table.
				if (listOfMcuInfos.isEmpty()==true)
					GuiUtils.showOptionDialog(mFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG, JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE, dlgIcon);
				else
				{
					// OK closes only once a row is selected.
					if (listOfMCUs.getSelectedRow() == -1)
						GuiUtils.showOptionDialog(mFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG, JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE, dlgIcon);
					else
						dispose();
				}
			}
		});
		
		listOfMCUs.addMouseListener(new MouseAdapter() 
		{
			@Override
		     public void mouseClicked(MouseEvent e) 
		     {
				// Double-click closes without the selected-row check that OK makes.
				if(e.getClickCount() == 2)
				{
					if (listOfMcuInfos.isEmpty()==true)
						GuiUtils.showOptionDialog(mFrame.getRootFrame(), NO_MCU_SELECTED, ERROR_MSG, JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE, dlgIcon);
					else
						dispose();
				}
	         }
		});
	}
		
	private void updateMcuList()
	{
		try{
			// Update the list of MCUs
			McuInfo requestedSet = new McuInfo(panelFilter.getFamilySelection(),panelFilter.getSubFamilySelection(), 
																				"",panelFilter.getPackageSelection());

			// Rows are cleared before the query, so a failing query can leave the table empty.
			listOfMCUs.removeAlItems();

			List<PeriphInfo> periphList = apiDBFamily.getPeriphInfoListFromFamilyDB(requestedSet);
			listOfMcuInfos = apiDBFamily.getMcuListFromFamilyDB(requestedSet, periphList);
			Iterator<McuInfo> iterMcu;
			McuInfo mcu;
			int nbMCUs;

			if (listOfMcuInfos.isEmpty()==true)
			{
				listOfMCUs.addItem("No match", "No match", "No match");
				nbMCUs = 0;
			}
			else
			{			
				for (iterMcu = listOfMcuInfos.iterator(); iterMcu.hasNext();)
				{
					mcu = iterMcu.next();
					listOfMCUs.addItem(mcu.getRefName(), mcu.getSubFamilyName(), mcu.getPackName());
				}
				// The count comes from the table rows, which equal the result size here.
				nbMCUs = listOfMCUs.getRowCount();
			}

			TitledBorder tb = (TitledBorder) panelMcuResult.getBorder();
			// One result gives "MCUs List: 1 Item", five give "MCUs List: 5 Items", and the "No
			// match" case gives "MCUs List: 0 Item".
			if(nbMCUs>1)
				tb.setTitle("MCUs List: "+nbMCUs+" Items");
			else
				tb.setTitle("MCUs List: "+nbMCUs+" Item");
			panelMcuResult.repaint();
		}catch (DbException ex) {
			Logger.getLogger(ConfDialog.class.getName()).log(Level.SEVERE, null, ex);
			// On a database error the list becomes empty, so OK and double-click show the no-MCU
			// message instead of reading a null list.
			listOfMcuInfos = new ArrayList<McuInfo>();
		}
	}

	private void createComponents()
	{
		panelFilter=new McuFilterPanel(apiDBFamily);
		panelFilter.addMyPropertyChangeListener(this);
		panelFilter.setLayout(new BoxLayout(panelFilter,BoxLayout.X_AXIS));		
		panelFilter.setBorder(BorderFactory.createTitledBorder("MCUs Filter"));
		add(panelFilter,BorderLayout.NORTH);		  
		
		listOfMCUs = new McuListTable();
		listOfMCUs.setName("McuList");
		listOfMCUs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
		scrollListofMcu = new JScrollPane(listOfMCUs);
		panelMcuResult.setLayout(new BorderLayout());
		panelMcuResult.add(scrollListofMcu);
		panelMcuResult.setBorder(BorderFactory.createTitledBorder("MCUs List"));
		
		add(panelMcuResult,BorderLayout.CENTER);

		panelMcuResult.setPreferredSize(new Dimension(300, 300));

		panelButtons.add(btnOK = new JButton("OK"));
		btnOK.setName("OK");
		panelButtons.add(btnCancel = new JButton("Cancel"));
		btnCancel.setName("Cancel");
		
		btnOK.setPreferredSize(btnCancel.getPreferredSize());
		
		add(panelButtons,BorderLayout.SOUTH);

		// updateMcuList must run after the table and panelMcuResult's TitledBorder are created,
		// because it casts that border.
		updateMcuList();
		CreateListeners();
		
		// The minimum width is the filter panel's minimum plus 20 pixels; a height of 0 sets no
		// minimum height.
		int Widthlimit =panelFilter.getMinimumSize().width;
		setMinimumSize(new Dimension(Widthlimit+20, 0));
		this.pack();		
	}
}
